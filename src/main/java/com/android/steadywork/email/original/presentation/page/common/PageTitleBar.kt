/*
 * Draws a page header row with a back-button slot, a centered title and a matching empty slot at
 * the end. The title bar height sets both the row height and the width of each side slot, so the
 * title stays centered whether or not the back button is shown.
 */
package com.android.steadywork.email.original.presentation.page.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.R

/**
 * Default row height, also used as the side length of the square back-button slot and of the
 * trailing spacer.
 */
val EMAIL_TITLE_BAR_HEIGHT = 56.dp

@Composable
fun PageTitleBar(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    showBackButton: Boolean = true,
    titleBarHeight: Dp = EMAIL_TITLE_BAR_HEIGHT,
    fontWeight: FontWeight = FontWeight.Bold,
    backIconPath: String = "wmail_navi_back.png",
    backIconLabel: String? = null,
    fontSize: TextUnit = 16.sp,
    color: Color = colorResource(id = R.color.email_home_1f2937),
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    useMinHeight: Boolean = false,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(paletteTitleBarColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With useMinHeight the row may grow taller than titleBarHeight, for example when the
        // title wraps to several lines; otherwise the height is fixed and taller content is
        // clipped to it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(
                    if (useMinHeight) Modifier.heightIn(min = titleBarHeight)
                    else Modifier.height(titleBarHeight)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showBackButton) {
                // The tap target is the whole titleBarHeight square, not just the 28dp icon
                // centered inside it.
                Box(
                    modifier = Modifier
                        .size(titleBarHeight)
                        .clickable(onClick = onBack),
                    contentAlignment = Alignment.Center,
                ) {
                    AssetImage(
                        imageName = backIconPath,
                        contentDescription = backIconLabel,
                        modifier = Modifier.size(28.dp),
                    )
                }
            } else {
                // An empty slot of the same width as the button box keeps the title in the same
                // horizontal position when there is no back button.
                Spacer(Modifier.size(titleBarHeight))
            }
            // weight(1f) gives the title whatever width the two side slots leave: on a 360dp-wide
            // bar with the 56dp default, that is 360 - 2 × 56 = 248dp.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = title,
                    color = color,
                    fontSize = fontSize,
                    fontWeight = fontWeight,
                    maxLines = maxLines,
                    overflow = overflow,
                )
            }
            // Mirrors the leading slot, so the title is centered across the full bar width rather
            // than only the space to the right of the button.
            Spacer(Modifier.size(titleBarHeight))
        }
    }
}

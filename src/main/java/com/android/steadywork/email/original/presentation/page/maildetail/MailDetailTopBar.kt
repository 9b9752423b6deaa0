package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor

@Composable
fun MailDetailTopBar(
    onBack: () -> Unit,
    canNavigatePrevious: Boolean,
    canNavigateNext: Boolean,
    onNavigatePrevious: () -> Unit,
    onNavigateNext: () -> Unit,
    // Accepted but not used by the layout.
    onTrailingClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(EMAIL_TITLE_BAR_HEIGHT)
                .background(paletteTitleBarColor()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Order matters: size, then clickable, then padding makes the whole 56dp box the touch
            // target while padding only shrinks the drawn icon to 56 - 2*14 = 28dp. Putting
            // padding before clickable would shrink the tappable area too.
            AssetImage(
                imageName = "wmail_navi_back.png",
                contentDescription = LanguageManager.text("common.back"),
                modifier = Modifier
                    .size(56.dp)
                    .clickable(onClick = onBack)
                    .padding(14.dp)
            )
            // Takes all leftover width so both arrows sit at the end of the bar.
            Spacer(modifier = Modifier.weight(1f))
            // The same flag sets both the dimming and whether the tap is enabled, so a faded arrow
            // never fires. The 48dp box with 12dp padding leaves a 24dp icon.
            AssetImage(
                imageName = "wmail_arrow_up.png",
                contentDescription = null,
                alpha = if (canNavigatePrevious) 1f else 0.35f,
                modifier = Modifier
                    .size(48.dp)
                    .clickable(enabled = canNavigatePrevious, onClick = onNavigatePrevious)
                    .padding(12.dp)
            )
            AssetImage(
                imageName = "wmail_arrow_down.png",
                contentDescription = null,
                alpha = if (canNavigateNext) 1f else 0.35f,
                modifier = Modifier
                    .size(48.dp)
                    .clickable(enabled = canNavigateNext, onClick = onNavigateNext)
                    .padding(12.dp)
            )
        }
        // The total height is EMAIL_TITLE_BAR_HEIGHT plus this 1dp divider.
        HorizontalDivider(
            thickness = 1.dp,
            color = paletteSeparatorColor()
        )
    }
}

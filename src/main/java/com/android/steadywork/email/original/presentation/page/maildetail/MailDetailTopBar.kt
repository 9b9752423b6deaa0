/*
 * Draws the mail detail header: a fixed-height bar with a back button on the left and
 * previous/next arrows pushed to the right, and a divider beneath it. The caller owns all
 * navigation state, passing whether each arrow can move and the lambdas to run, so the bar keeps
 * no state of its own. All three buttons go through one private helper that sizes a tappable box,
 * stacks icon over label and ties the enabled flag to both click and opacity.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor

/**
 * The modifier reaches only the outer column, while the inner row builds its own, so caller sizing
 * cannot change the bar's height.
 */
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
        // The row's height comes from the shared constant, not from measuring the buttons inside
        // it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(EMAIL_TITLE_BAR_HEIGHT)
                .background(paletteTitleBarColor()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Each icon is placeholder art: its word stands under it, in the same press (the
            // whole box).
            MailDetailTopBarButton("wmail_navi_back.png", LanguageManager.text("common.back"), R.string.title_word_back, 56.dp, onClick = onBack)
            // The weighted spacer takes the width left after the fixed buttons (56dp plus 2×48dp),
            // so on a 360dp row it is 360−56−96 = 208dp and the arrows sit flush right.
            Spacer(modifier = Modifier.weight(1f))
            // The same flag sets both the dimming and whether the tap is enabled, so a faded arrow
            // never fires.
            MailDetailTopBarButton("wmail_arrow_up.png", null, R.string.title_word_previous, 48.dp, canNavigatePrevious, onNavigatePrevious)
            MailDetailTopBarButton("wmail_arrow_down.png", null, R.string.title_word_next, 48.dp, canNavigateNext, onNavigateNext)
        }
        // The divider sits outside the row, so the whole header is the title bar height plus 1dp.
        HorizontalDivider(
            thickness = 1.dp,
            color = paletteSeparatorColor()
        )
    }
}

/** A [size] box that presses as one: a 24dp icon and, under it, its word, both faded while disabled. */
@Composable
private fun MailDetailTopBarButton(
    imageName: String,
    contentDescription: String?,
    @StringRes word: Int,
    size: Dp,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Size comes before clickable, so the whole box takes taps rather than just the icon and
    // label.
    Column(
        modifier = Modifier
            .size(size)
            .clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled) 1f else 0.35f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon stays 24dp whichever box size the caller picks.
        AssetImage(imageName = imageName, contentDescription = contentDescription, modifier = Modifier.size(24.dp))
        // One line at 10sp means a long label is cut short instead of wrapping, which keeps the
        // icon and label within the box.
        Text(stringResource(word), color = paletteTextSecondaryColor(), fontSize = 10.sp, maxLines = 1)
    }
}

/*
 * Renders the paragraph style panel of the mail compose screen. It is a fixed-height column
 * holding a caption and a row of three toggle buttons: unordered list, center alignment and quote.
 * The page keeps no state of its own. The caller passes the active styles as a set, and each
 * button's highlight is only a membership test on that set. Taps go unchanged to the matching
 * callback, so the caller must update selectedStyles before a highlight changes.
 * ParagraphStyleAction draws one button and switches its background and icon tint on the selected
 * flag.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor

/**
 * Paragraph style panel: unordered list, center alignment and quote, each showing its selected state.
 */
@Composable
fun MailSendParagraphStylePage(
    selectedStyles: Set<MailSendParagraphStyle>,
    onUnorderedListSelected: () -> Unit,
    onCenterSelected: () -> Unit,
    onQuoteSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Height is fixed at 200dp, so the two dividers, the caption and the button row must all fit
    // inside it, and the row below takes whatever height remains.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .background(colorResource(R.color.email_home_ffffff)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        HorizontalDivider(color = paletteSeparatorColor())
        Text(
            text = LanguageManager.text("mail.compose.format.paragraph_style"),
            modifier = Modifier.padding(start = 8.dp, top = 8.dp),
            color = paletteTextSecondaryColor(),
            fontSize = 12.sp,
        )
        // weight(1f) gives the row the height left over after both dividers and the caption, which
        // keeps the bottom divider at the panel's lower edge. SpaceEvenly spreads the three
        // buttons with equal gaps across the width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top,
        ) {
            // Each style is checked on its own, so any mix of the three can show as selected at
            // once, including all or none. An empty set leaves every button unhighlighted.
            ParagraphStyleAction(
                icon = "new/wmail_mail_input_bar_unorder.png",
                label = LanguageManager.text("mail.compose.format.unordered_list"),
                selected = MailSendParagraphStyle.UNORDERED_LIST in selectedStyles,
                onClick = onUnorderedListSelected,
            )
            ParagraphStyleAction(
                icon = "new/wmail_mail_input_bar_alignment_center.png",
                label = LanguageManager.text("mail.compose.format.align.center"),
                selected = MailSendParagraphStyle.CENTER in selectedStyles,
                onClick = onCenterSelected,
            )
            ParagraphStyleAction(
                icon = "new/wmail_mail_input_bar_quote.png",
                label = LanguageManager.text("mail.compose.format.blockquote"),
                selected = MailSendParagraphStyle.QUOTE in selectedStyles,
                onClick = onQuoteSelected,
            )
        }
        HorizontalDivider(color = paletteSeparatorColor())
    }
}

@Composable
private fun ParagraphStyleAction(
    icon: String,
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Passing null for both interactionSource and indication turns off the tap ripple. The only
    // visual feedback is the selected background, and it appears only after the caller changes
    // selectedStyles.
    Column(
        modifier = Modifier.clickable(interactionSource = null, indication = null, onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 56dp rounded box is the button face. Its background is the accent colour when
        // selected and the email_home_f8f9fa colour resource otherwise.
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(if (selected) paletteAccentColor() else colorResource(R.color.email_home_f8f9fa)),
            contentAlignment = Alignment.Center,
        ) {
            // When selected, the icon is tinted white so it stands out against the accent
            // background. A null filter keeps the image's own colours on the unselected
            // background.
            AssetImage(
                icon,
                label,
                Modifier.size(28.dp),
                if (selected) ColorFilter.tint(Color.White) else null,
            )
        }
        Text(
            text = label,
            modifier = Modifier.padding(top = 6.dp),
            color = paletteTextPrimaryColor(),
            fontSize = 14.sp,
        )
    }
}

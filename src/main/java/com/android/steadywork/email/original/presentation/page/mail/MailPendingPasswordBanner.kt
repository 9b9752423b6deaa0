/*
 * Draws a full-width tappable strip, tinted with the accent color at 10% alpha, that holds a
 * one-line localized message and a right-arrow image. Tapping anywhere on the strip calls onClick.
 * The message text and the image's content description come from the same emailText key.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.presentation.mailbox.emailText
import com.android.steadywork.email.presentation.mailbox.paletteAccentColor

/**
 * With 8dp above and below a 20dp icon, the strip is at least 36dp tall.
 */
private val MailBannerVerticalPadding = 8.dp
private val MailBannerContentSize = 20.dp

@Composable
fun MailPendingPasswordBanner(
    onClick: () -> Unit,
) {
    // background and clickable come before padding, so the tint and the tap target cover the
    // padded area and not just the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(paletteAccentColor().copy(alpha = 0.1f))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = MailBannerVerticalPadding),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = emailText("mail.move.pending.banner"),
            modifier = Modifier.weight(1f),
            color = paletteAccentColor(),
            fontSize = 14.sp,
            maxLines = 1,
        )
        AssetImage(
            imageName = "wmail_mail_retry_arraw_right.png",
            contentDescription = emailText("mail.move.pending.banner"),
            modifier = Modifier.size(MailBannerContentSize),
        )
    }
}

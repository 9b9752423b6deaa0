/*
 * Shows the progress or outcome of uploading, sending or draft-saving a mail as a rounded white
 * card holding one icon and one line of text. MailSendStatusPopup picks the leading element: a
 * spinner for the three in-progress states, and otherwise an image named by statusIconName.
 * statusText supplies both the visible label and the image's content description. It takes
 * localized strings from LanguageManager for most states, fixed text for the two partial-success
 * states, and the Failure's own message.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.MailSendStatus
import com.android.steadywork.email.original.presentation.page.common.AssetImage

@Composable
fun MailSendStatusPopup(
    status: MailSendStatus,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on the Card, so the caller decides placement and width. A 32dp
    // corner radius on a row of about 24dp content plus 40dp vertical padding gives roughly a 64dp
    // height, so the ends come out fully round.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(32.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Uploading, Sending and SavingDraft have no result yet, so they show an indeterminate
            // spinner at the same 24dp as the status images.
            if (status == MailSendStatus.Uploading || status == MailSendStatus.Sending || status == MailSendStatus.SavingDraft) {
                CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
            } else {
                AssetImage(
                    imageName = statusIconName(status),
                    contentDescription = statusText(status),
                    modifier = Modifier.size(24.dp)
                )
            }
            // One line with an ellipsis keeps the card's height fixed, and long Failure messages
            // are cut off.
            Text(
                text = statusText(status),
                color = colorResource(id = R.color.email_home_1f2937),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * The when has no else branch, so adding a MailSendStatus subtype stops compilation until it is
 * mapped here and in statusText. All three non-success outcomes share the fail image.
 */
private fun statusIconName(status: MailSendStatus): String {
    return when (status) {
        MailSendStatus.Uploading -> ""
        MailSendStatus.SavingDraft -> ""
        MailSendStatus.Sending -> "wmail_mail_status_sending.png"
        MailSendStatus.Success -> "wmail_mail_status_success.png"
        MailSendStatus.PartialSuccess -> "wmail_mail_status_fail.png"
        MailSendStatus.GroupPermissionPartialSuccess -> "wmail_mail_status_fail.png"
        is MailSendStatus.Failure -> "wmail_mail_status_fail.png"
    }
}

/**
 * A Failure shows the message it carries as is. The two partial-success states use fixed text
 * rather than a LanguageManager key, so they do not change with the language setting.
 */
private fun statusText(status: MailSendStatus): String {
    return when (status) {
        MailSendStatus.Uploading -> LanguageManager.text("mail.compose.send_status.uploading")
        MailSendStatus.SavingDraft -> LanguageManager.text("mail.compose.draft.saving")
        MailSendStatus.Sending -> LanguageManager.text("mail.compose.send_status.sending")
        MailSendStatus.Success -> LanguageManager.text("mail.compose.send_status.success")
        MailSendStatus.PartialSuccess -> "邮件已发送，部分收件人发送失败"
        MailSendStatus.GroupPermissionPartialSuccess -> "部分群组邮箱无发送权限，已自动过滤"
        is MailSendStatus.Failure -> status.message
    }
}

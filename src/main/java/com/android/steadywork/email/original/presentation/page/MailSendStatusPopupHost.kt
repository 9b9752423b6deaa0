/*
 * Turns the current mail send status into user feedback. Failures and finished sends show a long
 * toast and then clear the shared status in MailSendStatusManager, while every other status
 * renders MailSendStatusPopup. Each LaunchedEffect re-reads MailSendStatusManager.status before it
 * acts, so a status that has already been replaced is neither toasted nor cleared. Uploading,
 * Sending and SavingDraft stay on screen until they are replaced, and the remaining statuses clear
 * themselves after a delay.
 */
package com.android.steadywork.email.original.presentation.page

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.MailSendStatus
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager
import com.android.steadywork.email.original.presentation.page.mail.MailSendStatusPopup
import com.android.steadywork.email.util.EmailToast
import kotlinx.coroutines.delay

@Composable
fun MailSendStatusPopupHost(
    status: MailSendStatus?,
    modifier: Modifier = Modifier,
) {
    // A null status draws nothing and starts no effect.
    if (status == null) return
    val context = LocalContext.current

    when (status) {
        is MailSendStatus.Failure -> {
            val failureText = remember(status) {
                // A blank failure message falls back to the localized network_error text. Keying
                // remember on status means the lookup only runs again when the status changes.
                status.message.ifBlank { LanguageManager.text("network_error") }
            }
            LaunchedEffect(status) {
                if (MailSendStatusManager.status.value != status) return@LaunchedEffect
                EmailToast.show(context, failureText, Toast.LENGTH_LONG)
                // The status is checked again so that clearing cannot wipe a newer status that was
                // set while the toast was being shown.
                if (MailSendStatusManager.status.value == status) {
                    MailSendStatusManager.clearStatus()
                }
            }
        }
        MailSendStatus.Success,
        MailSendStatus.PartialSuccess,
        MailSendStatus.GroupPermissionPartialSuccess -> {
            LaunchedEffect(status) {
                if (MailSendStatusManager.status.value != status) return@LaunchedEffect
                EmailToast.show(
                    context = context,
                    message = when (status) {
                        MailSendStatus.Success -> "发送成功"
                        MailSendStatus.GroupPermissionPartialSuccess -> "部分群组邮箱无发送权限，已自动过滤"
                        else -> "邮件已发送，部分收件人发送失败"
                    },
                    duration = Toast.LENGTH_LONG
                )
                if (MailSendStatusManager.status.value == status) {
                    MailSendStatusManager.clearStatus()
                }
            }
        }
        else -> {
            // These three in-progress statuses get no timer, so they stay visible until the
            // manager moves to another status.
            if (
                status != MailSendStatus.Uploading &&
                status != MailSendStatus.Sending &&
                status != MailSendStatus.SavingDraft
                ) {
                // 自动消失，1.5 秒后清除
                LaunchedEffect(status) {
                    delay(1500)
                    if (MailSendStatusManager.status.value == status) {
                        MailSendStatusManager.clearStatus()
                    }
                }
            }
            MailSendStatusPopup(
                status = status,
                modifier = modifier
            )
        }
    }
}

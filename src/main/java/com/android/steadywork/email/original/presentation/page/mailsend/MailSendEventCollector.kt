/*
 * Maps each send-screen event to a UI reaction. Plain and scheduled success close the page through
 * onClose, failures become toasts, and input errors become either a toast or the dialog callback.
 * Whether a send error is shown depends on the shared MailSendStatusManager status, and message
 * text comes from LanguageManager keys. A saved draft produces no reaction.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailSendStatus
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager
import com.android.steadywork.email.original.presentation.viewmodel.MailSendEvent
import com.android.steadywork.email.original.presentation.viewmodel.MailSendInputError
import com.android.steadywork.email.util.EmailToast

import kotlinx.coroutines.flow.FlowCollector

internal class MailSendEventCollector(
    private val onClose: () -> Unit,
    private val context: Context,
    private val onInputErrorDialog: (MailSendInputError) -> Unit,
) : FlowCollector<MailSendEvent> {
    override suspend fun emit(value: MailSendEvent) {
        when (value) {
            // Plain success closes the page without a toast, while the scheduled case below shows
            // its message first and then closes.
            MailSendEvent.SendSucceeded -> onClose()
            is MailSendEvent.ScheduledSucceeded -> {
                EmailToast.show(context, value.message, 1)
                onClose()
            }
            is MailSendEvent.DraftSaved -> Unit
            is MailSendEvent.Error -> {
                MailDebugLogger.w("MailSendClick", "页面收到发送错误")
                // The toast is skipped while the shared status is already Failure, so it appears
                // only when the status holds some other value as the event arrives.
                if (MailSendStatusManager.status.value !is MailSendStatus.Failure) {
                    EmailToast.show(context, value.message, 1)
                }
            }
            is MailSendEvent.InputError -> {
                MailDebugLogger.w(
                    "MailSendClick",
                    "页面收到输入错误 reason=${value.error.name}",
                )
                // Error values not listed here fall back to the network_error key. For example,
                // DUPLICATE_RECIPIENT resolves to mail.compose.recipient.duplicated.
                val messageKey = when (value.error) {
                    MailSendInputError.MISSING_RECIPIENT -> "mail.compose.no_recipients"
                    MailSendInputError.INVALID_RECIPIENT -> "login.error.email_invalid"
                    MailSendInputError.DUPLICATE_RECIPIENT -> "mail.compose.recipient.duplicated"
                    MailSendInputError.RECIPIENT_COUNT_LIMIT -> "mail.compose.recipient_count_limit"
                    else -> "network_error"
                }
                // The {count} placeholder is filled with 1000 for every key, and texts without
                // that placeholder pass through unchanged.
                val message = LanguageManager.text(messageKey).replace("{count}", "1000")
                // INVALID_RECIPIENT goes to the dialog callback instead of a toast, and every
                // other input error is shown as a toast with the resolved text.
                if (value.error == MailSendInputError.INVALID_RECIPIENT) {
                    onInputErrorDialog(value.error)
                } else {
                    EmailToast.show(context, message, 1)
                }
            }
            is MailSendEvent.SendCheckFailed -> {
                EmailToast.show(context, value.message, 1)
            }
            is MailSendEvent.DraftSaveFailed -> {
                EmailToast.show(context, value.message, 1)
            }
            MailSendEvent.DefaultSignatureMissing -> {
                EmailToast.show(
                    context,
                    LanguageManager.text("mail.compose.default_signature_not_selected"),
                    1,
                )
            }
        }
    }
}

/*
 * Ends a failed scheduled send by clearing the preparing flag and publishing the network error.
 * The error also goes to MailSendStatusManager only when remote attachments were used.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager

internal fun MailSendViewModel.sendScheduledFailure(hasRemoteAttachments: Boolean) {
    isPreparingAttachments = false
    val message = LanguageManager.text("network_error")
    if (hasRemoteAttachments) {
        MailSendStatusManager.publishFailure(message)
    }
    publish(isSending = false, event = MailSendEvent.Error(message))
}

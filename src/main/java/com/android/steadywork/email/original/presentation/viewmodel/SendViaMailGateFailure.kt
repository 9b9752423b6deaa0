package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager

internal fun MailSendViewModel.sendViaMailGateFailure() {
    isPreparingAttachments = false
    // Sending is reset so no progress state survives the error.
    publish(isSending = false, event = MailSendEvent.Error(LanguageManager.text("network_error")))
}

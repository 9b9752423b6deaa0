package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager

internal fun MailSendViewModel.sendViaMailGateFailure() {
    isPreparingAttachments = false
    // Loading and saving are both reset so no progress state survives the error.
    publish(isLoading = false, isSaving = false, event = MailSendEvent.Error(LanguageManager.text("network_error")))
}

/*
 * Runs when an attachment upload fails: it clears the preparing flag and publishes a not-sending
 * state with a localized network-error event.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager

internal class SendViaMailGateErrorTask(
    private val viewModel: MailSendViewModel
) {
    fun run() {
        viewModel.isPreparingAttachments = false
        viewModel.publish(
            isSending = false,
            event = MailSendEvent.Error(LanguageManager.text("network_error"))
        )
    }
}

package com.android.steadywork.email.original.presentation.viewmodel

internal fun MailSendViewModel.sendViaMailGateResume(
    input: MailSendInput,
    replyForwardContext: MailReplyForwardContext?,
    onDraftSent: () -> Unit,
    uploaded: List<MailSendRemoteAttachment>
) {
    isPreparingAttachments = false
    publish(isLoading = false, isSaving = false)
    // Busy flags are cleared before re-entering the send, reusing already uploaded attachments
    // with showPreparingError off.
    sendViaMailGate(input = input, replyForwardContext = replyForwardContext, onDraftSent = onDraftSent, uploadedAttachments = uploaded, showPreparingError = false)
}

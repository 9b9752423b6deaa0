package com.android.steadywork.email.original.presentation.viewmodel

internal fun MailSendViewModel.sendViaMailGateResume(
    input: MailSendInput,
    replyForwardContext: MailReplyForwardContext?,
    onDraftSent: () -> Unit,
    uploaded: List<MailSendRemoteAttachment>
) {
    isPreparingAttachments = false
    publish(isSending = false)
    // Busy flags are cleared before re-entering the send, reusing already uploaded attachments.
    sendViaMailGate(input = input, replyForwardContext = replyForwardContext, onSent = onDraftSent, temporaryRemoteAttachments = uploaded)
}

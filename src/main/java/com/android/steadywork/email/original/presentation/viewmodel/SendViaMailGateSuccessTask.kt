/*
 * Runs after original attachments upload successfully: it clears the preparing flag, publishes a
 * not-sending state, then calls sendViaMailGate again with the uploaded remote attachments.
 */
package com.android.steadywork.email.original.presentation.viewmodel

internal class SendViaMailGateSuccessTask(
    private val viewModel: MailSendViewModel,
    private val preparedInput: MailSendInput,
    private val replyForwardContext: MailReplyForwardContext?,
    private val onDraftSent: () -> Unit,
    private val remoteAttachments: List<MailSendRemoteAttachment>
) {
    fun run() {
        viewModel.isPreparingAttachments = false
        viewModel.publish(
            isSending = false
        )
        // Attachments that have an originalSource are removed from the input, so the uploads reach
        // this call only through remoteAttachments.
        viewModel.sendViaMailGate(
            preparedInput.copy(attachments = preparedInput.attachments.filter { it.originalSource == null }),
            replyForwardContext,
            onDraftSent,
            remoteAttachments
        )
    }
}

/*
 * Builds one MailSendRequest from composer input. It picks To, Cc and Bcc addresses, optionally
 * narrowed to an expected set, and writes them into a message header together with sender,
 * subject, read-receipt and reply-thread headers. It then asks the view model's content builder
 * for the message data, passing the filtered attachments and the uploaded remote attachments. In
 * separate-send mode every recipient goes to To and Cc and Bcc stay empty. The one sender address
 * serves the From header, the read-receipt target and the request sender.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.MailMessageHeaderFactory
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.libmailcore.Address
import com.libmailcore.MessageHeader
import java.util.Locale

internal class DraftRequestBuilder(
    private val input: MailSendInput,
    private val allRecipients: List<Address>,
    private val to: List<Address>,
    private val cc: List<Address>,
    private val bcc: List<Address>,
    private val draftHeader: MessageHeader?,
    private val provider: EmailProvider,
    private val senderAddress: String,
    private val viewModel: MailSendViewModel,
    private val replyForwardContext: MailReplyForwardContext?,
    private val uploadedAttachments: List<MailSendRemoteAttachment>
) {
    suspend operator fun invoke(
        expectedSeparateRecipients: Set<String>?
    ) = run {
        // A null set accepts every address; otherwise the normalized mailbox must be in it.
        fun matchesSet(address: Address): Boolean {
            if (expectedSeparateRecipients == null) return true
            // Only the address side is trimmed and lowercased, so entries in the expected set must
            // already be lowercase and trimmed to match; an address without a mailbox never
            // matches a non-null set.
            val mailbox = address.mailbox()?.trim()?.lowercase(Locale.ROOT)
            return mailbox != null && expectedSeparateRecipients.contains(mailbox)
        }
        // Example: with separateSend, recipients a and b, and expected set {"b"}, To becomes [b]
        // and Cc and Bcc are empty.
        val selectedTo = (if (input.separateSend) allRecipients else to).filter(::matchesSet)
        val selectedCc =
            if (input.separateSend) emptyList() else cc.filter(::matchesSet)
        val selectedBcc =
            if (input.separateSend) emptyList() else bcc.filter(::matchesSet)
        // When a draft header is given, apply changes that existing header object rather than a
        // new one.
        val messageHeader =
            (draftHeader ?: MailMessageHeaderFactory.create())
                .apply {
                    setFrom(Address.addressWithDisplayName(input.senderName.trim(), senderAddress))
                    setTo(selectedTo)
                    setCc(selectedCc)
                    setBcc(selectedBcc)
                    setSubject(input.subject.trim())
                    viewModel.applyReadReceiptHeaders(this, enabled = input.readReceipt, recipientAddress = senderAddress)
                    viewModel.applyReplyThreadHeaders(this, replyForwardContext)
                }
        val sender = Address.addressWithDisplayName(input.senderName.trim(), senderAddress)
        // Combines all three selected lists, Bcc included, as the request's recipient list.
        val recipients = selectedTo + selectedCc + selectedBcc
        val messageData = viewModel.contentBuilder.buildMessageData(
            input = input.copy(
                attachments = input.attachments.filterNot {
                    // Drops an attachment only if it is an original-message attachment, is large,
                    // and has no reused remote copy; every other attachment is passed on.
                    it.isOriginalMessageAttachment && it.isLargeAttachment
                            && it.reusedRemoteAttachment == null
                }
            ),
            header = messageHeader,
            context = replyForwardContext,
            remoteAttachments = uploadedAttachments
        )
        MailSendRequest(provider, sender, recipients, messageData)
    }
}

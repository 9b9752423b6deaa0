/*
 * Holds one locally stored message as plain fields and rebuilds a libmailcore IMAPMessage from
 * them. toImapMessage copies uid, sequence number and flags onto a new message, then fills its
 * header. Optional header parts are set only when their stored text is non-blank or their date is
 * non-null, so empty fields leave the header untouched.
 */
package com.android.steadywork.email.original.data.local

import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver
import com.libmailcore.Address
import com.libmailcore.IMAPMessage
import java.util.Date

data class CachedMail(
    val accountKey: String,
    val folderPath: String,
    val uid: Long,
    val sequenceNumber: Long,
    val flags: Int,
    val originalFlags: Int,
    val customFlags: List<String> = emptyList(),
    val messageId: String,
    val senderName: String,
    val senderMailbox: String,
    val toRecipients: String,
    val ccRecipients: String,
    val bccRecipients: String,
    val subject: String,
    val dateMillis: Long?,
    val receivedDateMillis: Long?,
    val preview: String,
    val addressNamesChecked: Boolean = false,
    val isReadReceiptHandled: Boolean = false,
    val readReceiptAddress: String = "",
    val sendFailed: Boolean = false,
    val hasAttachments: Boolean? = null,
) {
    /**
     * Returns a new message on each call; accountKey, folderPath, preview, addressNamesChecked,
     * isReadReceiptHandled and hasAttachments are not copied onto it.
     */
    fun toImapMessage(): IMAPMessage {
        val message = IMAPMessage()
        message.setUid(uid)
        message.setSequenceNumber(sequenceNumber)
        message.setFlags(flags)
        message.setOriginalFlags(originalFlags)
        message.setCustomFlags(customFlags)
        val header = message.header()
        header.setMessageID(messageId)
        header.setSubject(MailDisplayTextResolver.decodeHeaderValue(subject))
        // A blank mailbox leaves From unset, even when senderName has text.
        if (senderMailbox.isNotBlank()) {
            header.setFrom(Address.addressWithDisplayName(senderName, senderMailbox))
        }
        // Recipient lists that fail to parse are left unset.
        if (toRecipients.isNotBlank()) {
            // Each recipient field is one RFC 822 address-list string, parsed back into an address
            // list here.
            runCatching { Address.addressesWithRFC822String(toRecipients) }
                .getOrNull()
                ?.let(header::setTo)
        }
        if (ccRecipients.isNotBlank()) {
            runCatching { Address.addressesWithRFC822String(ccRecipients) }
                .getOrNull()
                ?.let(header::setCc)
        }
        if (bccRecipients.isNotBlank()) {
            runCatching { Address.addressesWithRFC822String(bccRecipients) }
                .getOrNull()
                ?.let(header::setBcc)
        }
        if (readReceiptAddress.isNotBlank()) {
            header.setExtraHeader("Disposition-Notification-To", readReceiptAddress)
        }
        // Only true adds the send-failure header; false writes nothing.
        if (sendFailed) {
            header.setExtraHeader("X-Acme-Mail-SendFail", "true")
        }
        // Dates are epoch milliseconds, and null leaves that date unset.
        dateMillis?.let { header.setDate(Date(it)) }
        receivedDateMillis?.let { header.setReceivedDate(Date(it)) }
        return message
    }
}

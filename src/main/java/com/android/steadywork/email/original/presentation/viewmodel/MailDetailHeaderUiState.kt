/*
 * Converts a mail library MessageHeader into display-ready text, participant lists and
 * epoch-millisecond times, and fills gaps in one snapshot from another. from() turns missing
 * values into empty strings, empty lists or null times, and mergedWith() then takes each blank,
 * empty or null field from a fallback state.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.MessageHeader

data class MailDetailHeaderUiState(
    val subject: String = "",
    val senderMailbox: String = "",
    val senderName: String = "",
    val toRecipients: List<MailDetailHeaderParticipant> = emptyList(),
    val ccRecipients: List<MailDetailHeaderParticipant> = emptyList(),
    val bccRecipients: List<MailDetailHeaderParticipant> = emptyList(),
    val dateMillis: Long? = null,
    val receivedDateMillis: Long? = null,
    val contentSizeBytes: Long? = null,
) {
    /**
     * This state wins field by field unless its value is blank, empty or null: a subject of only
     * spaces takes the fallback's "Re: plan", while a blank fallback value never replaces a filled
     * one.
     */
    fun mergedWith(fallback: MailDetailHeaderUiState?): MailDetailHeaderUiState {
        // Without a fallback there is nothing to fill, so the same instance is returned.
        if (fallback == null) return this
        return copy(
            subject = subject.ifBlank { fallback.subject },
            senderMailbox = senderMailbox.ifBlank { fallback.senderMailbox },
            senderName = senderName.ifBlank { fallback.senderName },
            toRecipients = toRecipients.ifEmpty { fallback.toRecipients },
            ccRecipients = ccRecipients.ifEmpty { fallback.ccRecipients },
            bccRecipients = bccRecipients.ifEmpty { fallback.bccRecipients },
            dateMillis = dateMillis ?: fallback.dateMillis,
            receivedDateMillis = receivedDateMillis ?: fallback.receivedDateMillis,
            contentSizeBytes = contentSizeBytes ?: fallback.contentSizeBytes,
        )
    }

    companion object {
        fun from(header: MessageHeader?): MailDetailHeaderUiState {
            // A null header, or one with no sender, leaves both sender fields empty.
            val from = header?.from()
            // Dates become epoch milliseconds, and contentSizeBytes is not set here, so it stays
            // null until mergedWith supplies it.
            return MailDetailHeaderUiState(
                subject = header?.subject().orEmpty(),
                senderMailbox = from?.mailbox().orEmpty(),
                senderName = from?.displayName().orEmpty(),
                toRecipients = (header?.to() ?: emptyList()).map(MailDetailHeaderParticipant::from),
                ccRecipients = (header?.cc() ?: emptyList()).map(MailDetailHeaderParticipant::from),
                bccRecipients = (header?.bcc() ?: emptyList()).map(MailDetailHeaderParticipant::from),
                dateMillis = header?.date()?.time,
                receivedDateMillis = header?.receivedDate()?.time,
            )
        }

    }
}

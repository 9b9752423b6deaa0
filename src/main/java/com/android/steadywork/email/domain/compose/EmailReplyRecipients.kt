package com.android.steadywork.email.domain.compose

import java.util.Locale

/** Recipient policy for replying to and forwarding a message. */
object EmailReplyRecipients {
    /**
     * Prefills To from Reply-To, then From. If the identity sent the original, the original To and Cc are used
     * instead. Self is never added and Bcc is never copied.
     */
    fun reply(source: EmailReplySource, identity: EmailReplyIdentity): EmailReplyRecipientResult =
        build(source, identity, replyAll = false)

    /**
     * Prefills To from Reply-To/From plus the original To, and Cc from the original Cc, without self. If the identity
     * was the original sender, the reply target is left out of To.
     */
    fun replyAll(source: EmailReplySource, identity: EmailReplyIdentity): EmailReplyRecipientResult =
        build(source, identity, replyAll = true)

    /** Forward is empty and the original recipient lists are never copied. */
    fun forward(): EmailRecipients = EmailRecipients()

    private fun build(
        source: EmailReplySource,
        identity: EmailReplyIdentity,
        replyAll: Boolean,
    ): EmailReplyRecipientResult {
        val structuralErrors = mutableListOf<EmailRecipientError>()

        // Records invalid addresses against their source field and index but returns the list
        // unchanged, so they stay in the draft.
        fun checked(field: EmailRecipientField, addresses: List<EmailAddress>): List<EmailAddress> {
            addresses.forEachIndexed { index, address ->
                if (!EmailRecipientRules.isValid(address)) {
                    structuralErrors += EmailRecipientError(EmailRecipientErrorCode.INVALID_ADDRESS, field, index)
                }
            }
            return addresses
        }

        // Invalid addresses are kept so they remain visible; only valid ones matching an identity
        // mailbox are dropped.
        fun withoutSelf(identityMailboxes: Set<String>, addresses: List<EmailAddress>): List<EmailAddress> =
            addresses.filterNot { address ->
                EmailRecipientRules.isValid(address) &&
                    EmailRecipientRules.normalize(address.address) in identityMailboxes
            }

        val identities = checked(
            EmailRecipientField.IDENTITY,
            listOf(identity.primary) + identity.aliases,
        ).filter { EmailRecipientRules.isValid(it) }
            .map { EmailRecipientRules.normalize(it.address) }
            .toSet()
        val fromAddress = checked(EmailRecipientField.FROM, listOf(source.from))
        val originalWasOwn = EmailRecipientRules.isValid(source.from) &&
            EmailRecipientRules.normalize(source.from.address) in identities
        // A non-empty Reply-To replaces From entirely.
        val replyTarget = checked(EmailRecipientField.REPLY_TO, source.replyTo)
            .ifEmpty { fromAddress }

        // A plain reply to one's own message also carries the original Cc.
        val includeOriginal = originalWasOwn || replyAll
        val originalTo = if (includeOriginal) checked(EmailRecipientField.TO, source.recipients.to) else emptyList()
        val cc = if (includeOriginal) checked(EmailRecipientField.CC, source.recipients.cc) else emptyList()
        // For one's own message the target would be self, so the original To is used instead.
        val to = (if (originalWasOwn) emptyList() else replyTarget) + originalTo
        val draft = EmailRecipientRules.deduplicate(
            EmailRecipients(
                to = withoutSelf(identities, to),
                cc = withoutSelf(identities, cc),
            ),
        )
        // Invalid addresses were already reported at source indices, which deduplication and
        // self-removal shift; keeping these would report them twice.
        val capacityAndRequiredErrors = draft.validateForSend().errors
            .filterNot { it.code == EmailRecipientErrorCode.INVALID_ADDRESS }
        return EmailReplyRecipientResult(
            recipients = draft,
            validation = EmailRecipientValidation(structuralErrors + capacityAndRequiredErrors),
        )
    }

    /**
     * Builds reply-all Cc from the original `to + cc`, keeping the first occurrence of each mailbox in order and
     * skipping blank and excluded mailboxes.
     */
    internal fun <T> replyAllCcRecipients(
        originalTo: List<T>,
        originalCc: List<T>,
        excludedMailboxes: Set<String>,
        mailbox: (T) -> String,
    ): List<T> {
        val seen = excludedMailboxes.mapTo(mutableSetOf()) { it.trim().lowercase(Locale.ROOT) }
        return (originalTo + originalCc).filter { recipient ->
            val normalized = mailbox(recipient).trim().lowercase(Locale.ROOT)
            normalized.isNotEmpty() && seen.add(normalized)
        }
    }
}

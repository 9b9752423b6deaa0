/*
 * Builds participant keys that identify a conversation by its set of lowercased mailboxes, sorted
 * and joined with SEPARATOR, so the same people give the same key whatever order they come in.
 */
package com.android.steadywork.email.original.data.local

import java.util.Locale

/**
 * Produces a stable conversation key from the account and counterpart mailboxes.
 */
object MailParticipantKey {

    fun forConversation(currentAccountEmail: String, contactEmail: String): String? {
        val account = normalizeMailbox(currentAccountEmail)
        val contact = normalizeMailbox(contactEmail)
        if (account.isBlank() || contact.isBlank() || account == contact) return null
        return listOf(account, contact)
            .sorted()
            .joinToString(SEPARATOR)
    }

    fun fromMail(
        senderMailbox: String,
        toRecipients: String,
        ccRecipients: String,
        bccRecipients: String
    ): String {
        // The set drops duplicates, so a sender also listed in To counts once; with no addresses
        // at all the result is an empty string.
        val participants = buildSet {
            add(normalizeMailbox(senderMailbox))
            extractMailboxes(toRecipients).forEach { add(it) }
            extractMailboxes(ccRecipients).forEach { add(it) }
            extractMailboxes(bccRecipients).forEach { add(it) }
        }.filter { it.isNotBlank() }.sorted().joinToString(SEPARATOR)
        return participants
    }

    private fun extractMailboxes(value: String): List<String> =
        mailboxPattern.findAll(value).map { normalizeMailbox(it.value) }
            .filter { it.isNotBlank() }
            .toList()

    private fun normalizeMailbox(value: String): String =
        value.trim().removePrefix("<").removeSuffix(">").lowercase(Locale.ROOT)

    private val mailboxPattern = Regex("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+")
    private const val SEPARATOR = "\u001F"
}

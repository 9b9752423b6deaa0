package com.android.steadywork.email.original.presentation.page.common

import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.libmailcore.Address

class MailParticipantNames(
    contactNames: Map<String, String> = emptyMap(),
    contacts: List<ContactUiModel> = emptyList(),
    contactAliases: Map<String, String> = emptyMap(),
    private val conversationContact: ContactUiModel? = null
) {
    /**
     * Several contacts may share an email after trimming and lowercasing; a contactSource 1 entry
     * wins, otherwise the first listed.
     */
    private val contactsByEmail = contacts.groupBy { contact ->
        contact.emailKey.trim().lowercase()
    }.mapValues { (_, candidates) ->
        candidates.firstOrNull { contact -> contact.contactSource == 1 } ?: candidates.first()
    }
    private val conversationEmail = conversationContact?.emailKey?.trim()?.lowercase()
    private val aliases = contactAliases
        .mapKeys { (email) -> email.trim().lowercase() }
        .mapValues { (_, target) -> target.trim().lowercase() }
    private val names = contactNames.mapKeys { (email) -> email.trim().lowercase() }

    fun contact(email: String?): ContactUiModel? {
        val key = email?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: return null
        // The conversation contact overrides every other match for its email.
        if (key == conversationEmail) {
            return conversationContact
        }
        val contact = contactsByEmail[key]
        if (contact != null && contact.contactSource == 1) {
            return contact
        }
        // An alias is followed only to a contactSource 1 contact; otherwise the direct match,
        // possibly null, is returned.
        aliases[key]?.let { targetKey ->
            contactsByEmail[targetKey]?.takeIf { it.contactSource == 1 }
        }?.let { return it }
        return contact
    }

    fun contactName(mailbox: String): String? {
        val key = mailbox.trim().lowercase().takeIf { it.isNotEmpty() } ?: return null
        if (key == conversationEmail) {
            return conversationContact?.displayName()?.trim().orEmpty().ifBlank {
                mailbox.trim().substringBefore('@')
            }
        }
        return names[key]
    }

    fun displayName(email: String?, mimeName: String?): String {
        val normalizedEmail = email?.trim().orEmpty()
        val originalName = mimeName?.trim()?.let(MailDisplayTextResolver::decodeAddressDisplayName).orEmpty()
        val contactName = contactName(normalizedEmail)?.trim().orEmpty()
        // Priority: contact name, then decoded MIME name, then local part; null email and name
        // give an empty string.
        return contactName.ifBlank {
            originalName.ifBlank { normalizedEmail.substringBefore('@') }
        }
    }

    fun displayName(address: Address?): String {
        return displayName(address?.mailbox(), address?.displayName())
    }

    fun senderNamesByEmail(): Map<String, String> = names

    fun withConversationContact(contact: ContactUiModel): MailParticipantNames {
        return MailParticipantNames(
            contactNames = names,
            contacts = contactsByEmail.values.toList(),
            contactAliases = aliases,
            conversationContact = contact
        )
    }
}

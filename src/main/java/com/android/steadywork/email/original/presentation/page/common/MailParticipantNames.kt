/*
 * Resolves mail addresses to display names and contact records for the UI. Directory state is
 * flattened into three parts: an address-to-name map, an alias-to-account map and a contact list.
 * MailParticipantNames normalizes every key to trimmed lowercase and answers lookups, preferring
 * the conversation's own contact and then contacts whose contactSource is 1. The index reaches
 * composables through a composition local that defaults to an empty instance.
 */
package com.android.steadywork.email.original.presentation.page.common

import androidx.compose.runtime.staticCompositionLocalOf
import com.android.steadywork.email.original.data.business.directory.WMailOrgUserTreeNode
import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver
import com.android.steadywork.email.original.presentation.page.contacts.ContactDirectoryUiState
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.libmailcore.Address

class MailParticipantNames(
    contactNames: Map<String, String> = emptyMap(),
    contacts: List<ContactUiModel> = emptyList(),
    contactAliases: Map<String, String> = emptyMap(),
    private val conversationContact: ContactUiModel? = null
) {
    /**
     * Duplicates of one normalized address collapse to the first candidate with contactSource 1,
     * or else to the first in list order. For example, with sources 2 then 1 for the same address,
     * the second candidate is kept.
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

    /**
     * Lookup order is the conversation contact, then a direct match with contactSource 1, then a
     * contactSource 1 contact reached through an alias, then any direct match. Blank or null input
     * gives null.
     */
    fun contact(email: String?): ContactUiModel? {
        val key = email?.trim()?.lowercase()?.takeIf { it.isNotEmpty() } ?: return null
        if (key == conversationEmail) {
            return conversationContact
        }
        val contact = contactsByEmail[key]
        if (contact != null && contact.contactSource == 1) {
            return contact
        }
        aliases[key]?.let { targetKey ->
            contactsByEmail[targetKey]?.takeIf { it.contactSource == 1 }
        }?.let { return it }
        return contact
    }

    /**
     * Only names stored under this exact key are used, and aliases are not followed. The exception
     * is the conversation address, which falls back to the local part when the contact's display
     * name is blank.
     */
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
        return contactName.ifBlank {
            originalName.ifBlank { normalizedEmail.substringBefore('@') }
        }
    }

    fun displayName(address: Address?): String {
        return displayName(address?.mailbox(), address?.displayName())
    }

    fun senderNamesByEmail(): Map<String, String> = names

    /**
     * Rebuilds from maps and contacts that are already normalized and deduplicated, so only the
     * conversation contact differs.
     */
    fun withConversationContact(contact: ContactUiModel): MailParticipantNames {
        return MailParticipantNames(
            contactNames = names,
            contacts = contactsByEmail.values.toList(),
            contactAliases = aliases,
            conversationContact = contact
        )
    }
}

/**
 * UI 层邮箱地址到姓名的显示名索引。
 */
val LocalMailParticipantNames = staticCompositionLocalOf { MailParticipantNames() }

/**
 * Order matters because every insert uses putIfAbsent. Organization contacts, enterprise starred
 * contacts, mail groups and organization aliases claim names before personal and other starred
 * contacts can.
 */
fun ContactDirectoryUiState.mailParticipantNames(): MailParticipantNames {
  val names = mutableMapOf<String, String>()
  val accounts = mutableMapOf<String, String>()

  organizationContacts.forEach { contact ->
    names.addEnterprise(contact.emailKey, contact.nameKey)
  }
  starredContacts.filter { it.contactSource == 1 }.forEach { contact ->
    names.addEnterprise(contact.emailKey, contact.nameKey)
  }
  mailGroups.forEach { group ->
    names.addEnterprise(group.groupAddress, group.groupName)
    // Both the raw and the normalized group address are stored, so either spelling resolves to the
    // group name.
    names.addEnterprise(group.normalizedGroupAddress, group.groupName)
  }
  organizationTree.forEach { node ->
    accounts.addAliases(names, node)
  }
  personalContacts.forEach { contact ->
    names.add(contact.emailKey, contact.nameKey)
  }
  starredContacts.forEach { contact ->
    names.add(contact.emailKey, contact.nameKey)
  }

  return MailParticipantNames(
    contactNames = names,
    contacts = organizationContacts + starredContacts.filter { it.contactSource == 1 } + personalContacts + starredContacts,
    contactAliases = accounts,
  )
}

/**
 * Keys are trimmed and lowercased. Entries with a blank address or name are dropped, and the first
 * name stored for an address wins.
 */
private fun MutableMap<String, String>.add(email: String?, name: String?) {
  val key = email?.trim()?.lowercase().orEmpty()
  val value = name?.trim().orEmpty()
  if (key.isNotBlank() && value.isNotBlank()) putIfAbsent(key, value)
}

// Receiver collects alias address -> account email; names gets the alias display names.
private fun MutableMap<String, String>.addAliases(names: MutableMap<String, String>, node: WMailOrgUserTreeNode) {
  // Only type-2 nodes contribute aliases. Each alias's normalized and raw addresses map to the
  // node's name and email, and children are walked recursively whatever their type.
  if (node.nodeType == 2) {
    node.aliases.forEach { alias ->
      listOf(alias.normalizedAliasAddress, alias.aliasAddress).filterNotNull().forEach { address ->
        val key = address.trim().lowercase()
        names.addEnterprise(address, node.name)
        // When the node has no email, the alias still gets a name but no account link.
        if (key.isNotEmpty()) node.email?.takeIf { it.isNotBlank() }?.let { putIfAbsent(key, it) }
      }
    }
  }
  node.children.forEach { child -> addAliases(names, child) }
}

private fun MutableMap<String, String>.addEnterprise(email: String?, name: String?) {
  val fallbackName = name?.trim().orEmpty().ifBlank { email?.trim()?.substringBefore('@').orEmpty() }
  add(email, fallbackName)
}

package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.presentation.page.contacts.ContactDirectoryUiState
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel

/**
 * A contact can appear in several lists, for example starred and personal. Every match is
 * replaced, and each entry keeps its own id.
 */
private fun ContactDirectoryUiState.replaceContact(contact: ContactUiModel): ContactDirectoryUiState {
    fun replaceIn(list: List<ContactUiModel>): List<ContactUiModel> = list.map { item ->
        if (item.sameContact(contact)) contact.copy(id = item.id) else item
    }
    return copy(
        starredContacts = replaceIn(starredContacts),
        personalContacts = replaceIn(personalContacts),
        organizationContacts = replaceIn(organizationContacts),
    )
}

/**
 * Matches on source plus user id, not on the list item id.
 */
private fun ContactUiModel.sameContact(other: ContactUiModel): Boolean =
    contactSource == other.contactSource && contactUserId == other.contactUserId

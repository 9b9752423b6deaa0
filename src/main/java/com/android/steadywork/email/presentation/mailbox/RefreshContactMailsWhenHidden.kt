/*
 * Refreshes contact mails when the compose view is hidden and a contact entry is set.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.MutableState

import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel

internal fun refreshContactMailsWhenHidden(
    connection: EmailHomeConnection,
    composeVisible: MutableState<Boolean>,
    contactMailsEntry: MutableState<ContactUiModel?>
) {
    if (!composeVisible.value && contactMailsEntry.value != null) {
        // Nothing happens if the connection has no contactMails.
        connection.contactMails?.refresh()
    }
}

/*
 * Effect body that pushes the sender-name map built from the participant names into the mail list
 * view model's cached sender names.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.presentation.page.common.MailParticipantNames
import com.android.steadywork.email.original.presentation.page.contacts.ContactDirectoryUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.original.presentation.viewmodel.updateCachedSenderNames

import kotlinx.coroutines.CoroutineScope

internal class MailboxSenderNamesUpdate(
    private val mailbox: MailListViewModel?,
    private val directory: ContactDirectoryUiState?,
    private val participantNames: MailParticipantNames
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Runs only when both the list view model and the contact directory state exist; the
        // directory is never read here and only gates the update.
        if (mailbox != null && directory != null) {
            mailbox.updateCachedSenderNames(participantNames.senderNamesByEmail())
        }
    }
}

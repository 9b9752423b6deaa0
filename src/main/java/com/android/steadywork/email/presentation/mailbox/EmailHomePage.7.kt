package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.presentation.adaptive.AdaptiveLayoutState
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.page.mail.MailComposeArguments
import com.android.steadywork.email.original.presentation.page.mailsearch.MailSearchPage
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel

/**
 * Tapping a contact does nothing while corporateMailboxDisabled is set. Starting a mail from a
 * contact still opens compose with no reply/forward mode, source or edit uid.
 */
@Composable
private fun emailContactsSection(
    connection: EmailHomeConnection,
    holder: SaveableStateHolder,
    composeOpen: MutableState<*>,
    composeMode: MutableState<*>,
    sourceUid: MutableState<*>,
    editUid: MutableState<*>,
    draftSubject: MutableState<*>,
    draftBody: MutableState<*>,
    composeEmail: MutableState<String>,
    composeName: MutableState<String>,
    draftTo: MutableState<*>,
    selectedContact: MutableState<ContactUiModel>,
    contactsVisible: MutableState<Boolean>,
    draftCc: MutableState<*>,
    draftAttachments: MutableState<*>,
) {
    val contacts = connection.contacts
    EmailContactsRoute(
        contacts,
        { email, name ->
            openCompose(connection, holder, composeOpen, composeMode, sourceUid, editUid, draftSubject, draftBody, draftCc, composeEmail, composeName, draftAttachments, draftTo, null, null, null)
            // Set after openCompose, which receives these same composeEmail and composeName
            // states, so the contact's address and name are what stay in place.
            setComposeEmail(composeEmail, email)
            setComposeName(composeName, name)
        },
        { contact ->
            if (!connection.corporateMailboxDisabled) {
                // Reset the contact mail list and its saved state before showing the contact
                connection.contactMails?.clear()
                // The key includes contact.id, so only this contact's saved entry is dropped and
                // other contacts keep theirs. It is removed before the contact is selected, so the
                // contact view does not restore stale state.
                holder.removeState("contact_mails:${contact.id}")
                setSelectedContact(selectedContact, contact)
            }
        },
    ) {
        setContactsVisible(contactsVisible, false)
    }
}

@Composable
private fun emailSettingsSection(
    connection: EmailHomeConnection,
    settingsVisible: MutableState<Boolean>,
) {
    val settings = connection.settings
    EmailSettingsRoute(settings) {
        setSettingsVisible(settingsVisible, false)
    }
}

@Composable
private fun mailSearchSection(
    listViewModel: MailListViewModel,
    detailViewModel: MailDetailViewModel,
    connection: EmailHomeConnection,
    searchVisible: MutableState<Boolean>,
    holder: SaveableStateHolder,
    composeOpen: MutableState<*>,
    composeMode: MutableState<*>,
    sourceUid: MutableState<*>,
    editUid: MutableState<*>,
    draftSubject: MutableState<*>,
    draftBody: MutableState<*>,
    composeEmail: MutableState<String>,
    composeName: MutableState<String>,
    draftTo: MutableState<*>,
    draftCc: MutableState<*>,
    draftAttachments: MutableState<*>,
) {
    // Unlike the contacts path, compose here takes reply/forward mode, source uid and edit uid
    // from the search page's MailComposeArguments, so replies started from search carry their
    // source message.
    MailSearchPage(
        listViewModel,
        detailViewModel,
        { exitSearch(connection, searchVisible) },
        connection.search,
        { arguments: MailComposeArguments ->
            openCompose(connection, holder, composeOpen, composeMode, sourceUid, editUid, draftSubject, draftBody, draftCc, composeEmail, composeName, draftAttachments, draftTo, arguments.replyForwardMode, arguments.sourceMessageUid, arguments.editMessageUid)
        },
    )
}

private fun closeSearch(searchActive: MutableState<Boolean>) {
    setSearchActive(searchActive, false)
}

@Composable
private fun mailListSection(
    holder: SaveableStateHolder,
    connection: EmailHomeConnection,
    mail: LinkedMail,
    adaptiveState: AdaptiveLayoutState,
    listViewModel: MailListViewModel,
    selectedMail: MutableState<*>,
    mailDetailUi: MailDetailUiState,
    isTablet: Boolean,
    isCompact: Boolean,
    settingsState: EmailSettingsState,
    listState: MailListUiState,
    onBack: () -> Unit,
    listSelection: MutableState<*>,
    draftVisible: MutableState<*>,
    context: Context,
    composeOpen: MutableState<*>,
    composeMode: MutableState<*>,
    sourceUid: MutableState<*>,
    editUid: MutableState<*>,
    draftSubject: MutableState<*>,
    draftBody: MutableState<*>,
    draftTo: MutableState<*>,
    draftCc: MutableState<*>,
    draftAttachments: MutableState<*>,
    composeEmail: MutableState<*>,
    composeName: MutableState<*>,
    selectedContact: MutableState<*>,
    contactsVisible: MutableState<*>,
    detailViewModel: MailDetailViewModel,
    settingsViewModel: EmailSettingsViewModel,
    searchVisible: MutableState<*>,
    isExpanded: Boolean,
    attachmentsVisible: MutableState<*>,
    pickerVisible: MutableState<*>,
) {
    // The fixed key lets the holder keep the list's rememberSaveable state while it is out of
    // composition and restore it when it returns. Calling removeState with this key would reset
    // it.
    holder.SaveableStateProvider("mail_list") {
        mailListRoute(connection, mail, adaptiveState, listViewModel, selectedMail, mailDetailUi, isTablet, isCompact, settingsState, listState, onBack, listSelection, draftVisible, context, holder, composeOpen, composeMode, sourceUid, editUid, draftSubject, draftBody, draftTo, draftCc, draftAttachments, composeEmail, composeName, selectedContact, contactsVisible, detailViewModel, settingsViewModel, searchVisible, isExpanded, attachmentsVisible, pickerVisible)
    }
}

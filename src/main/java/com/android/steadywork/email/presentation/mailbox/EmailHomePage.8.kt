package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.presentation.adaptive.AdaptiveLayoutState
import com.android.steadywork.email.original.presentation.adaptive.supportsDualPane
import com.android.steadywork.email.original.presentation.page.mail.MailSinglePanePage
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.sun.mail.imap.IMAPMessage

// Single-pane mailbox content of the home route: wires the list page callbacks to the route state.
@Composable
fun mailSinglePaneContent(
    connection: EmailHomeConnection,
    mail: LinkedMail?,
    layoutState: AdaptiveLayoutState,
    mailListModel: MailListViewModel,
    detailShown: MutableState<Boolean>,
    detailUiState: MailDetailUiState?,
    isBusy: Boolean,
    composeAllowed: Boolean,
    settingsState: EmailSettingsState?,
    listUiState: MailListUiState,
    onNavigation: () -> Unit,
    menuExpanded: MutableState<Boolean>,
    unsavedWarningShown: MutableState<Boolean>,
    context: Context,
    saveableStateHolder: SaveableStateHolder,
    draftState: MutableState<*>,
    replyState: MutableState<*>,
    forwardState: MutableState<*>,
    deleteState: MutableState<*>,
    moveState: MutableState<*>,
    spamState: MutableState<*>,
    markReadState: MutableState<*>,
    flagState: MutableState<*>,
    snoozeState: MutableState<*>,
    corporateAddState: MutableState<Boolean>,
    settingsRequested: MutableState<Boolean>,
    selectedMessageState: MutableState<IMAPMessage?>,
    selectedDraftIdState: MutableState<String?>,
    detailViewModel: MailDetailViewModel,
    settingsViewModel: EmailSettingsViewModel?,
    popupFlag: MutableState<Boolean>,
    showNavigation: Boolean,
    composeOpen: MutableState<Boolean>,
    replyAllState: MutableState<*>) {
    val mailMove = connection.mailMove
    // Without a move helper this is an empty list, so the migration badge stays off.
    val pendingPasswords = mailMove?.pendingPasswords?.collectAsStateWithLifecycle()?.value ?: emptyList()
    val owner = LocalLifecycleOwner.current
    // Refresh the list while the mailbox is shown and usable.
    if (mail == null && (!detailShown.value || layoutState.supportsDualPane) && !connection.corporateMailboxDisabled) {
        // Keying on corporateMailboxUnavailable restarts the refresh loop when that flag changes.
        // repeatOnLifecycle refreshes again each time the owner returns to STARTED.
        LaunchedEffect(mailListModel, owner, connection.corporateMailboxUnavailable) {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // In dual pane this loop keeps running while the detail is shown. The check is
                // made on each start so no refresh happens behind an open detail.
                if (!detailShown.value) mailListModel.refresh()
            }
        }
    }
    // Restores the mail move session while the detail pane is shown.
    LaunchedEffect(mailMove, owner, mail, detailShown.value) {
        // The effect restarts whenever mailMove, mail or detail visibility changes. Restore runs
        // only with a move helper, no mail given, and the detail shown.
        if (mailMove == null || mail != null || !detailShown.value) return@LaunchedEffect
        // Runs again on every return to RESUMED, not just once.
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) { mailMove.restoreSession() }
    }
    MailSinglePanePage(
        listUiState,
        mailListModel,
        onNavigation,
        connection.email,
        { menuExpanded.value = false },
        menuExpanded.value && !isBusy && (!detailShown.value || layoutState.supportsDualPane),
        {
            composeOpen.value = false
            menuExpanded.value = !menuExpanded.value
        },
        {
            composeOpen.value = false
            unsavedWarningShown.value = true
        },
        composeOpen.value && composeAllowed,
        {
            // Compose opens only when allowed; the visible flag above is gated the same way.
            if (composeAllowed) composeOpen.value = true
        },
        { composeOpen.value = false },
        {
            if (allowHomeAccountAction(connection, context, composeOpen))
                openCompose(connection, saveableStateHolder, draftState,
                    replyState, forwardState, deleteState, moveState, spamState,
                    replyAllState, markReadState, flagState, composeOpen, snoozeState,
                    null, null, null)
        },
        {
            if (connection.isCorporateMailbox &&
                allowHomeAccountAction(connection, context, composeOpen)) corporateAddState.value = true
        },
        {
            composeOpen.value = false
            // Dropping the saved "mail_settings" state makes settings open fresh instead of
            // restoring its last screen.
            saveableStateHolder.removeState("mail_settings")
            settingsRequested.value = true
        },
        { row ->
            composeOpen.value = false
            menuExpanded.value = false
            // A local failed draft opens only if the account action is allowed, and it skips
            // loading from the detail model. Its draft id goes to the detail pane.
            if (row.isLocalFailedDraft) {
                if (allowHomeAccountAction(connection, context, composeOpen)) {
                    selectedMessageState.value = row.message
                    selectedDraftIdState.value = row.localDraftId
                    detailShown.value = true
                }
            } else {
                selectedMessageState.value = row.message
                // Clears any draft id left from an earlier failed draft so a server message is not
                // treated as one.
                selectedDraftIdState.value = null
                connection.detail?.loadSelectedMail()
                detailShown.value = true
            }
        },
        if (settingsState != null) settingsViewModel!!.popupState(connection.email) else null,
        { email ->
            val linked = settingsState?.thirdPartyAccounts?.firstOrNull { it.mail.equals(email, ignoreCase = true) }
            // The detail is closed only when switching to a different linked address (compared
            // ignoring case) whose auth is valid and whose mark is not blank. activate is called
            // either way.
            if (linked != null && !linked.authExpired && !linked.mark.isBlank() &&
                !email.equals(connection.email, ignoreCase = true)) {
                closeDetailForMailboxSwitch(detailViewModel, detailShown, selectedDraftIdState)
            }
            settingsViewModel?.activate(email)
        },
        { tenantEmailId ->
            val email = settingsState?.accounts?.firstOrNull { it.tenantEmailId == tenantEmailId }?.email
            // Same rule for corporate accounts: close the detail only for a non-blank, different
            // address.
            if (email != null && !email.isBlank() && !email.equals(connection.email, ignoreCase = true)) {
                closeDetailForMailboxSwitch(detailViewModel, detailShown, selectedDraftIdState)
            }
            settingsViewModel?.activateCorporate(tenantEmailId)
        },
        { settingsViewModel?.load() },
        pendingPasswords.isNotEmpty(),
        { mailMove?.openMigrationPage() },
        connection.corporateMailboxDisabled,
        connection.isCorporateMailbox,
        if (detailShown.value) detailUiState?.selectedMessageUid else null,
        detailUiState?.selectedMessageFolderPath,
        { popupFlag.value = it },
        showNavigation,
    )
}

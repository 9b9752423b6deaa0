package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailNotificationNavigation
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.presentation.adaptive.AdaptiveLayoutState
import com.android.steadywork.email.original.presentation.page.common.MailParticipantNames
import com.android.steadywork.email.original.presentation.page.common.mailParticipantNames
import com.android.steadywork.email.original.presentation.page.common.LocalMailParticipantNames

// Body of the home route: shows the mail-move page, the mailbox password page, the mailbox
// or the provider setup screen, depending on the connection state.
@Composable
private fun EmailHomeRouteContent(
    activeMailForNotification: LinkedMail?,
    shouldShowNotificationDetailOverlay: MutableState<Boolean>,
    mailListConnection: EmailHomeConnection,
    mailMoveState: EmailMailMoveFormState?,
    onMailMoveClose: () -> Unit,
    onUnlockMailbox: (String) -> Unit,
    onMailboxPasswordChange: (String) -> Unit,
    onShowMailboxPasswordError: () -> Unit,
    mailboxPasswordEmail: MutableState<String?>,
    hostIdentity: EmailHostIdentity,
    shouldShowNotificationDetailOverlay2: MutableState<Boolean>,
    isKeyboardVisible: MutableState<Boolean>,
    hasOpenedMailUid: MutableState<String?>,
    suppressMailboxListStatePersistence: MutableState<Boolean>,
    pendingFullMailboxRefreshAfterBackground: MutableState<Boolean>,
    backgroundedAtMillis: MutableState<Long>,
    suppressNotificationDetailHostedMoveReturn: MutableState<Boolean>,
    cachedHomeAccounts: CachedHomeAccounts,
    saveableStateHolder: SaveableStateHolder,
    backgroundReturnFolderPath: MutableState<String?>,
    showSettingsContent: MutableState<Boolean>,
    pendingOpenedMailUid: MutableState<String?>,
    shouldShowMailboxPasswordOverlay: MutableState<Boolean>,
    notificationFlow: MutableState<Boolean>,
    shouldShowNotificationDetailFromBackground: MutableState<Boolean>,
    shouldShowMailActionConfirmFromConstruct: MutableState<Boolean>,
    shouldShowCorporateMailboxWithoutConstructFlow: MutableState<Boolean>,
    adaptiveLayoutState: AdaptiveLayoutState,
    composeSourceFolderPath: MutableState<String?>,
    toggleMailStar: (String, String) -> Unit,
    currentUiActivityMillis: MutableState<Long>,
    shouldShowMailDetailOverlay: Boolean,
    shouldShowMailMoveOverlay: Boolean,
    context: Context,
    pendingDetailAction: MutableState<Boolean>,
    pendingSettingsAction: MutableState<Boolean>,
    showMailboxPasswordPage: Boolean,
    corporateMailboxPromptEmail: MutableState<String?>,
    showCorporateMailboxPassword: MutableState<Boolean>,
    providerConfig: EmailProviderConfig,
    manageCorpMailboxAfterClose: Boolean,
    closeMailDetailOverlay: (String) -> Unit,
    openQuickCreateMail: () -> Unit,
) {
    val mimeMessage = activeMailForNotification?.mail
    // Keyed on the mail object, not on the wrapper, so the effect restarts only when a different
    // mail arrives and is cancelled when it becomes null.
    LaunchedEffect(mimeMessage) {
        emailHomeRouteMailEffect(activeMailForNotification, shouldShowNotificationDetailOverlay)
    }
    val mailListViewModel = mailListConnection.mailbox
    when {
        // Branch order sets priority: an active move task hides the password page and the mailbox,
        // and a pending mailbox password hides the mailbox. Both the task and the move view model
        // must be present.
        mailMoveState?.task != null && mailListConnection.mailMove != null -> {
            // Without a mailbox the back action leaves the page; otherwise it closes the move page.
            val closeMailMoveAndReturnHome = remember(mailListViewModel, onMailMoveClose, mailListConnection) {
                {
                    if (mailListViewModel == null) {
                        onMailMoveClose()
                    } else {
                        mailListConnection.mailMove!!.closeMigrationPage()
                    }
                }
            }
            // The page's submit action reuses this lambda, so submitting and pressing back end the
            // same way.
            EmailDetailBackHandler(onBack = closeMailMoveAndReturnHome)
            val mailMoveViewModel = mailListConnection.mailMove!!
            EmailMailMovePage(
                mailMoveFormState = mailMoveState,
                onMailMoveTargetSelected = remember(mailMoveViewModel) {
                    // Remembered per view model so the function reference stays the same across
                    // recompositions.
                    mailMoveViewModel::onTargetSelected
                },
                onMailMoveTargetSearchChanged = remember(mailMoveViewModel) {
                    mailMoveViewModel::dismiss
                },
                onMailMoveSubmit = closeMailMoveAndReturnHome
            )
        }

        // Reached even when a mailbox view model exists, so an account that needs a password never
        // shows its list.
        mailListConnection.mailboxPasswordEmail != null -> {
            // The back handler and the page's own back button share this lambda.
            val notifyMailboxLockedAndClose = remember(onUnlockMailbox, onMailMoveClose) {
                { passwordBackAction(onUnlockMailbox, onMailMoveClose) }
            }
            EmailDetailBackHandler(onBack = notifyMailboxLockedAndClose)
            // The form also shows as submitting while the connection is loading, not only during
            // the password request.
            EmailMailboxPasswordPage(
                mailboxPasswordEmail = mailListConnection.mailboxPasswordEmail,
                mailboxPassword = mailListConnection.mailboxPassword,
                mailboxPasswordSubmitting = mailListConnection.mailboxPasswordSubmitting || mailListConnection.loading,
                mailboxPasswordError = mailListConnection.mailboxPasswordError,
                onMailboxPasswordChanged = onMailboxPasswordChange,
                onMailboxPasswordSubmit = onShowMailboxPasswordError,
                onBack = notifyMailboxLockedAndClose,
            )
        }

        // While the connection is loading, a ready mailbox still falls through to the corporate or
        // setup content below.
        mailListViewModel != null && !mailListConnection.loading -> {
            val mailUiState = mailListViewModel.uiState.collectAsStateWithLifecycle().value
            // Contacts are optional. Any null along this chain leaves the directory null, and the
            // names fall back to an empty MailParticipantNames.
            val mailParticipantDisplayState = mailListConnection.contacts?.state
                ?.collectAsStateWithLifecycle()
                ?.value
                ?.directory
            val mailParticipantNames = remember(mailParticipantDisplayState) {
                mailParticipantDisplayState?.let(::mailParticipantNames) ?: MailParticipantNames()
            }
            // Keys are (folder path, message uid) pairs, rebuilt only when the row list changes.
            val visibleSenderRecordKeys = remember(mailUiState.rows) {
                mailUiState.rows.map { row ->
                    row.folderPath to row.message.uid()
                }
            }
            // The row keys are only an effect key. They restart the contacts effect whenever the
            // visible rows change, even though they are not passed in.
            LaunchedEffect(mailListViewModel, mailParticipantDisplayState, visibleSenderRecordKeys) {
                emailHomeRouteContactsEffect(mailListViewModel, mailParticipantDisplayState, mailParticipantNames)
            }
            val mailListViewModelForHome = mailListViewModel
            val mailDetailViewModel = mailListConnection.detail
            val mailDetailUiState = mailDetailViewModel?.uiState?.collectAsStateWithLifecycle()?.value
            // Saved across recreation and reset only when the mailbox view model changes. The
            // initial value is read from the list state just once.
            val currentFolderPathState = rememberSaveable(mailListConnection.mailbox) {
                mutableStateOf(mailUiState.currentFolderPath)
            }
            LaunchedEffect(mailUiState.currentFolderPath) {
                emailHomeRouteFolderEffect(mailUiState, currentFolderPathState, mailboxPasswordEmail)
            }
            val mailComposerViewModel = mailListConnection.composer
            val mailSettingsViewModel = mailListConnection.settings
            val mailSettingsUiState = mailSettingsViewModel?.state?.collectAsStateWithLifecycle()?.value
            val notificationTarget = EmailNotificationNavigation.target.collectAsStateWithLifecycle().value
            // A new notification target starts with the handled flag cleared again.
            val notificationTargetHandled = remember(notificationTarget) { mutableStateOf(false) }
            // Collected so that host lifecycle transitions restart the state effect below.
            val hostLifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsStateWithLifecycle().value
            // The effect restarts and cancels the previous run whenever the target, the loading
            // flag, the account email, the settings state or the host lifecycle state changes.
            LaunchedEffect(
                notificationTarget,
                mailListConnection.loading,
                mailListConnection.email,
                mailSettingsUiState,
                hostLifecycleState,
            ) {
                emailHomeRouteStateEffect(
                    hostLifecycleState,
                    notificationTarget,
                    hostIdentity,
                    mailListConnection,
                    mailSettingsUiState,
                    mailSettingsViewModel,
                    mailDetailViewModel,
                    mailListViewModelForHome,
                    shouldShowNotificationDetailOverlay2,
                    notificationTargetHandled,
                    isKeyboardVisible,
                    hasOpenedMailUid,
                    suppressMailboxListStatePersistence,
                    pendingFullMailboxRefreshAfterBackground,
                    backgroundedAtMillis,
                    suppressNotificationDetailHostedMoveReturn,
                    shouldShowNotificationDetailOverlay,
                    mailboxPasswordEmail,
                )
            }
            // Keyed on the flag's value, so each toggle restarts the effect.
            LaunchedEffect(shouldShowNotificationDetailOverlay.value) {
                emailHomeRouteSettingsEffect(mailSettingsViewModel, shouldShowNotificationDetailOverlay)
            }
            // Keyed on the flag's value, so each toggle restarts the effect.
            LaunchedEffect(shouldShowNotificationDetailOverlay2.value) {
                emailHomeRouteCorporateEffect(
                    mailListConnection,
                    shouldShowNotificationDetailOverlay2,
                    pendingFullMailboxRefreshAfterBackground
                )
            }
            // The names are provided to descendants here and are also passed explicitly below.
            CompositionLocalProvider(LocalMailParticipantNames provides mailParticipantNames) {
                EmailHomeRouteMailboxContent(
                    mailComposerViewModel,
                    cachedHomeAccounts,
                    mailSettingsUiState,
                    saveableStateHolder,
                    mailDetailViewModel,
                    backgroundedAtMillis,
                    mailboxPasswordEmail,
                    backgroundReturnFolderPath,
                    mailListViewModelForHome,
                    mailListConnection,
                    showSettingsContent,
                    pendingOpenedMailUid,
                    shouldShowMailboxPasswordOverlay,
                    notificationFlow,
                    shouldShowNotificationDetailFromBackground,
                    shouldShowMailActionConfirmFromConstruct,
                    shouldShowCorporateMailboxWithoutConstructFlow,
                    shouldShowNotificationDetailOverlay2,
                    pendingFullMailboxRefreshAfterBackground,
                    hasOpenedMailUid,
                    adaptiveLayoutState,
                    hostIdentity,
                    composeSourceFolderPath,
                    toggleMailStar,
                    currentUiActivityMillis,
                    suppressNotificationDetailHostedMoveReturn,
                    mailParticipantNames,
                    suppressMailboxListStatePersistence,
                    isKeyboardVisible,
                    activeMailForNotification,
                    mailDetailUiState,
                    shouldShowMailDetailOverlay,
                    shouldShowMailMoveOverlay,
                    mailUiState,
                    onMailMoveClose,
                    shouldShowNotificationDetailOverlay,
                    context,
                    pendingDetailAction,
                    mailSettingsViewModel,
                    pendingSettingsAction,
                    showMailboxPasswordPage
                )
            }
        }

        else -> {
            // The corporate prompt needs the settings view model. Without it, a missing corporate
            // mailbox shows the setup content instead.
            if (mailListConnection.corporateMailboxMissing && mailListConnection.settings != null) {
                MaterialTheme {
                    EmailHomeRouteCorporateContent(
                        onMailMoveClose,
                        corporateMailboxPromptEmail,
                        showCorporateMailboxPassword,
                        showMailboxPasswordPage,
                        providerConfig,
                        mailListConnection
                    )
                }
            } else {
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(paletteBackgroundColor()),
                ) {
                    EmailHomeRouteFolderContent(
                        cachedHomeAccounts,
                        mailListConnection,
                        hostIdentity,
                        onMailMoveClose,
                        hasOpenedMailUid,
                        shouldShowNotificationDetailOverlay2,
                        manageCorpMailboxAfterClose,
                        shouldShowNotificationDetailOverlay,
                        closeMailDetailOverlay,
                        showMailboxPasswordPage,
                        suppressNotificationDetailHostedMoveReturn,
                        openQuickCreateMail,
                    )
                }
            }
        }
    }
    // Placed after the when block so the reauthorization host is composed in every branch whenever
    // settings are available.
    mailListConnection.settings?.let { settings ->
        EmailReauthorizationHost(settings = settings)
    }
}

private fun stringStateValue(state: MutableState<String>): String {
    return state.value
}

private fun setStringStateValue(state: MutableState<String>, value: String) {
    state.value = value
}

private fun booleanStateValue(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun setBooleanStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

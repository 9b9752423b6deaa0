package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.layout.WindowLayoutInfo
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.api.EmailThemeColors
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
internal fun EmailHomeRoute(
    connection: EmailHomeConnection,
    layout: WindowLayoutInfo,
    retry: () -> Unit,
    close: () -> Unit,
    refreshToken: Int = 0,
    themeColors: EmailThemeColors? = null,
    onEdgeSwipeToggle: (Boolean) -> Unit = {},
    onSwipeBackAvailability: (Boolean) -> Unit = {},
    onPendingEmailBack: (String) -> Unit = {},
    onAiRequestStart: () -> Unit = {},
    onBackFromSettings: (() -> Unit) -> Unit = {},
    hostIdentity: EmailHostIdentity? = null,
    allowAiAccountSwitch: Boolean = true,
    openMailboxSession: suspend (String) -> EmailProtocolSession? = { null },
    cachedAccounts: CachedHomeAccounts? = null,
    onNotificationBadgeCountChanged: (Long) -> Unit = {},
) {
    val context = LocalContext.current
    val assetManager = context.assets
    // Strings and palette are loaded off the main thread; nothing is shown until they are ready.
    val homeResources = produceState<Pair<EmailHomeStrings, EmailHomePalette>?>(initialValue = null, assetManager, themeColors) {
        value = withContext(Dispatchers.Default) {
            emailHomeRouteResources(context, themeColors)
        }
    }.value ?: return
    val density = LocalDensity.current

    val actionsExpanded = remember { mutableStateOf(false) }
    // These flags are keyed on the mailbox, so switching mailboxes resets them to closed. They
    // also survive configuration changes.
    val detailOpen = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val searchOpen = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    // Keyed on the mailbox like the flags above, but held with remember, so it is lost when the
    // activity is recreated.
    val forwardedMail = remember(connection.mailbox) { mutableStateOf<LinkedMail?>(null) }
    val replyAll = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val composeVisible = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val forwardComposeOpen = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val viewAllLabelsPrompt = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val accountPickerOpen = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val contactMailsEntry = rememberSaveable(connection.mailbox) { mutableStateOf<ContactUiModel?>(null) }
    val inboxSyncLimitConfirm = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val mailEngineSetupOpen = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    // Reset only by a new host identity. The effect below also collapses it when no mailbox is
    // connected.
    val accountsExpanded = remember(hostIdentity) { mutableStateOf(false) }
    LaunchedEffect(connection.mailbox) {
        if (connection.mailbox == null) accountsExpanded.value = false
    }

    val draftDetailVisible = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    // Held with remember, so a pending draft is dropped on recreation as well as on a mailbox
    // change.
    val pendingDraftDetail = remember(connection.mailbox) { mutableStateOf<PendingDraftDetail?>(null) }
    // Unkeyed, so these survive a mailbox switch.
    val searchAllBusy = rememberSaveable { mutableStateOf(false) }
    val mailboxDeleteBusy = rememberSaveable { mutableStateOf(false) }
    val settingsOpen = rememberSaveable { mutableStateOf(false) }
    val validateTask = rememberSaveable { mutableStateOf<Long?>(null) }
    val validateMailboxPasswordEmail = rememberSaveable { mutableStateOf<String?>(null) }
    val pendingLoadMoreFolder = remember { mutableStateOf<String?>(null) }
    // Keyed on the settings connection, so a new settings connection clears the chosen page and
    // provider.
    val settingsPage = rememberSaveable(connection.settings) { mutableStateOf<String?>(null) }
    val selectedProviderId = rememberSaveable(connection.settings) { mutableStateOf<Int?>(null) }
    // Null when no provider id is chosen or none of the configs matches it.
    val selectedProvider = LocalEmailProviderConfigs.current.firstOrNull { config -> config.id == selectedProviderId.value }
    // Both values are null when the matching connection is absent. Collection pauses while the
    // lifecycle is below started.
    val mailMoveForm = connection.mailMove?.form?.collectAsStateWithLifecycle()?.value
    val reauthorization = connection.settings?.state?.collectAsStateWithLifecycle()?.value?.reauthorization
    // Once the corporate mailbox is disabled, any open contact mail list is closed.
    LaunchedEffect(connection.corporateMailboxDisabled) { if (connection.corporateMailboxDisabled) contactMailsEntry.value = null }
    // Any page shown above the mailbox other than the mail detail.
    val overlayPageVisible = composeVisible.value || forwardComposeOpen.value || viewAllLabelsPrompt.value ||
            accountPickerOpen.value || contactMailsEntry.value != null || reauthorization != null ||
            (connection.corporateMailboxMissing && settingsPage.value != "providers") ||
            connection.mailboxPasswordEmail != null || mailMoveForm?.task != null
    val secondaryPageVisible = detailOpen.value || overlayPageVisible
    // Opening any secondary page collapses both menus so they don't reappear when the page closes.
    LaunchedEffect(secondaryPageVisible) {
        if (secondaryPageVisible) {
            actionsExpanded.value = false
            accountsExpanded.value = false
        }
    }
    // Swipe-back is always allowed while composing. Otherwise it needs no other overlay open and
    // either the draft detail or a loaded mail detail, or a search with no secondary page above
    // it.
    val swipeBackAvailable = composeVisible.value ||
            (!forwardComposeOpen.value && !viewAllLabelsPrompt.value && !accountPickerOpen.value &&
                    contactMailsEntry.value == null && reauthorization == null &&
                    connection.mailboxPasswordEmail == null && mailMoveForm?.task == null &&
                    (draftDetailVisible.value || (detailOpen.value && connection.detail != null))) ||
            (searchOpen.value && !secondaryPageVisible)

    // SideEffect runs after every successful composition, so the host receives these values
    // repeatedly, even when unchanged.
    SideEffect { onEdgeSwipeToggle(secondaryPageVisible) }
    SideEffect { onSwipeBackAvailability(swipeBackAvailable) }
    val stateHolder = rememberSaveableStateHolder()
    // Opens a saved draft once the compose page is closed and the draft detail is shown.
    LaunchedEffect(pendingDraftDetail.value, composeVisible.value, draftDetailVisible.value, connection.detail) {
        val pending = pendingDraftDetail.value ?: return@LaunchedEffect
        val detail = connection.detail ?: return@LaunchedEffect
        if (!composeVisible.value && draftDetailVisible.value) {
            detail.loadSavedDraft(pending.uid, pending.folderPath)
            pendingDraftDetail.value = null
        }
    }
    // Content reads strings, palette and host density through these locals rather than as
    // parameters.
    CompositionLocalProvider(
        LocalEmailHomeStrings provides homeResources.first,
        LocalEmailHomePalette provides homeResources.second,
        LocalEmailHostDensity provides density,
    ) {
        EmailHomeRouteContent(
            overlayPageVisible = overlayPageVisible,
            connection = connection,
            reauthorization = reauthorization,
            mailMoveForm = mailMoveForm,
            layout = layout,
            secondaryPageVisible = secondaryPageVisible,
            refreshToken = refreshToken,
            swipeBackAvailable = swipeBackAvailable,
            detailOpen = detailOpen,
            composeVisible = composeVisible,
            viewAllLabelsPrompt = viewAllLabelsPrompt,
            accountPickerOpen = accountPickerOpen,
            accountsExpanded = accountsExpanded,
            close = close,
            onBackFromSettings = onBackFromSettings,
            onPendingEmailBack = onPendingEmailBack,
            onAiRequestStart = onAiRequestStart,
            hostIdentity = hostIdentity,
            forwardComposeOpen = forwardComposeOpen,
            contactMailsEntry = contactMailsEntry,
            draftDetailVisible = draftDetailVisible,
            actionsExpanded = actionsExpanded,
            cachedAccounts = cachedAccounts,
            stateHolder = stateHolder,
            replyAll = replyAll,
            searchAllBusy = searchAllBusy,
            mailboxDeleteBusy = mailboxDeleteBusy,
            settingsOpen = settingsOpen,
            validateTask = validateTask,
            validateMailboxPasswordEmail = validateMailboxPasswordEmail,
            inboxSyncLimitConfirm = inboxSyncLimitConfirm,
            mailEngineSetupOpen = mailEngineSetupOpen,
            pendingDraftDetail = pendingDraftDetail,
            openMailboxSession = openMailboxSession,
            pendingLoadMoreFolder = pendingLoadMoreFolder,
            context = context,
            forwardedMail = forwardedMail,
            searchOpen = searchOpen,
            allowAiAccountSwitch = allowAiAccountSwitch,
            selectedProviderId = selectedProviderId,
            settingsPage = settingsPage,
            selectedProvider = selectedProvider,
            onNotificationBadgeCountChanged = onNotificationBadgeCountChanged,
            retry = retry,
        )
    }
}

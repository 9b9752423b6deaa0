/*
 * Builds the Compose screens of the email home. EmailHomeRoute loads strings and palette off the
 * main thread. It keeps every page flag as remembered state and derives from them the overlay,
 * secondary-page and swipe-back flags it reports to the host. EmailHomeRouteContent then picks one
 * page: the mail-move page, the mailbox password page, the open mailbox, or the provider/folder
 * fallback. Inside the mailbox, EmailHomeContent shows one page at a time under keys of a shared
 * SaveableStateHolder, and openCompose fills in the compose flags before it raises the compose
 * flag. Every page is wrapped in EmailHomeSafeArea, which insets content for system bars and a
 * separating fold; EmailHomePage is a separate POP3/IMAP screen built on the same wrapper.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.R
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.findViewTreeOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailNotificationNavigation
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.api.EmailThemeColors
import com.android.steadywork.email.domain.EmailFolderKind
import com.android.steadywork.email.domain.EmailFolderSummary
import com.android.steadywork.email.domain.EmailMessageKey
import com.android.steadywork.email.domain.EmailMessageSummary
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager
import com.android.steadywork.email.original.presentation.adaptive.AdaptiveLayoutState
import com.android.steadywork.email.original.presentation.adaptive.LocalEmailAdaptiveLayoutState
import com.android.steadywork.email.original.presentation.adaptive.rememberAdaptiveLayoutState
import com.android.steadywork.email.original.presentation.adaptive.supportsDualPane
import com.android.steadywork.email.original.presentation.page.MailSendStatusPopupHost
import com.android.steadywork.email.original.presentation.page.common.AdaptivePaneScaffold
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.page.common.LocalMailParticipantNames
import com.android.steadywork.email.original.presentation.page.common.MailParticipantNames
import com.android.steadywork.email.original.presentation.page.common.mailParticipantNames
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.page.mail.MailComposeArguments
import com.android.steadywork.email.original.presentation.page.mail.MailMessageItem
import com.android.steadywork.email.original.presentation.page.mail.MailSinglePanePage
import com.android.steadywork.email.original.presentation.page.maildetail.MailDetailRoute
import com.android.steadywork.email.original.presentation.page.mailsearch.MailSearchPage
import com.android.steadywork.email.original.presentation.page.mailsend.MailComposeRoute
import com.android.steadywork.email.original.presentation.viewmodel.AccountManagementUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardMode
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardPrefill
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchViewModel
import com.android.steadywork.email.original.presentation.viewmodel.ManagedMailAccount
import com.android.steadywork.email.original.presentation.viewmodel.SystemFolderType
import com.android.steadywork.email.original.presentation.viewmodel.mailSystemFolderType
import com.android.steadywork.email.util.EmailToast
import com.libmailcore.IMAPMessage
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Registers a back-press callback on the view's dispatcher for as long as this stays composed.
@Composable
private fun EmailDetailBackHandler(onBack: () -> Unit) {
    // The owner can be null when the view tree has no back-press dispatcher owner; then the
    // safe-call below adds nothing and back presses pass through to whatever else is registered.
    val dispatcherOwner = LocalView.current.findViewTreeOnBackPressedDispatcherOwner()
    val owner = LocalLifecycleOwner.current
    // rememberUpdatedState lets the callback, which is registered once per effect, always call the
    // newest onBack without removing and re-adding the callback on every recomposition.
    val currentOnBack = rememberUpdatedState(onBack)
    // Keyed on both owners: if either changes, onDispose removes the old callback and a new one is
    // registered against the new dispatcher and lifecycle.
    DisposableEffect(dispatcherOwner, owner) {
        // Created enabled. OnBackPressedDispatcher runs the most recently added enabled callback
        // first, so while this is composed it takes back presses before handlers that were
        // registered earlier.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                currentOnBack.value()
            }
        }
        // Passing the lifecycle owner ties the callback to it: the callback is only active while
        // that lifecycle is at least STARTED, and it is removed when the lifecycle is destroyed.
        dispatcherOwner?.onBackPressedDispatcher?.addCallback(owner, callback)
        onDispose {
            // Removing on dispose means a page that leaves composition stops consuming back
            // presses at once, even though the lifecycle owner is still alive.
            callback.remove()
        }
    }
}

/**
 * The four previews render the same sample mailbox at phone, tablet, foldable and landscape sizes
 * in the zh-CN locale, so the layout can be checked at each width.
 */
@Preview(
    name = "Phone",
    widthDp = 360,
    heightDp = 780,
    showBackground = true,
    locale = "zh-rCN",
)
@Preview(
    name = "Tablet",
    widthDp = 1200,
    heightDp = 800,
    showBackground = true,
    locale = "zh-rCN",
)
@Preview(
    name = "Foldable",
    widthDp = 700,
    heightDp = 840,
    showBackground = true,
    locale = "zh-rCN",
)
@Preview(
    name = "Landscape",
    widthDp = 780,
    heightDp = 360,
    showBackground = true,
    locale = "zh-rCN",
)
@Composable
private fun EmailHomePreview() {
    val context = LocalContext.current
    // Strings and palette are built synchronously from the context here, unlike EmailHomeRoute,
    // which loads them on a background dispatcher before showing anything.
    val strings = remember { EmailHomeStrings(context) }
    val palette = remember { EmailHomePalette(context) }
    // Both sample messages share this account key and the INBOX folder and differ only by uid, so
    // their keys stay distinct.
    val accountKey = EmailAccountKey("preview")
    val selectedFolder = EmailFolderSummary("INBOX", "INBOX", EmailFolderKind.INBOX, 1)
    val summaryList = listOf(
        EmailMessageSummary(
            key = EmailMessageKey(accountKey, "INBOX", uid = 1L),
            senderName = "李安",
            senderAddress = "lee@example.com",
            subject = "产品发布会筹备会议纪要",
            preview = "各位，昨天下午召开了产品发布会筹备会议",
            receivedAtMillis = 1700000000000L,
            isRead = false,
            isStarred = true,
            hasAttachments = false,
        ),
        EmailMessageSummary(
            key = EmailMessageKey(accountKey, "INBOX", uid = 2L),
            senderName = "市场团队",
            senderAddress = "team@example.com",
            subject = "关于Q3季度营销管理",
            preview = "基于目前市场形势，建议Q3季度调整营销计划",
            receivedAtMillis = 1699000000000L,
            isRead = true,
            isStarred = false,
            hasAttachments = true,
        ),
    )
    CompositionLocalProvider(
        LocalEmailHomeStrings provides strings,
        LocalEmailHomePalette provides palette,
    ) {
        // A null layout info means no fold is avoided, and 0 adds no extra bottom padding;
        // hasMultipleTabs keeps its default false, so the content gets the single-pane layout.
        EmailHomeSafeArea(null, 0) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(paletteBackgroundColor()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Every lambda here is a no-op, so the top bar renders with a fixed address and no
                // behaviour.
                EmailHomeTopBar(
                    {},
                    "mail@example.com",
                    {},
                    false,
                    {},
                    {},
                    {},
                    {},
                    {},
                )
                // The date is a fixed label rather than one formatted from receivedAtMillis, and
                // isUnread is simply the negation of isRead.
                summaryList.forEach { messageSummary ->
                    MailMessageItem(
                        sender = messageSummary.senderName,
                        subject = messageSummary.subject,
                        date = "10/17",
                        preview = messageSummary.preview,
                        onClick = {},
                        isUnread = !messageSummary.isRead,
                        isStarred = messageSummary.isStarred,
                    )
                }
            }
        }
    }
}

/**
 * Entry point of the email home route. It owns all page-visibility state, reports swipe and
 * edge-swipe availability to the host through callbacks, and hands the rest to
 * EmailHomeRouteContent.
 */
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
    // The asset manager is used only as a produceState key, together with themeColors, so the
    // resources are reloaded when either changes.
    val assetManager = context.assets
    // Strings and palette are loaded off the main thread; nothing is shown until they are ready.
    val homeResources = produceState<Pair<EmailHomeStrings, EmailHomePalette>?>(initialValue = null, assetManager, themeColors) {
        // produceState keeps its state across key changes, so after a theme change the previous
        // strings and palette stay on screen until the reload finishes; only the very first load
        // renders nothing.
        value = withContext(Dispatchers.Default) {
            loadEmailHomeResources(context, themeColors)
        }
    }.value ?: return
    // The host density is captured here and provided as LocalEmailHostDensity below, so nested
    // pages can read the host's density.
    val density = LocalDensity.current

    // Plain remember: the actions menu is closed again after activity recreation, unlike the
    // saveable flags below.
    val actionsExpanded = remember { mutableStateOf(false) }
    // Keyed on connection.mailbox: when the list view model changes, or becomes null, this and the
    // other keyed flags restart as false or null, so pages opened for the previous mailbox close.
    val detailOpen = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val searchOpen = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    // Held only with remember, so a forwarded mail is not kept across activity recreation, though
    // it is still reset when the mailbox changes.
    val forwardedMail = remember(connection.mailbox) { mutableStateOf<LinkedMail?>(null) }
    val replyAll = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val composeVisible = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val forwardComposeOpen = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val viewAllLabelsPrompt = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val accountPickerOpen = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val contactMailsEntry = rememberSaveable(connection.mailbox) { mutableStateOf<ContactUiModel?>(null) }
    val inboxSyncLimitConfirm = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val mailEngineSetupOpen = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    // Keyed on the host identity, so switching host collapses the account list; the effect below
    // also collapses it when the mailbox becomes null.
    val accountsExpanded = remember(hostIdentity) { mutableStateOf(false) }
    LaunchedEffect(connection.mailbox) {
        if (connection.mailbox == null) accountsExpanded.value = false
    }

    // Reaches the mailbox content as the dual-pane detail flag, and the saved-draft effect below
    // watches it.
    val draftDetailVisible = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val pendingDraftDetail = remember(connection.mailbox) { mutableStateOf<PendingDraftDetail?>(null) }
    // These saveable flags have no key, so they survive a mailbox switch and are only lost when
    // the saved state itself is cleared.
    val searchAllBusy = rememberSaveable { mutableStateOf(false) }
    val mailboxDeleteBusy = rememberSaveable { mutableStateOf(false) }
    val settingsOpen = rememberSaveable { mutableStateOf(false) }
    val validateTask = rememberSaveable { mutableStateOf<Long?>(null) }
    val validateMailboxPasswordEmail = rememberSaveable { mutableStateOf<String?>(null) }
    // Plain remember without a key: the pending load-more folder is kept across mailbox switches
    // but lost on recreation.
    val pendingLoadMoreFolder = remember { mutableStateOf<String?>(null) }
    // Keyed on the settings view model, so a new settings instance returns provider setup to its
    // first step with no provider chosen.
    val settingsPage = rememberSaveable(connection.settings) { mutableStateOf<String?>(null) }
    val selectedProviderId = rememberSaveable(connection.settings) { mutableStateOf<Int?>(null) }
    // Null when no provider id is chosen yet, or when no configured provider has that id.
    val selectedProvider = LocalEmailProviderConfigs.current.firstOrNull { config -> config.id == selectedProviderId.value }
    // Collected only when a mail-move view model exists; otherwise the safe-call chain gives null
    // and the move page stays hidden.
    val mailMoveForm = connection.mailMove?.form?.collectAsStateWithLifecycle()?.value
    // Non-null when the settings state carries an account that needs reauthorization; it counts as
    // an overlay page and blocks swipe-back.
    val reauthorization = connection.settings?.state?.collectAsStateWithLifecycle()?.value?.reauthorization
    // When the corporate mailbox becomes disabled, the open contact mail list is dropped, matching
    // EmailHomeContent, which only shows that page while the mailbox is not disabled.
    LaunchedEffect(connection.corporateMailboxDisabled) { if (connection.corporateMailboxDisabled) contactMailsEntry.value = null }
    // Any page shown above the mailbox other than the mail detail.
    val overlayPageVisible = composeVisible.value || forwardComposeOpen.value || viewAllLabelsPrompt.value ||
            accountPickerOpen.value || contactMailsEntry.value != null || reauthorization != null ||
            (connection.corporateMailboxMissing && settingsPage.value != "providers") ||
            connection.mailboxPasswordEmail != null || mailMoveForm?.task != null
    // The detail page counts as secondary but not as an overlay. For example, with only detailOpen
    // set, secondaryPageVisible is true while overlayPageVisible stays false.
    val secondaryPageVisible = detailOpen.value || overlayPageVisible
    // Opening any secondary page collapses the actions menu and the account list, so neither stays
    // expanded behind the page.
    LaunchedEffect(secondaryPageVisible) {
        if (secondaryPageVisible) {
            actionsExpanded.value = false
            accountsExpanded.value = false
        }
    }
    // Compose always allows swipe-back. Otherwise the draft detail, or an open detail with a
    // detail view model, allows it only when no blocking overlay is shown; an open search allows
    // it only with no secondary page. Example: detail open with a detail model gives true, but a
    // pending reauthorization turns it false.
    val swipeBackAvailable = composeVisible.value ||
            (!forwardComposeOpen.value && !viewAllLabelsPrompt.value && !accountPickerOpen.value &&
                    contactMailsEntry.value == null && reauthorization == null &&
                    connection.mailboxPasswordEmail == null && mailMoveForm?.task == null &&
                    (draftDetailVisible.value || (detailOpen.value && connection.detail != null))) ||
            (searchOpen.value && !secondaryPageVisible)

    // SideEffect runs after every successful composition, so the host is told the current value on
    // each recomposition, not only when it changes.
    SideEffect { onEdgeSwipeToggle(secondaryPageVisible) }
    SideEffect { onSwipeBackAvailability(swipeBackAvailable) }
    // One holder is shared by all pages. Each page is saved under its own key, and removeState on
    // a key makes that page start fresh the next time it opens.
    val stateHolder = rememberSaveableStateHolder()
    // Opens a saved draft once the compose page is closed and the draft detail is shown.
    LaunchedEffect(pendingDraftDetail.value, composeVisible.value, draftDetailVisible.value, connection.detail) {
        // Each early return leaves pendingDraftDetail set, so the effect retries when any of its
        // keys changes. A null uid likewise returns before the pending value is cleared.
        val pending = pendingDraftDetail.value ?: return@LaunchedEffect
        val detail = connection.detail ?: return@LaunchedEffect
        if (!composeVisible.value && draftDetailVisible.value) {
            // A missing folder path is passed as an empty string. The pending entry is cleared
            // only after loadSavedDraft has been called, so each pending draft is loaded once.
            detail.loadSavedDraft(pending.uid ?: return@LaunchedEffect, pending.folderPath.orEmpty())
            pendingDraftDetail.value = null
        }
    }
    // Strings and palette come from the loaded pair; the early return above guarantees it is
    // non-null here.
    CompositionLocalProvider(
        LocalEmailHomeStrings provides homeResources.first,
        LocalEmailHomePalette provides homeResources.second,
        LocalEmailHostDensity provides density,
    ) {
        // All state is passed down as MutableState holders rather than values, so the nested pages
        // can open and close each other by writing the shared flags.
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

// Closes the account menu; refuses the action while the corporate mailbox is disabled or unavailable.
internal fun allowHomeAccountAction(
    connection: EmailHomeConnection,
    context: Context,
    accountMenuOpen: MutableState<Boolean>,
): Boolean {
    // The menu is closed before the check, so it closes even when the action is refused.
    accountMenuOpen.value = false
    // Allowed only when the corporate mailbox is neither disabled nor unavailable; in either of
    // those cases the user gets a short toast and the caller must skip the action.
    if (!connection.corporateMailboxDisabled && !connection.corporateMailboxUnavailable) {
        return true
    }
    // The toast text is looked up by key through LanguageManager rather than from Android
    // resources.
    EmailToast.show(
        context,
        LanguageManager.text("settings.account.disabled_title"),
        Toast.LENGTH_SHORT,
    )
    return false
}

// Body of the home route: shows the mail-move page, the mailbox password page, the mailbox
// or the provider setup screen, depending on the connection state.
@Composable
private fun EmailHomeRouteContent(
    overlayPageVisible: Boolean,
    connection: EmailHomeConnection,
    reauthorization: LinkedMail?,
    mailMoveForm: EmailMailMoveFormState?,
    layout: WindowLayoutInfo,
    secondaryPageVisible: Boolean,
    refreshToken: Int,
    swipeBackAvailable: Boolean,
    detailOpen: MutableState<Boolean>,
    composeVisible: MutableState<Boolean>,
    viewAllLabelsPrompt: MutableState<Boolean>,
    accountPickerOpen: MutableState<Boolean>,
    accountsExpanded: MutableState<Boolean>,
    close: () -> Unit,
    onBackFromSettings: (() -> Unit) -> Unit,
    onPendingEmailBack: (String) -> Unit,
    onAiRequestStart: () -> Unit,
    hostIdentity: EmailHostIdentity?,
    forwardComposeOpen: MutableState<Boolean>,
    contactMailsEntry: MutableState<ContactUiModel?>,
    draftDetailVisible: MutableState<Boolean>,
    actionsExpanded: MutableState<Boolean>,
    cachedAccounts: CachedHomeAccounts?,
    stateHolder: SaveableStateHolder,
    replyAll: MutableState<Boolean>,
    searchAllBusy: MutableState<Boolean>,
    mailboxDeleteBusy: MutableState<Boolean>,
    settingsOpen: MutableState<Boolean>,
    validateTask: MutableState<Long?>,
    validateMailboxPasswordEmail: MutableState<String?>,
    inboxSyncLimitConfirm: MutableState<Boolean>,
    mailEngineSetupOpen: MutableState<Boolean>,
    pendingDraftDetail: MutableState<PendingDraftDetail?>,
    openMailboxSession: suspend (String) -> EmailProtocolSession?,
    pendingLoadMoreFolder: MutableState<String?>,
    context: Context,
    forwardedMail: MutableState<LinkedMail?>,
    searchOpen: MutableState<Boolean>,
    allowAiAccountSwitch: Boolean,
    selectedProviderId: MutableState<Int?>,
    settingsPage: MutableState<String?>,
    selectedProvider: EmailProviderConfig?,
    onNotificationBadgeCountChanged: (Long) -> Unit,
    retry: () -> Unit,
) {
    // Keyed on the mail address, not on the account object, so the effect restarts only when a
    // different account needs reauthorization.
    LaunchedEffect(reauthorization?.mail) {
        // The reauthorization value is turned into an action object, which is then run with this
        // effect's coroutine scope. Because the key is the address, the effect does not rerun
        // while the same account stays pending.
        ReauthorizationAccountsCollapse(reauthorization, accountsExpanded)(this)
    }
    // From here on, a null list view model means no mailbox is open; the mail-move back action and
    // the mailbox branch both test it.
    val mailListViewModel = connection.mailbox
    // Only the mailbox root keeps the adaptive (dual-pane) layout; a page above it is single-pane.
    EmailHomeSafeArea(layout, refreshToken, !secondaryPageVisible, swipeBackAvailable) {
    // The first matching branch wins. A pending mail-move task therefore hides even a loaded
    // mailbox, and the password page comes before the mailbox.
    when {
        // Both the task in the form state and the view model are required; a task with no view
        // model falls through to the later branches.
        mailMoveForm?.task != null && connection.mailMove != null -> {
            // Without a mailbox the back action leaves the page; otherwise it closes the move page.
            val closeMailMoveAndReturnHome = remember(mailListViewModel, close, connection) {
                {
                    // With no mailbox behind the move page there is nothing to return to, so the
                    // whole email screen is closed.
                    if (mailListViewModel == null) {
                        close()
                    } else {
                        connection.mailMove.closeMigrationPage()
                    }
                }
            }
            // The same lambda serves the system back press and the page's own back button, so both
            // leave the page the same way.
            EmailDetailBackHandler(onBack = closeMailMoveAndReturnHome)
            val mailMoveViewModel = connection.mailMove
            EmailMailMovePage(
                state = mailMoveForm,
                // Remembered per view model so the actions stay the same across recompositions.
                onPasswordChange = remember(mailMoveViewModel) { UpdatePasswordAction(mailMoveViewModel) },
                onSubmit = remember(mailMoveViewModel) { SubmitMailMoveAction(mailMoveViewModel) },
                onBack = closeMailMoveAndReturnHome
            )
        }

        // Shown while the connection waits for a mailbox password; connection.mailboxPasswordEmail
        // also counts toward overlayPageVisible and blocks swipe-back.
        connection.mailboxPasswordEmail != null -> {
            // The back handler and the page's own back button share this lambda; leaving with no
            // account left closes the mail screen.
            val leavePassword = remember(onBackFromSettings, close) {
                { onBackFromSettings(close) }
            }
            // The back handler is registered before the page, so system back leaves through
            // onBackFromSettings with close as its fallback.
            EmailDetailBackHandler(onBack = leavePassword)
            // The page shows a loading state both while the password is being submitted and while
            // the connection itself is loading.
            EmailMailboxPasswordPage(
                email = connection.mailboxPasswordEmail,
                password = connection.mailboxPassword,
                isLoading = connection.mailboxPasswordSubmitting || connection.loading,
                passwordFailed = connection.mailboxPasswordError,
                onPasswordChange = onPendingEmailBack,
                onSubmit = onAiRequestStart,
                onBack = leavePassword,
            )
        }

        // Shown only once loading has finished; while the connection loads, the else branch shows
        // the top bar and folder content instead.
        mailListViewModel != null && !connection.loading -> {
            val mailUiState = mailListViewModel.uiState.collectAsStateWithLifecycle().value
            // Null when there is no contacts view model or its state has no directory.
            val mailParticipantDisplayState = connection.contacts?.state
                ?.collectAsStateWithLifecycle()
                ?.value
                ?.directory
            // Rebuilt only when the directory changes; without a directory an empty
            // MailParticipantNames is provided, so rows fall back to their own sender text.
            val mailParticipantNames = remember(mailParticipantDisplayState) {
                mailParticipantDisplayState?.mailParticipantNames() ?: MailParticipantNames()
            }
            // Pairs of folder path and message uid for the rows on screen. They serve only as an
            // effect key, so sender names are refreshed whenever the visible rows change.
            val visibleSenderRecordKeys = remember(mailUiState.rows) {
                mailUiState.rows.map { row ->
                    row.folderPath to row.message.uid()
                }
            }
            LaunchedEffect(mailListViewModel, mailParticipantDisplayState, visibleSenderRecordKeys) {
                // A sender-name update is built from the list model, the directory and the names,
                // then run in this effect's scope; a change of any key cancels the previous run.
                MailboxSenderNamesUpdate(mailListViewModel, mailParticipantDisplayState, mailParticipantNames)(this)
            }
            val mailDetailViewModel = connection.detail
            val mailDetailUiState = mailDetailViewModel?.uiState?.collectAsStateWithLifecycle()?.value
            // Saved per mailbox and seeded with the folder shown when the mailbox first opens, so
            // the reset below can compare the old folder with the new one.
            val currentFolderPathState = rememberSaveable(connection.mailbox) {
                mutableStateOf(mailUiState.currentFolderPath)
            }
            LaunchedEffect(mailUiState.currentFolderPath) {
                // Runs when the folder path changes. The reset action receives the list state, the
                // saved previous path and the detail flag.
                FolderChangeReset(mailUiState, currentFolderPathState, detailOpen)(this)
            }
            val mailSettingsViewModel = connection.settings
            val mailSettingsUiState = mailSettingsViewModel?.state?.collectAsStateWithLifecycle()?.value
            // A global flow of notification targets, collected only while this lifecycle is at
            // least STARTED.
            val notificationTarget = EmailNotificationNavigation.target.collectAsStateWithLifecycle().value
            // A new notification target starts with the switching flag cleared again.
            val notificationTargetHandled = remember(notificationTarget) { mutableStateOf(false) }
            // The host lifecycle state is collected as a value so that it can key the effect
            // below. Notification routing is then retried when the host moves, for example, back
            // to RESUMED.
            val hostLifecycleState = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsStateWithLifecycle().value
            // Reruns when the target, loading flag, account address, settings state or host
            // lifecycle changes, so a notification that arrives before the account is ready is
            // routed once it is.
            LaunchedEffect(
                notificationTarget,
                connection.loading,
                connection.email,
                mailSettingsUiState,
                hostLifecycleState,
            ) {
                // Without a host identity no notification is routed, and the target stays
                // uncollected by this screen.
                if (hostIdentity != null) {
                    NotificationRouteAction(
                        hostLifecycleState,
                        notificationTarget,
                        hostIdentity,
                        connection,
                        mailSettingsUiState,
                        mailSettingsViewModel,
                        mailDetailViewModel,
                        mailListViewModel,
                        composeVisible,
                        notificationTargetHandled,
                        viewAllLabelsPrompt,
                        searchOpen,
                        forwardComposeOpen,
                        contactMailsEntry,
                        draftDetailVisible,
                        actionsExpanded,
                        accountsExpanded,
                        detailOpen,
                    )(this)
                }
            }
            // Runs on every change of the expanded flag; the helper decides whether to load
            // accounts through the settings model.
            LaunchedEffect(accountsExpanded.value) {
                loadAccountsWhenExpanded(mailSettingsViewModel, accountsExpanded)
            }
            // Runs whenever the compose flag changes, so the contact mail list can be refreshed
            // after compose closes.
            LaunchedEffect(composeVisible.value) {
                refreshContactMailsWhenHidden(connection, composeVisible, contactMailsEntry)
            }
            val lifecycleOwner = LocalLifecycleOwner.current
            LaunchedEffect(lifecycleOwner, mailListViewModel) {
                // Keyed on the lifecycle owner and list model, so it restarts for a new mailbox or
                // host.
                observeDetailVisibility(lifecycleOwner, draftDetailVisible, mailListViewModel)
            }
            // The names are provided as a composition local, so nested rows and pages read them
            // without passing them down.
            CompositionLocalProvider(LocalMailParticipantNames provides mailParticipantNames) {
                EmailHomeRouteMailboxContent(
                    connection,
                    mailListViewModel,
                    mailUiState,
                    mailDetailUiState,
                    mailSettingsUiState,
                    mailParticipantNames,
                    cachedAccounts,
                    hostIdentity,
                    stateHolder,
                    context,
                    detailOpen,
                    composeVisible,
                    draftDetailVisible,
                    contactMailsEntry,
                    forwardComposeOpen,
                    viewAllLabelsPrompt,
                    searchOpen,
                    actionsExpanded,
                    accountsExpanded,
                    pendingDraftDetail,
                    reauthorization,
                    openMailboxSession,
                    close,
                    allowAiAccountSwitch,
                )
            }
        }

        else -> {
            // Provider setup is shown only when no corporate mailbox exists and a settings model
            // can run it; otherwise the fallback shows the top bar, with a retry button when the
            // connection failed.
            if (connection.corporateMailboxMissing && connection.settings != null) {
                // Provider setup runs inside a plain MaterialTheme rather than the email palette.
                MaterialTheme {
                    ProviderOrLoginStep(
                        close,
                        selectedProviderId,
                        settingsPage,
                        connection.loading,
                        selectedProvider,
                        connection
                    )
                }
            } else {
                // BoxWithConstraints exposes the maximum height, which the folder content uses to
                // size its account menu.
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(paletteBackgroundColor()),
                ) {
                    // The folder content receives this constraints scope; account switches go
                    // through the settings model, and nothing happens when it is null.
                    EmailHomeRouteFolderContent(
                        cachedAccounts,
                        connection,
                        hostIdentity,
                        close,
                        accountsExpanded,
                        composeVisible,
                        secondaryPageVisible,
                        accountsExpanded,
                        { email -> connection.settings?.activate(email) },
                        allowAiAccountSwitch,
                        actionsExpanded,
                        retry,
                        this,
                        onNotificationBadgeCountChanged,
                    )
                }
            }
        }
    }
    }
    // Composed after the safe area and outside the when, so the reauthorization host is present on
    // every branch whenever a settings model exists.
    connection.settings?.let { settings ->
        EmailReauthorizationHost(settings)
    }
}

// The open mailbox: wires the compose, detail, contacts, settings and search pages and the
// list/detail panes of EmailHomeContent to the route state.
@Composable
private fun EmailHomeRouteMailboxContent(
    connection: EmailHomeConnection,
    listViewModel: MailListViewModel,
    listUiState: MailListUiState,
    detailUiState: MailDetailUiState?,
    settingsState: EmailSettingsState?,
    participantNames: MailParticipantNames,
    cachedCorporateAccounts: CachedHomeAccounts?,
    currentIdentity: EmailHostIdentity?,
    holder: SaveableStateHolder,
    context: Context,
    detailOpen: MutableState<Boolean>,
    composeVisible: MutableState<Boolean>,
    detailPaneVisible: MutableState<Boolean>,
    contactMailsEntry: MutableState<ContactUiModel?>,
    contactsOpen: MutableState<Boolean>,
    settingsOpen: MutableState<Boolean>,
    searchOpen: MutableState<Boolean>,
    actionsExpanded: MutableState<Boolean>,
    accountsExpanded: MutableState<Boolean>,
    pendingDraftDetail: MutableState<PendingDraftDetail?>,
    reauthorization: LinkedMail?,
    onResolveDraftAccount: suspend (String) -> EmailProtocolSession?,
    onClose: () -> Unit,
    showHomeBackButton: Boolean,
) {
    // What the compose page opens with; openCompose fills these in before it shows the page.
    val composeReplyMode = rememberSaveable(connection.mailbox) { mutableStateOf<String?>(null) }
    val composeSourceUid = rememberSaveable(connection.mailbox) { mutableStateOf<Long?>(null) }
    val composeEditUid = rememberSaveable(connection.mailbox) { mutableStateOf<Long?>(null) }
    val composeSentTemplate = rememberSaveable(connection.mailbox) { mutableStateOf(false) }
    val composeLocalDraftId = rememberSaveable(connection.mailbox) { mutableStateOf<String?>(null) }
    val composeToAddress = rememberSaveable(connection.mailbox) { mutableStateOf<String?>(null) }
    val composeToName = rememberSaveable(connection.mailbox) { mutableStateOf<String?>(null) }
    val composePrefill = remember(connection.mailbox) { mutableStateOf<MailReplyForwardPrefill?>(null) }
    // The row opened in the detail pane, and its local draft id when it is a failed local draft.
    val selectedMessage = remember(connection.mailbox) { mutableStateOf<IMAPMessage?>(null) }
    val selectedDraftId = rememberSaveable(connection.mailbox) { mutableStateOf<String?>(null) }
    // Passed as refreshKey to MailDetailRoute; it starts at 0 and is never saved.
    val detailRefresh = remember { mutableStateOf(0) }
    val selectionMode = rememberSaveable { mutableStateOf(false) }
    // May be null. The detail, contact mail and search pages of EmailHomeContent all require it
    // and are skipped while it is missing.
    val detailViewModel = connection.detail
    // Reply and forward build a quoting prefill only when the detail shows the source message. The
    // local draft id is passed only for a plain edit, that is with no mode and an edit uid.
    // Closing either detail clears the selected draft id and the detail model's selection.
    EmailHomeContent(
        controller = connection.composer,
        cachedAccounts = cachedCorporateAccounts,
        identity = currentIdentity,
        settingsState = settingsState,
        holder = holder,
        connection = connection,
        listViewModel = listViewModel,
        detailViewModel = detailViewModel,
        layoutState = rememberAdaptiveLayoutState(),
        composeVisibleState = composeVisible,
        detailOpenState = detailOpen,
        dualPaneDetailState = detailPaneVisible,
        detailRefreshState = detailRefresh,
        selectedContactState = contactMailsEntry,
        contactsOpenState = contactsOpen,
        settingsOpenState = settingsOpen,
        searchOpenState = searchOpen,
        onCloseDetail = { closeDetailForMailboxSwitch(detailViewModel, detailOpen, selectedDraftId) },
        onReplyForward = { mode, sourceUid, editUid ->
            openCompose(
                connection, holder, detailOpen, composeReplyMode, composeSourceUid, composeEditUid,
                composeSentTemplate, composeLocalDraftId, composePrefill, composeToAddress, composeToName,
                actionsExpanded, composeVisible, mode, sourceUid, editUid,
                replyPrefillFor(detailUiState, sourceUid),
                if (mode == null && editUid != null) selectedDraftId.value else null,
            )
        },
        onCloseContactMails = { search, detail -> clearOrSelectMail(search, detail, contactMailsEntry) },
        onCloseSearch = CloseSearchAction(connection, searchOpen),
        onCloseDualPaneDetail = { closeDetailForMailboxSwitch(detailViewModel, detailPaneVisible, selectedDraftId) },
        composeContent = { compose, senderAddresses, thirdPartyAccounts, fromAddresses, senderNames, senderTenantIds ->
            homeComposeContent(
                connection, compose, senderAddresses, settingsState, thirdPartyAccounts, composeVisible,
                composeEditUid, composeReplyMode, composeSentTemplate, detailOpen, detailPaneVisible,
                listViewModel, composeLocalDraftId, pendingDraftDetail, holder, onResolveDraftAccount,
                fromAddresses, senderNames, senderTenantIds, composeSourceUid, composePrefill,
                composeToAddress, composeToName,
            )
        },
        contactMailsContent = { contact, search, detail ->
            searchWithParticipants(
                participantNames, contact, listViewModel, detail, contactMailsEntry, search, connection,
                holder, composeVisible, composeEditUid, composeReplyMode, composeSentTemplate, detailOpen,
                actionsExpanded, composeSourceUid, composePrefill, composeToName, composeLocalDraftId,
                composeToAddress,
            )
        },
        contactsContent = {
            emailContactsSection(
                connection, holder, detailOpen, composeReplyMode, composeSourceUid, composeEditUid,
                composeSentTemplate, composeLocalDraftId, composeToAddress, composeToName, composeVisible,
                contactMailsEntry, contactsOpen, composePrefill, actionsExpanded,
            )
        },
        settingsContent = { emailSettingsSection(connection, settingsOpen) },
        searchContent = { detail ->
            mailSearchSection(
                listViewModel, detail, connection, searchOpen, holder, detailOpen, composeReplyMode,
                composeSourceUid, composeEditUid, composeSentTemplate, composeLocalDraftId,
                composeToAddress, composeToName, composeVisible, composePrefill, actionsExpanded,
            )
        },
        listPane = {
            mailListSection(
                holder, connection, reauthorization, rememberAdaptiveLayoutState(), listViewModel,
                detailPaneVisible, detailUiState, connection.loading, connection.composer != null,
                settingsState, listUiState, onClose, accountsExpanded, searchOpen, context, detailOpen,
                composeReplyMode, composeSourceUid, composeEditUid, composeSentTemplate,
                composeLocalDraftId, composeToAddress, composeToName, composeVisible, contactsOpen,
                settingsOpen, selectedMessage, selectedDraftId, detailViewModel, connection.settings,
                selectionMode, showHomeBackButton, actionsExpanded, composePrefill,
            )
        },
        detailPane = {
            MailDetailOrPlaceholder(
                mailDetailViewModel = detailViewModel,
                mailListViewModel = listViewModel,
                mailDetailVisible = detailPaneVisible,
                selectedMailId = selectedDraftId,
                model = connection,
                savedStateHolder = holder,
                composeRequest = detailOpen,
                replyTo = composeReplyMode,
                forwardTo = composeSourceUid,
                editingDraftRequest = composeEditUid,
                bodyToCompose = composeSentTemplate,
                composeSubject = composeLocalDraftId,
                initialComposeAttachments = composeToAddress,
                selectedMessage = composeToName,
                composeVisible = composeVisible,
                bodyUi = detailUiState,
                selectedMail = composePrefill,
                mailDetailAccountOverride = actionsExpanded,
                mailListState = selectedMessage,
            )
        },
    )
}

/**
 * Thin accessors that read or write the state's value directly, with no extra logic.
 */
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

/**
 * Body of the mailbox home screen: shows exactly one of compose, detail, contact mails,
 * contacts, settings, search or the adaptive list/detail panes, plus the send status popup.
 */
@Composable
private fun EmailHomeContent(
    controller: EmailComposeController?,
    cachedAccounts: CachedHomeAccounts?,
    identity: EmailHostIdentity?,
    settingsState: EmailSettingsState?,
    holder: SaveableStateHolder,
    connection: EmailHomeConnection,
    listViewModel: MailListViewModel,
    detailViewModel: MailDetailViewModel?,
    layoutState: AdaptiveLayoutState,
    composeVisibleState: MutableState<Boolean>,
    detailOpenState: MutableState<Boolean>,
    dualPaneDetailState: MutableState<Boolean>,
    detailRefreshState: MutableState<Int>,
    selectedContactState: MutableState<ContactUiModel?>,
    contactsOpenState: MutableState<Boolean>,
    settingsOpenState: MutableState<Boolean>,
    searchOpenState: MutableState<Boolean>,
    onCloseDetail: () -> Unit,
    onReplyForward: (MailReplyForwardMode?, Long?, Long?) -> Unit,
    onCloseContactMails: (MailSearchViewModel, MailDetailViewModel) -> Unit,
    onCloseSearch: () -> Unit,
    onCloseDualPaneDetail: () -> Unit,
    composeContent: @Composable (
        compose: EmailComposeModels,
        senderAddresses: List<String>,
        thirdPartyAccounts: List<ManagedMailAccount>,
        fromAddresses: List<String>,
        senderNames: Map<String, String>,
        senderTenantIds: Map<String, Long>,
    ) -> Unit,
    contactMailsContent: @Composable (ContactUiModel, MailSearchViewModel, MailDetailViewModel) -> Unit,
    contactsContent: @Composable () -> Unit,
    settingsContent: @Composable () -> Unit,
    searchContent: @Composable (MailDetailViewModel) -> Unit,
    listPane: @Composable () -> Unit,
    detailPane: @Composable () -> Unit,
) {
    // A Box is used so the send-status popup can be aligned at the bottom over whichever page is
    // shown.
    Box(modifier = Modifier.fillMaxSize()) {
        // If compose is requested but no controller exists, the chain falls through to the next
        // page instead of showing compose.
        if (composeVisibleState.value && controller != null) {
            // Reuses the current compose models when present; otherwise the controller opens new
            // ones.
            val compose = controller.current ?: controller.open()
            // Cached accounts only apply to the host they were loaded for.
            val homeAccounts = cachedAccounts?.takeIf { it.identity == identity }
            // Disabled corporate accounts are dropped before any sender list is built, so they
            // never appear as sender, from address, name or tenant.
            val corporateAccounts = homeAccounts?.corporateAccounts.orEmpty().filter { !it.isDisabled }
            // Settings accounts by trimmed address, keeping the first one per case-insensitive address.
            val settingsAccounts = settingsState?.accounts.orEmpty()
                .mapNotNull { item ->
                    item.email?.trim()?.takeIf { it.isNotEmpty() }?.let { address -> address to item }
                }
                .distinctBy { (address, _) -> address.lowercase(Locale.ROOT) }
            // Primary addresses plus aliases that look like mail addresses.
            val senderAddresses = settingsAccounts.flatMap { (address, item) ->
                listOf(address) + item.emailAliases.orEmpty().map { it.trim() }.filter { it.indexOf('@') > 0 }
            } + corporateAccounts.flatMap { item ->
                listOfNotNull(item.email?.trim()?.takeIf { it.isNotEmpty() }) +
                    item.emailAliases.orEmpty().map { it.trim() }.filter { it.indexOf('@') > 0 }
            }
            // Third-party accounts also come only from cached accounts that match the current host
            // identity.
            val thirdPartyAccounts = homeAccounts?.thirdPartyAccounts.orEmpty()
            // Only primary addresses, without aliases, deduplicated case-insensitively. Settings
            // entries come first, so on a clash the settings spelling is kept.
            val fromAddresses = (
                settingsAccounts.map { it.first } +
                    corporateAccounts.mapNotNull { item ->
                        item.email?.trim()?.takeIf { it.isNotEmpty() }
                    }
                ).distinctBy { it.lowercase(Locale.ROOT) }
            // The tenant ids are built from the enabled corporate accounts and the deduplicated
            // settings accounts.
            val senderTenantIds = composeCorporateSenderTenantIds(corporateAccounts, settingsAccounts.map { it.second })
            // Lower-cased address to trimmed user name; corporate entries override settings entries.
            val senderNames = settingsAccounts.associate { (address, item) ->
                address.lowercase(Locale.ROOT) to item.userName.orEmpty().trim()
            } + corporateAccounts.mapNotNull { item ->
                item.email?.trim()?.takeIf { it.isNotEmpty() }?.let { address ->
                    address.lowercase(Locale.ROOT) to item.userName.orEmpty().trim()
                }
            }
            // The compose page saves its state under "mail_compose"; openCompose removes that key
            // first, so each new compose starts fresh.
            holder.SaveableStateProvider("mail_compose") {
                composeContent(compose, senderAddresses, thirdPartyAccounts, fromAddresses, senderNames, senderTenantIds)
            }
        } else if (detailOpenState.value && detailViewModel != null) {
            // System back runs the same close callback as the detail's own close action.
            EmailDetailBackHandler(onCloseDetail)
            MailDetailRoute(
                listViewModel,
                detailViewModel,
                onCloseDetail,
                onReplyForward,
                refreshKey = detailRefreshState.value,
            )
        } else if (selectedContactState.value != null && !connection.corporateMailboxDisabled &&
            connection.contactMails != null && detailViewModel != null
        ) {
            // The branch condition has just checked the contact for non-null, and checkNotNull
            // reads the state again.
            val contact = checkNotNull(selectedContactState.value)
            // The contact's display address opens the contact mail search model that both the page
            // and its back handler use.
            val contactMails = connection.contactMails.open(contact.displayEmail())
            // Back first clears a selected mail; only when none is selected does it leave the
            // contact page (see clearOrSelectMail).
            EmailDetailBackHandler { onCloseContactMails(contactMails, detailViewModel) }
            // The saved state is kept per contact id, so each contact's list keeps its own scroll
            // and selection; the contacts page removes this key before it opens a contact.
            holder.SaveableStateProvider("contact_mails:${contact.id}") {
                contactMailsContent(contact, contactMails, detailViewModel)
            }
        } else if (contactsOpenState.value && connection.contacts != null) {
            holder.SaveableStateProvider("mail_contacts") {
                contactsContent()
            }
        } else if (settingsOpenState.value && connection.settings != null) {
            holder.SaveableStateProvider("mail_settings") {
                settingsContent()
            }
        } else if (searchOpenState.value && connection.search != null && detailViewModel != null) {
            // Back from search resets the search controller before it drops the flag.
            EmailDetailBackHandler(onCloseSearch)
            // The search page's state is saved under "mail_search", so it survives while another
            // page is shown on top.
            holder.SaveableStateProvider("mail_search") {
                searchContent(detailViewModel)
            }
        } else {
            // The back handler is registered only while the detail pane is shown, so in the
            // list-only state back falls through to the host.
            if (dualPaneDetailState.value) {
                EmailDetailBackHandler(onCloseDualPaneDetail)
            }
            AdaptivePaneScaffold(
                layoutState,
                dualPaneDetailState.value,
                0.42f,
                primaryPane = listPane,
                secondaryPane = detailPane,
            )
        }
        // The send-status popup is hidden while compose is visible and shows the manager's latest
        // status over every other page.
        if (!composeVisibleState.value) {
            MailSendStatusPopupHost(
                MailSendStatusManager.status.collectAsStateWithLifecycle().value,
                Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
            )
        }
    }
}

/**
 * The callbacks below run in this order: plain close, close after discard, close after send with a
 * mailbox refresh, and close after a draft save.
 */
@Composable // Mark function as composable UI.
// Shows the compose route for a new, reply/forward or edited draft message.
private fun homeComposeContent(
  connection: EmailHomeConnection,
  models: EmailComposeModels,
  localAddresses: List<String>,
  settings: EmailSettingsState?,
  managedAccounts: List<ManagedMailAccount>,
  composeRequested: MutableState<Boolean>,
  messageUid: MutableState<Long?>,
  replyMode: MutableState<String?>,
  sending: MutableState<Boolean>,
  composeLoading: MutableState<Boolean>,
  sheetOpen: MutableState<Boolean>,
  listModel: MailListViewModel,
  sourceKey: MutableState<String?>,
  pendingDraft: MutableState<PendingDraftDetail?>,
  holder: SaveableStateHolder,
  extraContent: suspend (String) -> EmailProtocolSession?,
  senderOptions: List<String>,
  contactOverlays: Map<String, String>,
  pendingContacts: Map<String, Long>,
  editDraftId: MutableState<Long?>,
  prefill: MutableState<MailReplyForwardPrefill?>,
  toAddress: MutableState<String?>,
  ccAddress: MutableState<String?>,
) {
  // Addresses of the local, linked third-party and managed accounts.
  val composeAddresses = localAddresses +
    settings?.thirdPartyAccounts.orEmpty().map { it.mail } +
    managedAccounts.map { it.email }
  // Addresses of accounts that are expired or lack a mark or credentials.
  val expiredAddresses = settings?.thirdPartyAccounts.orEmpty()
    .filter { it.authExpired || it.mark.isBlank() }
    .map { it.mail } +
    managedAccounts.filter { it.authExpired || !it.credentialAvailable }
      .map { it.email }
  // replyMode holds an enum constant name written by openCompose; valueOf turns it back into the
  // enum and would throw IllegalArgumentException for any other string.
  MailComposeRoute(
    messageUid.value,
    sourceKey.value,
    replyMode.value?.let { rawMode ->
      MailReplyForwardMode.valueOf(rawMode)
    },
    editDraftId.value,
    connection.isCorporateMailbox,
    sending.value,
    toAddress.value,
    ccAddress.value,
    {
      // The first callback only drops the compose flag; the other flags are left as they are.
      composeRequested.value = false
    },
    {
      // When messageUid is set, replyMode is null and sending is false, composeLoading and
      // sheetOpen are also cleared, so no page waits on the draft that was left.
      composeRequested.value = false
      if (messageUid.value != null && replyMode.value == null && !sending.value) {
        composeLoading.value = false
        sheetOpen.value = false
      }
    },
    {
      // The mailbox is refreshed before the flags are cleared; refreshMailbox is called even when
      // compose itself is left open.
      listModel.refreshMailbox()
      if (messageUid.value != null && replyMode.value == null && !sending.value) {
        composeLoading.value = false
        sheetOpen.value = false
      }
    },
    { uid, key, saveAddress ->
      if (sourceKey.value != null || saveAddress.equals(connection.email, true)) {
        // Refreshes when a source key is set, or when the draft was saved to the current account;
        // the address comparison ignores case.
        listModel.refreshMailbox()
      }
      if (messageUid.value != null && sourceKey.value == null &&
        saveAddress.equals(connection.email, true)
      ) {
        // Applies only when messageUid is set, there is no sourceKey and the draft was saved to
        // the current account, ignoring case; the draft detail is then kept showing with the saved
        // draft.
        composeLoading.value = true
        sheetOpen.value = true
        // EmailHomeRoute's saved-draft effect reads this. It loads the draft once composeRequested
        // drops below and the draft detail flag is true, then clears the pending entry.
        pendingDraft.value = PendingDraftDetail(uid, key)
      } else if (sourceKey.value == null) {
        // With no source key and a draft saved elsewhere, or no messageUid, both flags are cleared
        // and nothing is loaded.
        composeLoading.value = false
        sheetOpen.value = false
      }
      composeRequested.value = false
      // Removing the saved compose state after the save makes the next compose start empty rather
      // than reopen this draft.
      holder.removeState("mail_compose")
    },
    models.send,
    extraContent,
    models.reply,
    models.htmlEditor,
    connection.contacts,
    composeAddresses,
    senderOptions,
    expiredAddresses,
    contactOverlays,
    pendingContacts,
    prefill.value,
  )
}

/**
 * Clears both flags and the draft action in one step.
 */
private fun resetComposeState(
  composeLoading: MutableState<Boolean>,
  sheetOpen: MutableState<Boolean>,
  draftAction: MutableState<String?>,
) {
  composeLoading.value = false
  sheetOpen.value = false
  draftAction.value = null
}

// Opens the compose route with the current draft action.
private fun openComposeFromAction(
  draftAction: MutableState<String?>,
  connection: EmailHomeConnection,
  holder: SaveableStateHolder,
  composeRequested: MutableState<Boolean>,
  messageUid: MutableState<Long?>,
  replyMode: MutableState<String?>,
  sending: MutableState<Boolean>,
  composeLoading: MutableState<Boolean>,
  sheetOpen: MutableState<Boolean>,
  sourceKey: MutableState<String?>,
  editDraftId: MutableState<Long?>,
  prefill: MutableState<MailReplyForwardPrefill?>,
  toAddress: MutableState<String?>,
  ccAddress: MutableState<String?>,
  mode: MailReplyForwardMode?,
  mail: Long?,
  draft: Long?,
) {
  // The draft action is passed to openCompose as its deep link. It is stored there, and its
  // non-null value keeps openCompose's sent-folder flag false.
  openCompose(
    connection,
    holder,
    composeLoading,
    replyMode,
    editDraftId,
    messageUid,
    sending,
    sourceKey,
    prefill,
    toAddress,
    ccAddress,
    sheetOpen,
    composeRequested,
    mode,
    mail,
    draft,
    deepLink = draftAction.value,
  )
}

// Clears the selected search result, or the selected contact when no mail is selected.
private fun clearOrSelectMail(
  search: MailSearchViewModel,
  detail: MailDetailViewModel,
  selectedContact: MutableState<ContactUiModel?>,
) {
  // Reads the current search state once; back is handled in two steps, where the first clears the
  // selected mail and the second closes the contact page.
  val hasSelectedMail = search.uiState.value.selectedMessageKey != null
  if (hasSelectedMail) {
    // Both the search controller and the detail model are cleared, so the list selection and the
    // detail pane stay in step.
    search.controller.clearSelection()
    detail.clearSelectedMail()
  } else {
    // With no mail selected, clearing the contact closes the contact mail page in
    // EmailHomeContent.
    selectedContact.value = null
  }
}

@Composable // Mark function as composable UI.
// Shows the embedded mail search with participant names scoped to the conversation contact.
private fun searchWithParticipants(
  participantNames: MailParticipantNames,
  composeBlock: ContactUiModel,
  listModel: MailListViewModel,
  detailModel: MailDetailViewModel,
  selectedContact: MutableState<ContactUiModel?>,
  searchModel: MailSearchViewModel,
  connection: EmailHomeConnection,
  holder: SaveableStateHolder,
  composeRequested: MutableState<Boolean>,
  messageUid: MutableState<Long?>,
  replyMode: MutableState<String?>,
  sending: MutableState<Boolean>,
  composeLoading: MutableState<Boolean>,
  sheetOpen: MutableState<Boolean>,
  editDraftId: MutableState<Long?>,
  prefill: MutableState<MailReplyForwardPrefill?>,
  ccAddress: MutableState<String?>,
  sourceKey: MutableState<String?>,
  toAddress: MutableState<String?>,
) {
  // Rebuilt only when the names or the contact change, so the scoped names keep their identity
  // across recompositions.
  val scopedParticipantNames = remember(participantNames, composeBlock) {
    participantNames.withConversationContact(composeBlock)
  }
  CompositionLocalProvider(
    LocalMailParticipantNames provides scopedParticipantNames,
  ) {
    // The close callback clears the selected contact, and a compose request is passed to
    // openCompose with the mode and uids from the search page's arguments.
    MailSearchPage(
      listModel,
      detailModel,
      { selectedContact.value = null },
      searchModel,
      { arguments ->
        openCompose(
          connection,
          holder,
          composeLoading,
          replyMode,
          editDraftId,
          messageUid,
          sending,
          sourceKey,
          prefill,
          toAddress,
          ccAddress,
          sheetOpen,
          composeRequested,
          arguments.replyForwardMode,
          arguments.sourceMessageUid,
          arguments.editMessageUid,
        )
      },
      true,
    )
  }
}

@Composable
private fun emailContactsSection(
    connection: EmailHomeConnection,
    holder: SaveableStateHolder,
    composeOpen: MutableState<Boolean>,
    composeMode: MutableState<String?>,
    sourceUid: MutableState<Long?>,
    editUid: MutableState<Long?>,
    draftSubject: MutableState<Boolean>,
    draftBody: MutableState<String?>,
    composeEmail: MutableState<String?>,
    composeName: MutableState<String?>,
    draftTo: MutableState<Boolean>,
    selectedContact: MutableState<ContactUiModel?>,
    contactsVisible: MutableState<Boolean>,
    draftCc: MutableState<MailReplyForwardPrefill?>,
    draftAttachments: MutableState<Boolean>,
) {
    // Throws IllegalStateException if contacts is null; EmailHomeContent composes this section
    // only after checking connection.contacts for null.
    val contacts = checkNotNull(connection.contacts)
    EmailContactsRoute(
        contacts,
        { email, name ->
            openCompose(connection, holder, composeOpen, composeMode, sourceUid, editUid, draftSubject, draftBody, draftCc, composeEmail, composeName, draftAttachments, draftTo, null, null, null)
            // Written after openCompose because openCompose resets these two states to null;
            // written earlier, the address and name would be lost. They are still set when
            // openCompose returns early without opening compose.
            composeEmail.value = email
            composeName.value = name
        },
        { contact ->
            if (!connection.corporateMailboxDisabled) {
                // Reset the contact mail list and its saved state before showing the contact
                connection.contactMails?.clear()
                // The contact's saved state is removed under the same key EmailHomeContent uses,
                // so the contact's mail list opens fresh.
                holder.removeState("contact_mails:${contact.id}")
                selectedContact.value = contact
            }
        },
    ) {
        // The trailing lambda is the contacts page's close action; it only drops the visibility
        // flag.
        contactsVisible.value = false
    }
}

@Composable
private fun emailSettingsSection(
    connection: EmailHomeConnection,
    settingsVisible: MutableState<Boolean>,
) {
    // Throws IllegalStateException if settings is null; EmailHomeContent shows this section only
    // when connection.settings is non-null.
    val settings = checkNotNull(connection.settings)
    EmailSettingsRoute(settings) {
        // Closing settings only drops the flag; the list's settings button removes the saved
        // "mail_settings" state before it reopens the page.
        settingsVisible.value = false
    }
}

@Composable
private fun mailSearchSection(
    listViewModel: MailListViewModel,
    detailViewModel: MailDetailViewModel,
    connection: EmailHomeConnection,
    searchVisible: MutableState<Boolean>,
    holder: SaveableStateHolder,
    composeOpen: MutableState<Boolean>,
    composeMode: MutableState<String?>,
    sourceUid: MutableState<Long?>,
    editUid: MutableState<Long?>,
    draftSubject: MutableState<Boolean>,
    draftBody: MutableState<String?>,
    composeEmail: MutableState<String?>,
    composeName: MutableState<String?>,
    draftTo: MutableState<Boolean>,
    draftCc: MutableState<MailReplyForwardPrefill?>,
    draftAttachments: MutableState<Boolean>,
) {
    // Closing goes through closeSearch(connection, …), so the search controller is reset before
    // the flag drops.
    MailSearchPage(
        listViewModel,
        detailViewModel,
        { closeSearch(connection, searchVisible) },
        checkNotNull(connection.search),
        { arguments: MailComposeArguments ->
            openCompose(connection, holder, composeOpen, composeMode, sourceUid, editUid, draftSubject, draftBody, draftCc, composeEmail, composeName, draftAttachments, draftTo, arguments.replyForwardMode, arguments.sourceMessageUid, arguments.editMessageUid)
        },
    )
}

/**
 * Only drops the flag. The two-argument overload below also resets the controller, and the search
 * page's close action uses that overload.
 */
internal fun closeSearch(searchActive: MutableState<Boolean>) {
    searchActive.value = false
}

/** Resets the search controller, when there is one, before the search flag drops. */
internal fun closeSearch(connection: EmailHomeConnection, searchActive: MutableState<Boolean>) {
    // Resetting first means a reopened search starts with no query or results; without a search
    // model only the flag changes.
    connection.search?.controller?.reset()
    closeSearch(searchActive)
}

@Composable
private fun mailListSection(
    holder: SaveableStateHolder,
    connection: EmailHomeConnection,
    mail: LinkedMail?,
    adaptiveState: AdaptiveLayoutState,
    listViewModel: MailListViewModel,
    selectedMail: MutableState<Boolean>,
    mailDetailUi: MailDetailUiState?,
    isTablet: Boolean,
    isCompact: Boolean,
    settingsState: EmailSettingsState?,
    listState: MailListUiState,
    onBack: () -> Unit,
    listSelection: MutableState<Boolean>,
    draftVisible: MutableState<Boolean>,
    context: Context,
    composeOpen: MutableState<Boolean>,
    composeMode: MutableState<String?>,
    sourceUid: MutableState<Long?>,
    editUid: MutableState<Long?>,
    draftSubject: MutableState<Boolean>,
    draftBody: MutableState<String?>,
    draftTo: MutableState<String?>,
    draftCc: MutableState<String?>,
    draftAttachments: MutableState<Boolean>,
    composeEmail: MutableState<Boolean>,
    composeName: MutableState<Boolean>,
    selectedContact: MutableState<IMAPMessage?>,
    contactsVisible: MutableState<String?>,
    detailViewModel: MailDetailViewModel?,
    settingsViewModel: EmailSettingsViewModel?,
    searchVisible: MutableState<Boolean>,
    isExpanded: Boolean,
    attachmentsVisible: MutableState<Boolean>,
    pickerVisible: MutableState<MailReplyForwardPrefill?>,
) {
    // Keyed "mail_list", so the list's saveable state, such as scroll position, is kept while
    // another page replaces it and restored when the list returns.
    holder.SaveableStateProvider("mail_list") {
        mailSinglePaneContent(connection, mail, adaptiveState, listViewModel, selectedMail, mailDetailUi, isTablet, isCompact, settingsState, listState, onBack, listSelection, draftVisible, context, holder, composeOpen, composeMode, sourceUid, editUid, draftSubject, draftBody, draftTo, draftCc, draftAttachments, composeEmail, composeName, selectedContact, contactsVisible, detailViewModel, settingsViewModel, searchVisible, isExpanded, attachmentsVisible, pickerVisible)
    }
}

// Single-pane mailbox content of the home route: wires the list page callbacks to the route state.
@Composable
internal fun mailSinglePaneContent(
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
    draftState: MutableState<Boolean>,
    replyState: MutableState<String?>,
    forwardState: MutableState<Long?>,
    deleteState: MutableState<Long?>,
    moveState: MutableState<Boolean>,
    spamState: MutableState<String?>,
    markReadState: MutableState<String?>,
    flagState: MutableState<String?>,
    snoozeState: MutableState<Boolean>,
    corporateAddState: MutableState<Boolean>,
    settingsRequested: MutableState<Boolean>,
    selectedMessageState: MutableState<IMAPMessage?>,
    selectedDraftIdState: MutableState<String?>,
    detailViewModel: MailDetailViewModel?,
    settingsViewModel: EmailSettingsViewModel?,
    popupFlag: MutableState<Boolean>,
    showNavigation: Boolean,
    composeOpen: MutableState<Boolean>,
    replyAllState: MutableState<MailReplyForwardPrefill?>) {
    val mailMove = connection.mailMove
    // An empty list stands in when there is no mail-move model; its emptiness drives the
    // pending-password indicator passed to the page.
    val pendingPasswords = mailMove?.pendingPasswords?.collectAsStateWithLifecycle()?.value ?: emptyList()
    // This owner scopes both effects below to the current lifecycle.
    val owner = LocalLifecycleOwner.current
    // Refresh the list while the mailbox is shown and usable.
    if (mail == null && (!detailShown.value || layoutState.supportsDualPane) && !connection.corporateMailboxDisabled) {
        // Restarts when the model, the owner or corporate availability changes. In dual-pane
        // layout it stays composed with the detail open, and the check inside then skips the call.
        LaunchedEffect(mailListModel, owner, connection.corporateMailboxUnavailable) {
            // repeatOnLifecycle runs the block each time the lifecycle reaches STARTED and cancels
            // it below that. Returning to the foreground therefore reports the list as visible
            // again, unless a detail is open at that moment.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                if (!detailShown.value) mailListModel.onMailboxListVisible()
            }
        }
    }
    // Polls the mail-move tasks waiting for a password while no reauthorization is pending and
    // the detail pane is closed. The effect restarts whenever mailMove, mail or detail visibility
    // changes.
    LaunchedEffect(mailMove, owner, mail, detailShown.value) {
        observePendingPasswords(mail, owner, detailShown, mailMove)
    }
    // The menu is shown only when it is expanded, the screen is not busy, and the detail is hidden
    // or the layout is dual-pane. Example: on a single-pane phone with a detail open the menu
    // stays hidden even if menuExpanded is true.
    MailSinglePanePage(
        listUiState,
        mailListModel,
        onNavigation,
        connection.email,
        { menuExpanded.value = false },
        menuExpanded.value && !isBusy && (!detailShown.value || layoutState.supportsDualPane),
        {
            // Every menu callback first sets composeOpen to false, so a second popup never stays
            // open under the new action.
            composeOpen.value = false
            menuExpanded.value = !menuExpanded.value
        },
        {
            composeOpen.value = false
            unsavedWarningShown.value = true
        },
        composeOpen.value && composeAllowed,
        {
            // The request is ignored when composeAllowed is false, and the popup flag above shows
            // only while both are true.
            if (composeAllowed) composeOpen.value = true
        },
        { composeOpen.value = false },
        {
            // openCompose runs only when allowHomeAccountAction permits it; that call also clears
            // composeOpen, and a refusal shows a toast instead.
            if (allowHomeAccountAction(connection, context, composeOpen))
                openCompose(connection, saveableStateHolder, draftState,
                    replyState, forwardState, deleteState, moveState, spamState,
                    replyAllState, markReadState, flagState, composeOpen, snoozeState,
                    null, null, null)
        },
        {
            // The && stops before allowHomeAccountAction for a non-corporate mailbox, so no toast
            // appears and the flag is not changed there.
            if (connection.isCorporateMailbox &&
                allowHomeAccountAction(connection, context, composeOpen)) corporateAddState.value = true
        },
        {
            composeOpen.value = false
            // The saved settings state is removed before the page opens, so settings starts at its
            // first screen each time.
            saveableStateHolder.removeState("mail_settings")
            settingsRequested.value = true
        },
        { row ->
            composeOpen.value = false
            menuExpanded.value = false
            // A local failed draft opens only if account actions are allowed, and it keeps its
            // local draft id; other rows clear the draft id and ask the detail model to load the
            // selected mail.
            if (row.isLocalFailedDraft) {
                if (allowHomeAccountAction(connection, context, composeOpen)) {
                    selectedMessageState.value = row.message
                    selectedDraftIdState.value = row.localDraftId
                    detailShown.value = true
                }
            } else {
                selectedMessageState.value = row.message
                selectedDraftIdState.value = null
                connection.detail?.loadSelectedMail()
                detailShown.value = true
            }
        },
        if (settingsState != null) settingsViewModel!!.popupState(connection.email) else null,
        { email ->
            val linked = settingsState?.thirdPartyAccounts?.firstOrNull { it.mail.equals(email, ignoreCase = true) }
            // The detail is closed only when switching to a different linked account whose
            // authorization is valid and whose mark is set. Example: choosing the current address,
            // or an expired account, keeps the detail open.
            if (linked != null && !linked.authExpired && !linked.mark.isBlank() &&
                !email.equals(connection.email, ignoreCase = true)) {
                closeDetailForMailboxSwitch(detailViewModel, detailShown, selectedDraftIdState)
            }
            // Activation is requested in every case, whether or not the detail was closed.
            settingsViewModel?.activate(email)
        },
        { tenantEmailId ->
            val email = settingsState?.accounts?.firstOrNull { it.tenantEmailId == tenantEmailId }?.email
            // The tenant's address is looked up in the settings accounts; an unknown tenant, or
            // one with a blank address, leaves the detail open, and activateCorporate is still
            // called.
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

/**
 * Content for the email home page: the top bar, and a retry button when the connection failed.
 */
@Composable
private fun EmailHomeRouteFolderContent(
    accounts: CachedHomeAccounts?,
    connection: EmailHomeConnection,
    identity: EmailHostIdentity?,
    onAccountClick: () -> Unit,
    accountMenuOpen: MutableState<Boolean>,
    replyOpen: MutableState<Boolean>,
    hideSearch: Boolean,
    searchOpen: MutableState<Boolean>,
    onAction: (String) -> Unit,
    showBack: Boolean,
    filterOpen: MutableState<Boolean>,
    onRetry: () -> Unit,
    boxScope: BoxWithConstraintsScope,
    onCorporateAccountSelect: (Long) -> Unit,
) {
    // The box's height minus the title bar, floored at 0.dp, so a box shorter than the bar gives
    // 0.dp instead of a negative size.
    val contentHeight = (boxScope.maxHeight - EMAIL_TITLE_BAR_HEIGHT).coerceAtLeast(0.dp)
    // Cached accounts count only when they were loaded for the current host identity; otherwise
    // the account menu gets no state.
    val loadAccountManagementUiState = accounts
        ?.takeIf { it.identity == identity }
    // Falls back to the cached current address when the connection has none yet, and to an empty
    // string when neither is known.
    val accountManagementEmail = connection.email.ifBlank {
        loadAccountManagementUiState?.currentEmail.orEmpty()
    }
    // Null when no matching cached accounts exist, so the top bar shows no account list.
    val accountManagementUiState = loadAccountManagementUiState?.let {
        AccountManagementUiState(
            accounts = it.thirdPartyAccounts,
            corporateAccounts = it.corporateAccounts,
            currentAccountEmail = accountManagementEmail
        )
    }
    val closeSearch: () -> Unit = { searchOpen.value = false }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The title toggles searchOpen and closes the filter popup. The mailbox popup shows only
        // while searchOpen is true and hideSearch is false, and switching account closes it before
        // the action runs.
        EmailHomeTopBar(
            onBackClick = onAccountClick,
            currentAccountEmail = accountManagementEmail,
            onSearchClick = {},
            showActionPopup = filterOpen.value,
            onActionPopupClick = {
                filterOpen.value = true
            },
            onActionPopupDismiss = { filterOpen.value = false },
            onComposeClick = {
                filterOpen.value = false
                replyOpen.value = true
            },
            onContactsClick = {},
            onSettingsClick = {},
            showContacts = false,
            mailboxExpanded = searchOpen.value && !hideSearch,
            onTitleClick = {
                filterOpen.value = false
                searchOpen.value = !searchOpen.value
            },
            onMailboxDismiss = closeSearch,
            accountMenuWidth = contentHeight,
            accountState = accountManagementUiState,
            onAccountSwitch = { email: String -> searchOpen.value = false; onAction(email) },
            onCorporateAccountSelect = onCorporateAccountSelect,
            showBackButton = showBack
        )
        // The centered box is empty unless the connection failed; then a retry button calls
        // onRetry.
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            if (connection.failed) {
                TextButton(onClick = onRetry) { Text("Retry") }
            }
        }
    }
}

/**
 * Hands the action to the runner, which decides when, and whether, to invoke it.
 */
private fun invokeThenRun(run: (() -> Unit) -> Unit, action: () -> Unit) {
    run(action)
}

/**
 * Drops the open flag and the selected id first, then clears the detail model's selection; with a
 * null model only the two flags change.
 */
private fun closeDetailForMailboxSwitch(
    loadMailDetailViewModel: MailDetailViewModel?,
    detailOpen: MutableState<Boolean>,
    selectedMessageUid: MutableState<String?>
) {
    detailOpen.value = false
    selectedMessageUid.value = null
    loadMailDetailViewModel?.clearSelectedMail()
}

/**
 * Builds the quoting prefill only for the message the detail currently shows. Example: with the
 * detail on uid 42, uid 42 yields a prefill and uid 7 yields null. If both are null they match and
 * the prefill uses sourceMessageUid 0.
 */
internal fun replyPrefillFor(state: MailDetailUiState?, uid: Long?): MailReplyForwardPrefill? {
    if (state == null) return null
    if (state.selectedMessageUid != uid) return null
    return MailReplyForwardPrefill(
        sourceMessageUid = uid ?: 0L,
        folderPath = state.selectedMessageFolderPath.orEmpty(),
        html = state.quoteHtml,
        text = state.quoteText,
        attachments = state.attachments,
        attachmentsResolved = state.attachmentsResolved
    )
}

/**
 * Opens the compose page. It does nothing when the corporate mailbox is disabled, there is no
 * composer, or composer.open() returns null. Otherwise it drops the saved compose state, closes
 * the detail, stores the mode as its enum name, the uids, the deep link and the prefill, clears
 * the recipients, and raises the compose flag last.
 */
internal fun openCompose(
    connection: EmailHomeConnection,
    stateHolder: SaveableStateHolder,
    detailOpen: MutableState<Boolean>,
    replyMode: MutableState<String?>,
    replyMessageUid: MutableState<Long?>,
    forwardMessageUid: MutableState<Long?>,
    detailFolderIsSent: MutableState<Boolean>,
    mailtoDeepLink: MutableState<String?>,
    prefill: MutableState<MailReplyForwardPrefill?>,
    requestedReplyTo: MutableState<String?>,
    requestedReplyCcEmail: MutableState<String?>,
    mailtoComposeOpen: MutableState<Boolean>,
    replyOpen: MutableState<Boolean>,
    mode: MailReplyForwardMode?,
    quoteUid: Long?,
    forwardUid: Long?,
    quotePrefill: MailReplyForwardPrefill? = null,
    deepLink: String? = null
) {
    if (connection.corporateMailboxDisabled) return
    val composer = connection.composer ?: return
    if (composer.open() == null) return
    // Drop the saved compose state so compose opens fresh.
    stateHolder.removeState("mail_compose")
    detailOpen.value = false
    replyMode.value = mode?.name
    replyMessageUid.value = quoteUid
    forwardMessageUid.value = forwardUid
    // Reads the detail state's current value directly, outside any collection, to find the folder
    // of the message being shown.
    val detailState = connection.detail?.uiState?.value
    val openFolderPath = detailState?.selectedMessageFolderPath.orEmpty()
    // Flags are 0 when there is no mailbox or the folder is not in its list.
    val folderFlags = connection.mailbox
        ?.uiState?.value?.folders
        ?.firstOrNull { it.path == openFolderPath }
        ?.flags ?: 0
    // True only with a forwardUid, no deep link, and an open folder that mailSystemFolderType
    // classifies as SENT.
    detailFolderIsSent.value =
        forwardUid != null && deepLink == null &&
            mailSystemFolderType(openFolderPath, folderFlags) == SystemFolderType.SENT
    mailtoDeepLink.value = deepLink
    prefill.value = quotePrefill
    // Recipients are cleared here; callers that need them set them after this call returns, as the
    // contacts section does.
    requestedReplyTo.value = null
    requestedReplyCcEmail.value = null
    mailtoComposeOpen.value = false
    // The compose flag is raised last, after the guards above have passed, so compose opens only
    // once all its inputs are stored.
    replyOpen.value = true
}

/** 首页安全区布局：按折叠屏规则划分内容区，并把标题栏颜色铺满状态栏。 */
@Composable
internal fun EmailHomeSafeArea(
    windowLayoutInfo: WindowLayoutInfo?,
    statusBarHeightDp: Int,
    hasMultipleTabs: Boolean = false,
    showNavigationBarBackdrop: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Remembered once and then shaped below: the root keeps it as is, while any other page gets a
    // copy with a single-pane content layout.
    val adaptiveLayoutState = com.android.steadywork.email.original.presentation.adaptive.rememberAdaptiveLayoutState()
    // 仅当多选项卡根级才保留自适应布局；否则强制 SinglePane。
    val effectiveAdaptiveInner = if (hasMultipleTabs) {
        adaptiveLayoutState
    } else {
        adaptiveLayoutState.copy(
            contentLayout = com.android.steadywork.email.original.presentation.adaptive.AdaptiveContentLayout.SinglePane,
        )
    }
    // Rect.Zero means the content box has not been measured yet; the first measurement is always
    // stored.
    val windowBoundsPx = remember { mutableStateOf(Rect.Zero) }
    // 取第一个会分隔内容的折叠特征（分隔、半开或完全遮挡）
    val foldingFeature = windowLayoutInfo?.displayFeatures.orEmpty()
        .filterIsInstance<FoldingFeature>()
        .firstOrNull { it.isSeparating || it.state == FoldingFeature.State.HALF_OPENED || it.occlusionType == FoldingFeature.OcclusionType.FULL }
    // The fold's window-pixel bounds are converted to a float Rect so they can be compared with
    // the measured content bounds.
    val rawHinge = foldingFeature
        ?.bounds
        ?.let { Rect(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat()) }
    // The fold is avoided only when hasMultipleTabs is false; on the root, the adaptive layout
    // places panes around the fold itself.
    val hingeAvoidAreaPx = if (hasMultipleTabs) null else rawHinge

    val density = LocalDensity.current
    val backgroundColor = paletteBackgroundColor()
    val statusBackdropColor = paletteTitleBarColor()
    // The status-bar height in pixels for the current density; it sizes the full-width backdrop
    // drawn behind the content.
    val statusBackdropHeightPx = WindowInsets.statusBars.getTop(density).toFloat()

    // 状态栏背景须铺满屏宽：故在全屏 Box 上画，不可放进下方已缩进 safeDrawingPadding 内（否则两侧露出 backgroundColor）
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .drawBehind {
                drawRect(
                    color = statusBackdropColor,
                    size = Size(width = size.width, height = statusBackdropHeightPx),
                )
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // 内容区与安全区：水平竖直避让 + 底部垫高
        Box(
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .padding(bottom = statusBarHeightDp.dp)
                .onGloballyPositioned { coordinates ->
                    val bounds = coordinates.boundsInWindow()
                    // Stores the first measurement, then any change in the left, top or right
                    // edge. A change in the bottom edge alone, such as the IME inset growing
                    // inside safeDrawingPadding, is ignored unless the fold is horizontal.
                    if (windowBoundsPx.value == Rect.Zero) {
                        windowBoundsPx.value = bounds
                    } else if (
                        windowBoundsPx.value.left != bounds.left ||
                        windowBoundsPx.value.top != bounds.top ||
                        windowBoundsPx.value.right != bounds.right
                    ) {
                        windowBoundsPx.value = bounds
                    } else if (foldingFeature?.orientation == FoldingFeature.Orientation.HORIZONTAL &&
                        windowBoundsPx.value.bottom != bounds.bottom
                    ) {
                        windowBoundsPx.value = bounds
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // The pane rect is computed from the stored bounds and the fold area, with a flag for
            // a vertical fold; the padding below is the gap between this rect and the bounds.
            val adaptiveHingePane = emailHomePane(windowBoundsPx.value, hingeAvoidAreaPx, foldingFeature?.orientation == FoldingFeature.Orientation.VERTICAL)

            // Each edge's padding is the pixel gap converted to dp. Example: bounds 0..1000 px and
            // a pane of 0..480 px give 0 start and 520 px of end padding.
            val leftPadDp = with(density) { (adaptiveHingePane.left - windowBoundsPx.value.left).toDp() }
            val topPadDp = with(density) { (adaptiveHingePane.top - windowBoundsPx.value.top).toDp() }
            val rightPadDp = with(density) { (windowBoundsPx.value.right - adaptiveHingePane.right).toDp() }
            val bottomPadDp = with(density) { (windowBoundsPx.value.bottom - adaptiveHingePane.bottom).toDp() }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = leftPadDp, top = topPadDp, end = rightPadDp, bottom = bottomPadDp),
                contentAlignment = Alignment.TopCenter,
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Content reads the adjusted layout state, so a page that is not the root lays
                    // out as single-pane even on a wide window.
                    CompositionLocalProvider(LocalEmailAdaptiveLayoutState provides effectiveAdaptiveInner) {
                        content()
                    }
                }
            }
        }
        // The route sets this from swipeBackAvailable, so the white navigation-bar backdrop
        // appears only while a page that allows swipe-back is shown.
        if (showNavigationBarBackdrop) {
            // 底部导航栏区域铺白色背景。
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .windowInsetsBottomHeight(WindowInsets.navigationBars)
                    .background(Color.White),
            )
        }
    }
}

/**
 * Chooses which protocol title EmailHomePage shows in the mailbox header.
 */
enum class EmailHomeMode { Pop3, Imap }

/**
 * A separate home screen for a POP3 or IMAP account, with a header, a mailbox list area and the
 * bottom navigation. Actions are passed out through the callbacks, and the refresh and compose
 * buttons show short toasts.
 */
@Composable
fun EmailHomePage(
    mode: EmailHomeMode,
    info: WindowLayoutInfo?,
    externalMailModel: ExternalEmailModel?,
    accessCredential: MailAccessCredentialModel?,
    passwordRepairError: String?,
    repairingPassword: Boolean,
    onRepairMailCredential: (String) -> Unit,
    lifecycleOwner: LifecycleOwner,
    onShowPop3Settings: () -> Unit,
    onShowImapSettings: () -> Unit,
    onMoveMail: () -> Unit,
    onSendMail: () -> Unit,
    onAiAssistant: () -> Unit,
    onShowAccountProfile: () -> Unit,
    onOpenOnboardingWeb: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val strings = LocalEmailHomeStrings.current
    // The width class is taken from the window layout info and also passed to the mailbox list.
    val windowClass = resolveEmailHomeWindowWidth(info)
    val mailboxItems = if (windowClass == EmailHomeWindowWidth.Compact) {
        emptyList<String>()
    } else {
        emptyList<String>()
    }

    // Content insets are zero because EmailHomeSafeArea handles the system bars; paddingValues
    // only carries the bottom bar's height.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(paletteBackgroundColor()),
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp),
        bottomBar = {
            EmailHomeBottomNavigation(
                activeTab = EmailHomeActionTab.Mail,
                onSelectTab = { tab ->
                    when (tab) {
                        // The Mail tab is already active, so selecting it does nothing; the other
                        // tabs call out to the host.
                        EmailHomeActionTab.AiAssistant -> onAiAssistant()
                        EmailHomeActionTab.Mail -> Unit
                        EmailHomeActionTab.Web -> onOpenOnboardingWeb()
                    }
                },
                onSendMail = onSendMail,
                onRefreshMail = {
                    Toast.makeText(context, R.string.email_homepage_refresh_mail_not_ready, Toast.LENGTH_SHORT)
                        .show()
                },
                onComposeMail = {
                    Toast.makeText(context, R.string.email_homepage_send_mail_not_ready, Toast.LENGTH_SHORT)
                        .show()
                }
            )
        }
    ) { paddingValues ->
        EmailHomeSafeArea(info, 0) {
            // The Scaffold padding keeps the list clear of the bottom navigation.
            Column(modifier =  Modifier.fillMaxSize().padding(paddingValues)) {
                // The address prefers the access credential, then the external model, and is empty
                // when both are missing.
                EmailMailboxHeader(
                    theme = LocalEmailHomePalette.current,
                    emailAddress = accessCredential?.emailAddress ?: externalMailModel?.eMailAddress.orEmpty(),
                    showCurrentProtocol = if(mode == EmailHomeMode.Pop3) strings.emailHomeMailboxPop3Title() else strings.emailHomeMailboxImapTitle(),
                    loginName =  externalMailModel?.loginName.orEmpty(),
                    onMoveMail = onMoveMail,
                    onShowProfile = onShowAccountProfile
                )
                if (mailboxItems.isEmpty()) {
                    EmailMailboxListEmpty(modifier = Modifier.fillMaxSize())
                } else {
                    EmailMailboxList(
                        items = mailboxItems,
                        windowWidthClass = windowClass,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(vertical = 8.dp)
                    )
                }


            }
        }
    }
}

/**
 * An empty, transparent, full-size box with no content.
 */
@Composable
fun EmailHomeConsumeSystemBars() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
    )
}

/**
 * A simple page that shows a text message above the mail bottom navigation; its colors are looked
 * up by name in the given palette.
 */
@Composable
fun EmailHomePlaceholderScaffold(
    text: String,
    theme: EmailHomePalette,
    modifier: Modifier = Modifier,
) {
    // The background and container use the same palette color, and tab selection is a no-op.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(theme.color("background")),
        containerColor = theme.color("background"),
        contentWindowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp),
        bottomBar = { EmailHomeBottomNavigation(activeTab = EmailHomeActionTab.Mail, onSelectTab = {}) }
    ) { padding ->
        Text(
            text = text,
            color = theme.color("textSecondary"),
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp)
        )
    }
}

/**
 * Renders the password page for a sample address with an empty password, not loading and no error,
 * and no-op callbacks.
 */
@Preview(name = "Password phone", locale = "zh-rCN", showBackground = true, widthDp = 360, heightDp = 780)
@Composable
private fun EmailMailboxPasswordPreview() {
    val context = LocalContext.current
    val strings = remember { EmailHomeStrings(context) }
    val theme = remember { EmailHomePalette(context) }
    CompositionLocalProvider(
        LocalEmailHomeStrings provides strings,
        LocalEmailHomePalette provides theme
    ) {
        EmailMailboxPasswordPage("mail@example.com", "", false, false, {}, {}, {})
    }
}

/**
 * The next four previews reuse the phone preview at tablet, vertical half-fold, horizontal
 * half-fold and landscape sizes.
 */
@Preview(locale = "zh-rCN", showBackground = true, widthDp = 1200, heightDp = 800)
@Composable
private fun EmailMailboxPasswordTabletPreview() {
    EmailMailboxPasswordPreview()
}

@Preview(locale = "zh-rCN", showBackground = true, widthDp = 340, heightDp = 840)
@Composable
private fun EmailMailboxPasswordVerticalHalfPreview() {
    EmailMailboxPasswordPreview()
}

@Preview(locale = "zh-rCN", showBackground = true, widthDp = 700, heightDp = 350)
@Composable
private fun EmailMailboxPasswordHorizontalHalfPreview() {
    EmailMailboxPasswordPreview()
}

@Preview(locale = "zh-rCN", showBackground = true, widthDp = 780, heightDp = 360)
@Composable
private fun EmailMailboxPasswordLandscapePreview() {
    EmailMailboxPasswordPreview()
}

/**
 * Renders the mail-move page for one sample task inside the safe area with no-op callbacks; the
 * size variants below reuse it.
 */
@Preview(name = "Migration phone", locale = "zh-rCN", showBackground = true, widthDp = 360, heightDp = 780)
@Composable
fun EmailMailMovePreview() {
    val context = LocalContext.current
    val strings = remember { EmailHomeStrings(context) }
    val theme = remember { EmailHomePalette(context) }
    // A single pending-password task with a sample source mailbox, used to build the page's form
    // state.
    val pendingMailMove = MailMovePendingPasswordItemModel(
        taskId = 1L,
        sourceMailbox = "mail@example.com"
    )
    CompositionLocalProvider(
        LocalEmailHomeStrings provides strings,
        LocalEmailHomePalette provides theme
    ) {
        EmailHomeSafeArea(null, 0) {
            EmailMailMovePage(
                state = EmailMailMoveFormState(pendingMailMove),
                onPasswordChange = { },
                onSubmit = { },
                onBack = { }
            )
        }
    }
}

@Preview(name = "Migration tablet", locale = "zh-rCN", showBackground = true, widthDp = 1200, heightDp = 800)
@Composable
private fun EmailMailMoveTabletPreview() {
    EmailMailMovePreview()
}

@Preview(name = "Migration vertical half", locale = "zh-rCN", showBackground = true, widthDp = 340, heightDp = 840)
@Composable
private fun EmailMailMoveVerticalHalfPreview() {
    EmailMailMovePreview()
}

@Preview(name = "Migration horizontal half", locale = "zh-rCN", showBackground = true, widthDp = 700, heightDp = 350)
@Composable
private fun EmailMailMoveHorizontalHalfPreview() {
    EmailMailMovePreview()
}

@Preview(name = "Migration landscape", locale = "zh-rCN", showBackground = true, widthDp = 780, heightDp = 360)
@Composable
private fun EmailMailMoveLandscapePreview() {
    EmailMailMovePreview()
}

package com.android.steadywork.email.presentation.mailbox

import android.app.UiModeManager
import android.content.res.Configuration
import android.widget.Toast
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.window.layout.WindowLayoutInfo
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.presentation.adaptive.rememberAdaptiveLayoutState
import com.android.steadywork.email.original.presentation.adaptive.supportsDualPane
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardPrefill
import com.android.steadywork.email.util.EmailToast
import com.libmailcore.IMAPMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun EmailHomePage(
    accountId: Long,
    accountEmail: String,
    refreshVersion: Int,
    forceSinglePane: Boolean = false,
    isTopLevelDestination: Boolean = false,
    onRefresh: () -> Unit,
    onOpenDrawer: () -> Unit,
    onBack: () -> Unit,
    onUnreadChange: (Int) -> Unit,
    onOpenContacts: (ContactUiModel) -> Unit,
    mailboxSwitchRequest: PrivateMailboxSwitchRequest? = null,
    onMailboxChange: (PrivateMailboxSelection) -> Unit = {},
    onOpenAccountsManager: () -> Unit = {},
    onOpenContactRecord: (Long) -> Unit = {},
    modifier: Modifier = Modifier,
    fullWidth: Boolean = false,
) {
    EmailHomeRoute(
        accountId = accountId,
        accountEmail = accountEmail,
        refreshVersion = refreshVersion,
        forceSinglePane = forceSinglePane,
        isTopLevelDestination = isTopLevelDestination,
        onRefresh = onRefresh,
        onOpenDrawer = onOpenDrawer,
        onBack = onBack,
        onUnreadChange = onUnreadChange,
        onOpenContacts = onOpenContacts,
        mailboxSwitchRequest = mailboxSwitchRequest,
        onMailboxChange = onMailboxChange,
        onOpenAccountsManager = onOpenAccountsManager,
        onOpenContactRecord = onOpenContactRecord,
        modifier = modifier,
        fullWidth = fullWidth,
    )
}

@Composable
fun EmailHomeRoute(
    accountId: Long,
    accountEmail: String,
    refreshVersion: Int,
    forceSinglePane: Boolean = false,
    isTopLevelDestination: Boolean = false,
    onRefresh: () -> Unit,
    onOpenDrawer: () -> Unit,
    onBack: () -> Unit,
    onUnreadChange: (Int) -> Unit,
    onOpenContacts: (ContactUiModel) -> Unit,
    mailboxSwitchRequest: PrivateMailboxSwitchRequest? = null,
    onMailboxChange: (PrivateMailboxSelection) -> Unit = {},
    onOpenAccountsManager: () -> Unit = {},
    onOpenContactRecord: (Long) -> Unit = {},
    modifier: Modifier = Modifier,
    fullWidth: Boolean = false,
) {
    val requestedAccountId = accountId
    // refreshVersion is part of this key, so bumping it gives a new id and resets every state
    // below that is keyed on initialServiceIdentity.
    val initialServiceIdentity = PrivateMailboxContentKey(
        EmailHostIdentity(
            requestedAccountId = requestedAccountId,
            requestedEmailAddress = accountEmail,
        ),
        refreshVersion,
    )
    // The application context is used so the IO load and toasts do not keep the activity alive.
    val context = LocalContext.current.applicationContext
    val config = corporateEmailMailboxConfig()
    val uiModeManager = context.getSystemService(UiModeManager::class.java)
    // Without a UiModeManager this counts as not being in a car.
    val isCar = uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_CAR
    // Rebuilt whenever the account, refresh version, backend settings or car mode change, which
    // discards every field of the previous connection.
    val connectionState = remember(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
        isCar,
    ) {
        mutableStateOf(
            EmailHomeConnection(
                error = if (EmailConfig.backendBaseUrl.isBlank()) {
                    "服务器地址未配置"
                } else {
                    null
                },
                gate = EmailHomeFirstLaunchRoute.Disclaimer,
                activatedContentKey = initialServiceIdentity.id,
            )
        )
    }
    val connection = connectionState.value
    // The flags below share one key list: switching account, refreshing or changing backend config
    // resets them to their defaults. rememberSaveable also keeps them across activity recreation.
    var showAccountMenu by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf(false)
    }
    var panelOpen by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf(false)
    }
    var showSettings by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf(false)
    }
    // Plain remember, so the open message survives recomposition but not activity recreation,
    // unlike the saveable flags around it.
    var selectedMail by remember(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf<IMAPMessage?>(null)
    }
    var searchQuery by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf<String?>(null)
    }
    var sheetOpen by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf(false)
    }
    var searchActive by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf(false)
    }
    var dialogOpen by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf(false)
    }
    var pickerOpen by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf(false)
    }
    // No keys, so the selected contact carries over across account switches and refreshes.
    var selectedContact by rememberSaveable { mutableStateOf<ContactUiModel?>(null) }
    var draftSubject by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf<String?>(null)
    }
    var folderName by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf<String?>(null)
    }
    // Unkeyed, like snackbarText below, so a pending snackbar outlives an account switch. It is
    // not restored after recreation.
    var showSnackbar by remember {
        mutableStateOf(false)
    }
    var refreshing by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf(false)
    }
    // Not saveable. A pending draft is lost on recreation and cleared on any key change.
    var pendingDraft by remember(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf<PendingDraftDetail?>(null)
    }
    var snackbarText by rememberSaveable {
        mutableStateOf<String?>(null)
    }
    var folderId by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf<Long?>(null)
    }
    var selectedAccountId by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf<Long?>(null)
    }
    var renameMode by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf(false)
    }
    var renameText by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf<String?>(null)
    }
    // Not saveable, so reply or forward prefill does not survive recreation.
    var replyPrefill by remember(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        mutableStateOf<MailReplyForwardPrefill?>(null)
    }
    var navigation by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
    ) {
        // The default is non-empty, so navigationInFlight reports true until something sets this
        // to an empty string.
        mutableStateOf("providers")
    }
    // Also keyed on searchQuery and folderName, so a new search or a different folder drops the
    // saved scroll position back to null.
    var scrollIndex by rememberSaveable(
        accountId,
        accountEmail,
        refreshVersion,
        config.backendBaseUrl,
        config.authPublicKey,
        initialServiceIdentity,
        searchQuery,
        folderName,
    ) {
        mutableStateOf<Int?>(null)
    }
    var localizedStrings by remember { mutableStateOf<EmailHomeStrings?>(null) }
    // Reloads on every language change, reading on the IO dispatcher to keep the main thread free.
    LaunchedEffect(LanguageManager.currentLanguage) { localizedStrings = withContext(Dispatchers.IO) { EmailHomeStrings.load(context) } }
    // Default strings stand in until the first load finishes.
    val languageStrings = localizedStrings ?: EmailHomeStrings()
    val homePalette = rememberEmailHomePalette()
    // Always holds the latest strings and palette pair, even when read from a lambda that was
    // captured earlier.
    val homeStyle by rememberUpdatedState(languageStrings to homePalette)

    // Closes the account menu; refuses the action while the corporate mailbox is disabled or unavailable.
    fun allowHomeAccountAction(): Boolean {
        // The menu closes even when the action is refused, so a disabled account does not leave it
        // open behind the toast.
        showAccountMenu = false
        if (!connection.corporateMailboxDisabled && !connection.corporateMailboxUnavailable) {
            return true
        }
        EmailToast.show(
            context,
            LanguageManager.text("settings.account.disabled_title"),
            Toast.LENGTH_SHORT,
        )
        return false
    }

    fun closeSearch() {
        // The controller is reset before the flag drops. If there is no search controller, only
        // the flag is cleared.
        connection.search?.controller?.reset()
        searchActive = false
    }

    val adaptiveState = rememberAdaptiveLayoutState()
    val cachedAccounts by EmailAccountCache.accounts.collectAsState()
    val saveableStateHolder = rememberSaveableStateHolder()
    val cachedCorporateAccounts = cachedAccounts.map { it.toHomeAccountSnapshot(adaptiveState.isFoldingDevice) }
    // Accounts without a non-blank stable key are left out of the private list. Only an ACTIVE
    // status makes an entry ready.
    val privateHomeAccounts = cachedAccounts.mapNotNull { entry ->
        val stableKey = entry.stableAccountKey?.takeIf(String::isNotBlank)
            ?: return@mapNotNull null
        EmailHomePrivateAccount(
            accountKey = stableKey,
            retainedSwitchKey = entry.retainedMailAccountSwitchKey,
            account = entry.mailAccount,
            prefix = entry.enterpriseHomePrefix,
            connectionOrder = entry.privateConnectionOrder.toLong(),
            ready = entry.mailAccount.status == MailAccountStatus.ACTIVE,
        )
    }
    val homeAccounts = CachedHomeAccounts(
        corporate = cachedCorporateAccounts,
        private = privateHomeAccounts,
    )
    val linkedMail: LinkedMail? = connection.linkedMail
    val moveFormState: EmailMailMoveFormState? = connection.moveForm
    val windowLayoutInfo: WindowLayoutInfo = rememberWindowLayoutInfo()
    val horizontalInset: Int = rememberEmailHomeHorizontalInset()

    Surface(modifier = modifier) {
        val layoutState = rememberAdaptiveLayoutState()
        // In car mode the list pane is never shown. Otherwise it stays visible unless the panel is
        // open on a single-pane layout.
        val listPaneVisible = !isCar && (!panelOpen || layoutState.supportsDualPane)
        // The second pane is only offered once a mailbox is loaded and no overlay or pending task covers it.
        val mailboxReady = !connection.loading && !sheetOpen && !dialogOpen && !pickerOpen &&
            linkedMail == null && moveFormState?.task == null &&
            connection.mailboxPasswordEmail == null && connection.mailbox != null
        EmailHomeSafeArea(
            windowLayoutInfo,
            if (fullWidth) 0 else horizontalInset,
            mailboxReady && layoutState.supportsDualPane,
            isTopLevelDestination,
        ) {
            // The route effect reads the whole UI state and closes or opens surfaces through these
            // setters. String arguments that the actions ignore are placeholders in the callback
            // signature.
            EmailMailRoutePlacementEffects(
                connectionRoute = connection.destinationClaim?.source?.mailRoute()?.asMailRoutePlacement(),
                ui = EmailMailRouteUiState(
                    searchActive = searchActive,
                    dialogOpen = dialogOpen,
                    accountMenuOpen = showAccountMenu,
                    sensitiveRouteOpen = pendingDraft != null,
                    sheetOpen = sheetOpen,
                    pickerOpen = pickerOpen,
                    searchQuery = searchQuery,
                    folderName = folderName,
                    settingsOpen = showSettings,
                    conversation = selectedMail,
                    refreshing = refreshing,
                    draftPresentationInFlight = draftSubject != null,
                    navigationInFlight = navigation.isNotEmpty()),
                actions = EmailMailRouteUiActions(
                    closeSearch = { closeSearch() },
                    closeDialog = { _: String -> dialogOpen = false },
                    closeAccountMenu = { showAccountMenu = false },
                    closeSensitiveRoute = { pendingDraft = null },
                    closeSheet = { sheetOpen = false },
                    closePicker = { pickerOpen = false },
                    closeSearchResultSurface = {
                        selectedMail = null
                    },
                    closeSettings = { showSettings = false },
                    closeConversation = { selectedMail = null },
                    setSearchActive = { active, _: String ->
                        if (active) {
                            searchActive = true
                        } else {
                            // Turning search off goes through closeSearch so the controller is
                            // reset, not just the flag.
                            closeSearch()
                        }
                    },
                    openSheet = { sheetOpen = true },
                    openPicker = { _: Long, _: String ->
                        pickerOpen = true
                    },
                    openSettings = { showSettings = true },
                    openConversation = { conversation: IMAPMessage, _: String ->
                        selectedMail = conversation
                    },
                    revealSearchConversation = { requestedUid: String?, _: String ->
                        EmailPendingConversationReveal.emit(requestedUid)
                    },
                    setRefreshing = { isRefreshing ->
                        refreshing = isRefreshing
                    })).render {}
        }
    }
}

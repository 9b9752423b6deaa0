package com.android.steadywork.email.presentation.mailbox

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.viewmodel.AccountManagementUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardMode
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardPrefill
import com.android.steadywork.email.original.presentation.viewmodel.SystemFolderType
import com.android.steadywork.email.original.presentation.viewmodel.mailSystemFolderType

/**
 * Content for the email home page: the top bar, and a retry button when the connection failed.
 */
@Composable
private fun EmailHomeContent(
    accounts: CachedHomeAccounts?,
    connection: EmailHomeConnection,
    identity: EmailHostIdentity,
    onAccountClick: () -> Unit,
    accountMenuOpen: MutableState<Boolean>,
    replyOpen: MutableState<Boolean>,
    hideSearch: Boolean,
    searchOpen: MutableState<Boolean>,
    onAction: (String) -> Unit,
    showBack: Boolean,
    filterOpen: MutableState<Boolean>,
    onRetry: () -> Unit,
    boxScope: BoxWithConstraintsScope
) {
    // Clamped so a box shorter than the title bar yields 0.dp instead of a negative height.
    val contentHeight = (boxScope.maxHeight - EMAIL_TITLE_BAR_HEIGHT).coerceAtLeast(0.dp)
    // Cached accounts are used only when they were stored for this same identity; otherwise they
    // are ignored as if absent.
    val loadAccountManagementUiState = accounts
        ?.takeIf { it.identity == identity }
    // The live connection email wins; the cached current email is used only when that is blank,
    // and an empty label results if both are missing.
    val accountManagementEmail = connection.email.ifBlank {
        loadAccountManagementUiState?.currentEmail.orEmpty()
    }
    // Null whenever the cache is missing or belongs to another identity, so the top bar then gets
    // no account management state.
    val accountManagementUiState = loadAccountManagementUiState?.let {
        AccountManagementUiState(
            thirdPartyAccounts = it.thirdPartyAccounts,
            corporateAccounts = it.corporateAccounts,
            currentAccountDisplayName = accountManagementEmail
        )
    }
    val closeSearch: () -> Unit = { searchOpen.value = false }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // hideSearch forces the search bar shut without clearing searchOpen, so it reappears once
        // hideSearch turns false.
        EmailHomeTopBar(
            onAccountClick = onAccountClick,
            accountLabel = accountManagementEmail,
            onAccountMenuClick = { accountMenuOpen.value = true },
            filterOpen = filterOpen.value,
            showBack = showBack,
            onFilterClick = {
                filterOpen.value = true
            },
            onFilterDismiss = { filterOpen.value = false },
            onComposeMail = {
                filterOpen.value = false
                replyOpen.value = true
            },
            onSortClick = {},
            onDoneClick = {},
            isSelectionMode = false,
            searchOpen = searchOpen.value && !hideSearch,
            onSearchClick = {
                filterOpen.value = false
                searchOpen.value = !searchOpen.value
            },
            onSearchDismiss = closeSearch,
            contentHeight = contentHeight,
            accountManagementUiState = accountManagementUiState,
            onAccountManagementDismiss = { _: String -> searchOpen.value = false },
            onAction = onAction,
            onEditMailbox = null
        )
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // On a healthy connection the box stays empty.
            if (connection.failed) {
                TextButton(onClick = onRetry) { Text("Retry") }
            }
        }
    }
}

private fun invokeThenRun(run: (() -> Unit) -> Unit, action: () -> Unit) {
    run(action)
}

private fun closeDetailForMailboxSwitch(
    loadMailDetailViewModel: MailDetailViewModel?,
    detailOpen: MutableState<Boolean>,
    selectedMessageUid: MutableState<String?>
) {
    detailOpen.value = false
    selectedMessageUid.value = null
    loadMailDetailViewModel?.clearSelectedMail()
}

private fun replyPrefillFor(state: MailDetailUiState?, uid: Long?): MailReplyForwardPrefill? {
    if (state == null) return null
    // A prefill is built only for the message the detail state currently holds, so another mail's
    // quote is never reused. If both uids are null they match, and messageUid becomes 0L.
    if (state.selectedMessageUid != uid) return null
    return MailReplyForwardPrefill(
        messageUid = uid ?: 0L,
        folderPath = state.selectedMessageFolderPath.orEmpty(),
        quoteHtml = state.quoteHtml,
        quoteText = state.quoteText,
        attachments = state.attachments,
        attachmentsResolved = state.attachmentsResolved
    )
}

private fun openCompose(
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
    // These checks come before any state change, so a disabled mailbox, a missing composer or a
    // null open() leaves every field untouched.
    if (connection.corporateMailboxDisabled) return
    val composer = connection.composer ?: return
    if (composer.open() == null) return
    // Drop the saved compose state so compose opens fresh.
    stateHolder.removeState("mail_compose")
    detailOpen.value = false
    replyMode.value = mode?.name
    replyMessageUid.value = quoteUid
    forwardMessageUid.value = forwardUid
    val detailState = connection.detail?.uiState?.value
    val openFolderPath = detailState?.selectedMessageFolderPath.orEmpty()
    // A folder not found in the mailbox list counts as having flags 0.
    val folderFlags = connection.mailbox
        ?.uiState?.value?.folders
        ?.firstOrNull { it.path == openFolderPath }
        ?.flags ?: 0
    // Only a forward outside a deep link can be marked as coming from Sent.
    detailFolderIsSent.value =
        forwardUid != null && deepLink == null &&
            mailSystemFolderType(openFolderPath, folderFlags) == SystemFolderType.SENT
    mailtoDeepLink.value = deepLink
    prefill.value = quotePrefill
    // Earlier reply-to, cc and mailto requests are cleared so they do not carry into this compose.
    requestedReplyTo.value = null
    requestedReplyCcEmail.value = null
    mailtoComposeOpen.value = false
    // Set last, after every input of the compose sheet is in place.
    replyOpen.value = true
}

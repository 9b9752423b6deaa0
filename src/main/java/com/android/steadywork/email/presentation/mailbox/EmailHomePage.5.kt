package com.android.steadywork.email.presentation.mailbox

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager
import com.android.steadywork.email.original.presentation.adaptive.AdaptiveLayoutState
import com.android.steadywork.email.original.presentation.page.MailSendStatusPopupHost
import com.android.steadywork.email.original.presentation.page.common.AdaptivePaneScaffold
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.page.maildetail.MailDetailRoute
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardMode
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchViewModel
import com.android.steadywork.email.original.presentation.viewmodel.ManagedMailAccount
import java.util.Locale

/**
 * Body of the mailbox home screen: shows exactly one of compose, detail, contact mails,
 * contacts, settings, search or the adaptive list/detail panes, plus the send status popup.
 */
@Composable
private fun EmailHomeContent(
    controller: EmailComposeController?,
    cachedAccounts: CachedHomeAccounts?,
    identity: EmailHostIdentity,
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
    onReplyForward: (MailReplyForwardMode, Long, Long) -> Unit,
    onCloseContactMails: (MailSearchViewModel, MailDetailViewModel) -> Unit,
    onCloseSearch: () -> Unit,
    onCloseDualPaneDetail: () -> Unit,
    composeContent: @Composable (
        compose: EmailComposeModels,
        senderAddresses: List<String>,
        thirdPartyAccounts: List<ManagedMailAccount>,
        fromAddresses: List<String>,
        senderNames: Map<String, String>,
        senderTenantIds: Map<String, String>,
    ) -> Unit,
    contactMailsContent: @Composable (ContactUiModel, MailSearchViewModel, MailDetailViewModel) -> Unit,
    contactsContent: @Composable () -> Unit,
    settingsContent: @Composable () -> Unit,
    searchContent: @Composable (MailDetailViewModel) -> Unit,
    listPane: @Composable () -> Unit,
    detailPane: @Composable () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Branches are checked in this order, so an open compose screen hides detail, contacts,
        // settings and search, and detail hides the rest.
        if (composeVisibleState.value && controller != null) {
            // Reuses the draft models already open in the controller and opens new ones only when
            // none exist.
            val compose = controller.current ?: controller.open()
            // Cached accounts only apply to the host they were loaded for.
            val homeAccounts = cachedAccounts?.takeIf { it.identity == identity }
            // Disabled corporate accounts are dropped before any sender list is built, so they
            // never appear as addresses, names or tenant ids.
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
            // Third-party accounts come only from a cache loaded for this host identity, and are
            // empty otherwise.
            val thirdPartyAccounts = homeAccounts?.thirdPartyAccounts.orEmpty()
            val fromAddresses = (
                settingsAccounts.map { it.first } +
                    corporateAccounts.mapNotNull { item ->
                        item.email?.trim()?.takeIf { it.isNotEmpty() }
                    }
                ).distinctBy { it.lowercase(Locale.ROOT) }
            // Tenant ids are built from the same filtered corporate accounts and the deduplicated
            // settings items.
            val senderTenantIds = composeCorporateSenderTenantIds(corporateAccounts, settingsAccounts.map { it.second })
            // Lower-cased address to trimmed user name; corporate entries override settings entries.
            val senderNames = settingsAccounts.associate { (address, item) ->
                address.lowercase(Locale.ROOT) to item.userName.orEmpty().trim()
            } + corporateAccounts.mapNotNull { item ->
                item.email?.trim()?.takeIf { it.isNotEmpty() }?.let { address ->
                    address.lowercase(Locale.ROOT) to item.userName.orEmpty().trim()
                }
            }
            // Each screen uses its own saveable key, so its remembered state survives switching to
            // another branch and back.
            holder.SaveableStateProvider("mail_compose") {
                composeContent(compose, senderAddresses, thirdPartyAccounts, fromAddresses, senderNames, senderTenantIds)
            }
        } else if (detailOpenState.value && detailViewModel != null) {
            // Registered only while detail is shown, so back closes the detail before anything
            // else.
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
            // The condition above already saw a non-null value. A MutableState read cannot be
            // smart-cast, so the value is read again here.
            val contact = checkNotNull(selectedContactState.value)
            val contactMails = connection.contactMails.open(contact.displayEmail())
            EmailDetailBackHandler { onCloseContactMails(contactMails, detailViewModel) }
            // The key includes the contact id, so each contact's mail list keeps separate saved
            // state.
            holder.SaveableStateProvider("contact_mails:${contact.id}") {
                contactMailsContent(contact, contactMails, detailViewModel)
            }
        } else if (contactsOpenState.value && connection.contacts != null) {
            // Contacts and settings register no back handler in this composable.
            holder.SaveableStateProvider("mail_contacts") {
                contactsContent()
            }
        } else if (settingsOpenState.value && connection.settings != null) {
            holder.SaveableStateProvider("mail_settings") {
                settingsContent()
            }
        } else if (searchOpenState.value && connection.search != null && detailViewModel != null) {
            EmailDetailBackHandler(onCloseSearch)
            holder.SaveableStateProvider("mail_search") {
                searchContent(detailViewModel)
            }
        } else {
            // The back handler exists only while the dual-pane detail is showing, so back in the
            // plain list is left to outer handlers.
            if (dualPaneDetailState.value) {
                EmailDetailBackHandler(onCloseDualPaneDetail)
            }
            AdaptivePaneScaffold(
                layoutState,
                dualPaneDetailState.value,
                0.42f,
                listPane = listPane,
                detailPane = detailPane,
            )
        }
        // The send status popup is hidden while composing. Its status is collected only while this
        // branch is composed, and only while the lifecycle is active.
        if (!composeVisibleState.value) {
            MailSendStatusPopupHost(
                MailSendStatusManager.status.collectAsStateWithLifecycle().value,
                Modifier.align(Alignment.BottomCenter).padding(bottom = 16.dp),
            )
        }
    }
}

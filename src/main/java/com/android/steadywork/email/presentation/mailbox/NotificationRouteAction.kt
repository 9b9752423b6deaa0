/*
 * Routes a pending email notification once the host is resumed: it discards it, switches to the
 * account it names, or opens the named message. Returning without consuming leaves the shared
 * target pending for a later run with fresh state. A switching flag, set before any account
 * activation, makes later cross-account runs exit early, and the message opens only on a run where
 * the target account matches the connected email.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle

import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailNotificationNavigation
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel

import kotlinx.coroutines.CoroutineScope

internal class NotificationRouteAction(
    private val notificationLifecycle: Lifecycle.State,
    private val notification: EmailNotificationNavigation.Target?,
    private val hostIdentity: EmailHostIdentity,
    private val connection: EmailHomeConnection,
    private val accountSettingsState: EmailSettingsState?,
    private val accountSettings: EmailSettingsViewModel?,
    private val detail: MailDetailViewModel?,
    private val mailbox: MailListViewModel,
    private val composeVisibleState: MutableState<Boolean>,
    private val switchingNotificationState: MutableState<Boolean>,
    private val settingsVisibleState: MutableState<Boolean>,
    private val searchVisibleState: MutableState<Boolean>,
    private val contactsVisibleState: MutableState<Boolean>,
    private val contactMailsEntryState: MutableState<ContactUiModel?>,
    private val draftDetailVisibleState: MutableState<Boolean>,
    private val actionsExpandedState: MutableState<Boolean>,
    private val accountsExpandedState: MutableState<Boolean>,
    private val detailVisibleState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Below RESUMED nothing happens and the target stays pending.
        if (!notificationLifecycle.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        val target = notification ?: return
        // A target for another host identity is discarded, not left pending.
        if (target.identity != hostIdentity) {
            EmailNotificationNavigation.consume(target)
            return
        }
        if (connection.loading) {
            return
        }
        // With compose open, the notification is dropped without navigating.
        if (composeVisibleState.value) {
            EmailNotificationNavigation.consume(target)
            return
        }
        val targetAccount = target.email
        // A blank target email counts as the current account; otherwise addresses are compared
        // ignoring letter case.
        if (targetAccount.isNotBlank() && !targetAccount.equals(connection.email, ignoreCase = true)) {
            // Switch already underway: keep the target pending.
            if (switchingNotificationState.value) {
                return
            }
            // While settings load nothing is activated and the target stays pending; a null
            // settings state counts as not loading.
            val settingsLoading = accountSettingsState?.loading == true
            if (!settingsLoading) {
                // Corporate accounts match on email, third-party accounts on mail; a corporate
                // match wins when both exist.
                val corporateTarget = accountSettingsState?.accounts
                    ?.firstOrNull { account ->
                        account.email.equals(targetAccount, ignoreCase = true)
                    }
                val thirdPartyTarget = accountSettingsState?.thirdPartyAccounts
                    ?.firstOrNull { account ->
                        account.mail.equals(targetAccount, ignoreCase = true)
                    }
                // Set before the branch, even when no account matches, so later cross-account runs
                // return at the check above until it is cleared.
                switchingNotificationState.value = true
                when {
                    corporateTarget != null -> {
                        accountSettings?.activateCorporate(
                            corporateId = corporateTarget.tenantEmailId
                        )
                    }
                    thirdPartyTarget != null -> {
                        accountSettings?.activate(thirdPartyTarget.mail)
                        // The account is still activated, but an expired or blank-mark one drops
                        // the target instead of keeping it for after the switch.
                        if (thirdPartyTarget.authExpired || thirdPartyTarget.mark.isBlank()) {
                            EmailNotificationNavigation.consume(target)
                        }
                    }
                    else -> {
                        // No known account has this address, so the notification is discarded.
                        EmailNotificationNavigation.consume(target)
                    }
                }
            }
            return
        }
        // 同账号时立即消费 pending，再按通知 UID 打开目标邮件。
        EmailNotificationNavigation.consume(target)
        // If the corporate mailbox is disabled or unavailable, or there is no detail view model,
        // the already consumed target opens nothing.
        val invalidConnection = connection.corporateMailboxDisabled ||
                connection.corporateMailboxUnavailable
        if (!invalidConnection && detail != null) {
            settingsVisibleState.value = false
            searchVisibleState.value = false
            contactsVisibleState.value = false
            contactMailsEntryState.value = null
            draftDetailVisibleState.value = false
            actionsExpandedState.value = false
            accountsExpandedState.value = false
            // A positive UID loads that message from the inbox path; zero or negative means no
            // specific message, so detail is hidden and the list refreshed.
            if (target.uid > 0L) {
                detail.loadMessage(
                    target.uid,
                    MailSessionManager.instance.inboxFolderPath
                )
                detailVisibleState.value = true
            } else {
                detailVisibleState.value = false
                mailbox.refreshMailbox()
            }
        }
    }
}

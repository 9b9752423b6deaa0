package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.ViewModel
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.accountsettings.WMailAccountSettingsRepository
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.business.directory.WMailDirectoryRepository
import com.android.steadywork.email.original.data.business.mailmove.WMailMailMoveRepository
import com.android.steadywork.email.original.data.download.DownloadComponent
import com.android.steadywork.email.original.data.file.FileComponent
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.original.data.local.WMailAccountListStore
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig

import o00.a1
import o00.i
import o00.k1

import t00.j0

class EmailHomeViewModel(
    private val gateway: EmailHomeSessionGateway,
    context: Context
) : ViewModel() {
    /**
     * Keeps only the application context, since this ViewModel can outlive the Activity or
     * Fragment context passed in.
     */
    private val context = context.applicationContext

    private val mutableConnection: j0<EmailHomeConnection>

    private var corporateProtocol: EmailProtocolSession? = null

    private var directoryRepository: WMailDirectoryRepository? = null

    private var mailMoveRepository: WMailMailMoveRepository? = null

    private var mailConfigRepository: WMailAccountSettingsRepository? = null

    private var snapshot: MailSessionSnapshot? = null

    private var initializedAccountNamespace: String? = null

    /**
     * Rebuilds the offline mailbox session for [identity] from the corporate account,
     * the cached account list and the linked third-party store.
     * Returns false when there is neither a corporate nor an active linked mailbox.
     */
    private suspend fun restoreLocalMailboxSession(
        identity: EmailHostIdentity,
        initialCorporateMailbox: WMailAccountListItem?,
        checkThirdPartyFallback: Boolean,
        thirdPartyActivatedByViewModel: Boolean,
        initialAccounts: List<WMailAccountListItem>?,
        cachedCorporateAccountDeferred: a1<EmailAccountSummary?>?
    ): Boolean {
        val startRealtime = SystemClock.elapsedRealtime()
        // Starts separately from startRealtime, which is kept for the total time logged after
        // publishing.
        val identityStartRealtime = SystemClock.elapsedRealtime()
        // Order of sources: the given list item, then the supplied deferred or the cached read,
        // then MailCacheStore. A null at each step falls through to the next.
        val corporateAccount =
            initialCorporateMailbox?.let { item ->
                EmailAccountSummary(
                    key =
                        EmailAccountKeyFactory.corporate(
                            ownerUserId = identity.ownerUserId,
                            tenantId = item.tenantId.toString(),
                            tenantEmailId = item.tenantEmailId.toString()
                        ),
                    emailAddress = item.email.orEmpty(),
                    displayName = item.userName.orEmpty(),
                    kind = EmailAccountKind.CORPORATE,
                    true
                )
            } ?: (
                (
                    if (cachedCorporateAccountDeferred != null) {
                        cachedCorporateAccountDeferred.D()
                    } else {
                        readCachedCorporateMailbox()
                    }
                    )
                    ?: i.h(k1.c()) {
                        MailCacheStore.getInstance(
                            context
                        ).findCorporateMailbox(identity)
                    }
                )
        // Without a corporate account, and when the caller did not ask to check the third-party
        // fallback, the restore goes on only if a linked store already exists with an active
        // account.
        if (corporateAccount == null && !checkThirdPartyFallback) {
            val hasLinkedMailbox =
                i.h(k1.c()) {
                    LinkedMailStore.existingInstance(
                        context = context,
                        noCorporateNamespace = noCorporateNamespace
                    )?.active() != null
                }
            if (!hasLinkedMailbox) {
                return false
            }
        }
        Log.i(
            "EmailHomeTiming",
            "Mailbox identity resolve elapsedMs=${SystemClock.elapsedRealtime() - identityStartRealtime}"
        )
        val accountStateLookupStartRealtime = SystemClock.elapsedRealtime()
        val accounts =
            initialAccounts
                ?: i.h(k1.c()) {
                    WMailAccountListStore(context)
                        .readOrNull(identity)
                }
        Log.i(
            "EmailHomeTiming",
            "Mailbox account status lookup elapsedMs=${SystemClock.elapsedRealtime() - accountStateLookupStartRealtime}"
        )
        // A flag on the given item wins. Otherwise the list entry is matched by rebuilding the
        // same corporate key. With no corporate account the key is null, nothing matches, and the
        // lock is false.
        val accountLevelLock =
            initialCorporateMailbox?.isDisabled
                ?: accounts
                    ?.firstOrNull { item ->
                        EmailAccountKeyFactory.corporate(
                            ownerUserId = identity.ownerUserId,
                            tenantId = item.tenantId.toString(),
                            tenantEmailId = item.tenantEmailId.toString()
                        ) == corporateAccount?.key
                    }?.isDisabled
                ?: false
        // Each check ensures the gateway identity has not changed across a suspension. If it has,
        // this throws before global state is touched for an identity that is no longer current.
        check(gateway.currentIdentity() == identity)
        // Without a corporate account the shared noCorporateNamespace is used.
        val namespace = corporateAccount?.key?.value ?: noCorporateNamespace
        // Cleared before MyApplication is initialised with the new namespace, so no repository
        // bound to a previous namespace survives.
        corporateProtocol = null
        directoryRepository = null
        mailMoveRepository = null
        mailConfigRepository = null
        val componentStartRealtime = SystemClock.elapsedRealtime()
        MyApplication.initialize(
            context = context,
            accountEmail = namespace
        )
        initializedAccountNamespace = namespace
        FileComponent.initialize(null)
        DownloadComponent.initialize(context)
        Log.i(
            "EmailHomeTiming",
            "Offline component setup elapsedMs=${SystemClock.elapsedRealtime() - componentStartRealtime}"
        )
        val linkedStoreStartRealtime = SystemClock.elapsedRealtime()
        val thirdPartyAccount =
            i.h(k1.c()) {
                val linkedMailStore = LinkedMailStore.getInstance(context)
                // A given corporate item forces the linked store onto the corporate account, so no
                // third-party mailbox is activated.
                if (initialCorporateMailbox != null) {
                    linkedMailStore.selectCorporateAccount()
                    null
                } else {
                    linkedMailStore.active()
                }
            }
        Log.i(
            "EmailHomeTiming",
            "Linked mailbox store open and select elapsedMs=${SystemClock.elapsedRealtime() - linkedStoreStartRealtime}"
        )
        check(gateway.currentIdentity() == identity)
        val activationStartRealtime = SystemClock.elapsedRealtime()
        if (thirdPartyAccount != null) {
            // The third-party namespace is derived from the base namespace plus that account's
            // address, keeping it apart from the corporate data.
            MyApplication.selectMailboxNamespace(
                namespace = thirdPartyMailboxNamespace(namespace, thirdPartyAccount.mail)
            )
            activateThirdPartyMailbox(thirdPartyAccount)
        } else {
            // Uses the standard implicit-TLS ports, 993 for IMAP and 465 for SMTP. The names and
            // SMTP host stay empty.
            MailSessionManager.activateCustomAccount(
                CustomMailAccountConfig(
                    emailAddress = corporateAccount?.emailAddress.orEmpty(),
                    givenName = "",
                    familyName = "",
                    imapPort = 993,
                    smtpHost = "",
                    smtpPort = 465
                )
            )
            // The account lock is applied only on the corporate path.
            MailSessionManager.updateAccountLock(accountLevelLock)
        }
        // Taken after either activation path, so it reflects whichever mailbox is now current.
        snapshot = MailSessionManager.snapshot()
        Log.i(
            "EmailHomeTiming",
            "Local mailbox session activation elapsedMs=${SystemClock.elapsedRealtime() - activationStartRealtime}"
        )
        check(gateway.currentIdentity() == identity)
        val publishStartRealtime = SystemClock.elapsedRealtime()
        publishMailbox(
            MailSessionManager.getCurrentAccountEmail(),
            true,
            false,
            accountLevelLock &&
                thirdPartyAccount == null,
            thirdPartyAccount == null,
            thirdPartyActivatedByViewModel,
            accounts
        )
        Log.i(
            "EmailHomeTiming",
            "Offline mailbox model publish elapsedMs=${SystemClock.elapsedRealtime() - publishStartRealtime}; totalElapsedMs=${SystemClock.elapsedRealtime() - startRealtime}"
        )
        // Runs after publishing so settings see the new accounts; it does nothing when settings is
        // null.
        mutableConnection.value.settings?.refreshLocalAccounts()
        return true
    }
}

package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.ViewModel
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.local.WMailAccountListStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.presentation.viewmodel.toManagedMailAccount
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class EmailHomeViewModel(
    private val context: Context,
    private val gateway: EmailHomeSessionGateway
) : ViewModel() {
    private val mutableCachedHomeAccounts = MutableStateFlow<CachedHomeAccounts?>(null)
    suspend fun restoreCachedAccountList(
        identity: EmailHostIdentity,
        selectedTenantEmailId: Long?
    ): CachedAccountListRestore {
        val startedAtMs = SystemClock.elapsedRealtime()
        val readStartedAtMs = SystemClock.elapsedRealtime()
        val cachedAccounts = withContext(Dispatchers.IO) {
            // A failed read becomes null. State gets an empty list, but the returned restore keeps
            // null.
            runCatching {
                WMailAccountListStore(context).readOrNull(identity)
            }.getOrNull()
        }
        Log.i(EMAIL_HOME_TIMING_TAG, "Account list store read elapsedMs=${SystemClock.elapsedRealtime() - readStartedAtMs}")
        // The read above suspends, so the gateway may have switched identity meanwhile; a mismatch
        // throws here rather than publishing another user's accounts.
        check(gateway.currentIdentity() == identity)
        mutableCachedHomeAccounts.value = CachedHomeAccounts(
            identity = identity,
            corporateAccounts = cachedAccounts.orEmpty()
        )
        val cachedMailboxReadStartedAtMs = SystemClock.elapsedRealtime()
        val cachedCorporateMailbox = readCachedCorporateMailbox()
        Log.i(EMAIL_HOME_TIMING_TAG, "Cached mailbox identity read elapsedMs=${SystemClock.elapsedRealtime() - cachedMailboxReadStartedAtMs}")
        // Same guard after the second read; a mismatch throws before a selection for a stale
        // identity is returned.
        check(gateway.currentIdentity() == identity)
        // An explicit selection wins. Otherwise only an account with a positive tenantEmailId
        // whose corporate key equals the cached mailbox key is chosen. Null if either cache is
        // missing or nothing matches.
        val restoredSelectedTenantEmailId = selectedTenantEmailId ?: cachedAccounts
            ?.firstOrNull { account ->
                account.tenantEmailId > 0L &&
                    EmailAccountKeyFactory.corporate(
                        ownerUserId = identity.ownerUserId,
                        tenantId = account.tenantId.toString(),
                        tenantEmailId = account.tenantEmailId.toString()
                    ) == cachedCorporateMailbox?.key
            }
            ?.tenantEmailId
        Log.d("EmailHome", "Account list restored from cache: count=${cachedAccounts?.size}, elapsedMs=${SystemClock.elapsedRealtime() - startedAtMs}")
        return CachedAccountListRestore(
            accounts = cachedAccounts,
            selectedCorporateMailbox = cachedCorporateMailbox,
            selectedTenantEmailId = restoredSelectedTenantEmailId
        )
    }
    suspend fun restoreCachedAccountSelection(
        restore: CachedHomeAccounts,
        selectedCorporateMailbox: EmailAccountSummary?,
        selectedCorporateAccountKey: String
    ) {
        val identity = restore.identity
        // Unlike restoreCachedAccountList, a changed identity here returns quietly and leaves the
        // state untouched.
        if (gateway.currentIdentity() != identity) return
        val defaultSelectedMail = selectedCorporateMailbox?.emailAddress.orEmpty()
        // Publishes the corporate mail first, so a selection shows while third-party accounts
        // load.
        mutableCachedHomeAccounts.value = restore.copy(selectedMail = defaultSelectedMail)
        val namespace = selectedCorporateMailbox?.key?.value ?: selectedCorporateAccountKey
        val cachedMailAccounts: List<LinkedMail> = withContext(Dispatchers.IO) {
            runCatching {
                LinkedMailStore.existingInstance(context, namespace)?.all().orEmpty()
            }.getOrElse { emptyList() }
        }
        // Checked again after the IO read, so a switch during the read drops the result.
        if (gateway.currentIdentity() != identity) return
        // With a corporate mail, the active third-party account is taken. Without one, the
        // preferred account is taken. If neither exists, the default is kept, which may be empty.
        val cachedSelectedMail = if (defaultSelectedMail.isNotBlank()) {
            cachedMailAccounts.firstOrNull { account -> account.isActive }?.mail
        } else {
            preferredThirdPartyAccount(cachedMailAccounts)?.mail
        } ?: defaultSelectedMail
        mutableCachedHomeAccounts.value = restore.copy(
            thirdPartyAccounts = cachedMailAccounts.map { account -> account.toManagedMailAccount() },
            selectedMail = cachedSelectedMail
        )
        Log.d("EmailHome", "Third-party account cache restored: count=${cachedMailAccounts.size}")
    }
    // Maps the stored connection-security code of a draft account to its security mode.
    private fun draftAccountSecurity(code: Int): EmailConnectionSecurity = when (code) {
        // Any code other than 1 or 2 maps to TLS.
        1 -> EmailConnectionSecurity.CLEAR
        2 -> EmailConnectionSecurity.START_TLS
        else -> EmailConnectionSecurity.TLS
    }
}
private const val EMAIL_HOME_TIMING_TAG = "EmailHomeTiming"

/*
 * Reconciles server mailbox bindings in a fixed order: clear the pending-logout binding, then
 * fetch the server accounts. It keeps only the accounts that match neither the current key nor the
 * pending-logout id, deletes and syncs them, and returns the sync count. isCurrent is checked
 * again after each suspending step, and a failed check throws, so every later step is skipped.
 */
@file:JvmName("EmailAccountSynchronizerKt")

package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.LegacyThirdPartyEmailAccount

/** 清除待登出的绑定，筛掉当前与待登出的邮箱后交给删除与同步回调；每一步之后都确认仍为当前。 */
internal suspend fun reconcileServerBindings(
    pendingLogoutAuthId: String?,
    currentAccountKey: String?,
    isCurrent: () -> Boolean,
    fetchServerAccounts: suspend () -> List<LegacyThirdPartyEmailAccount>,
    clearRevokedBinding: suspend (String) -> Unit,
    deleteAccounts: suspend (List<LegacyThirdPartyEmailAccount>) -> Unit,
    syncAccounts: suspend (List<LegacyThirdPartyEmailAccount>) -> Int,
): Int {
    check(isCurrent())
    pendingLogoutAuthId?.let {
        clearRevokedBinding(it)
        check(isCurrent())
    }
    val servers = fetchServerAccounts()
    check(isCurrent())
    val deleted = servers.filterNot { account ->
        currentAccountKey?.let { account.emailAddress.equals(it, ignoreCase = true) } == true ||
            pendingLogoutAuthId?.let { account.emailAddress.equals(it, ignoreCase = true) } == true
    }
    deleteAccounts(deleted)
    check(isCurrent())
    val synced = syncAccounts(deleted)
    check(isCurrent())
    return synced
}

/*
 * Maps each trimmed, lowercased email to its tenant ID, taking cached accounts first and then
 * current accounts. A later entry with the same email overwrites an earlier one, so current
 * accounts win.
 */
@file:JvmName("EmailComposeControllerKt")

package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import java.util.Locale

/** 以小写邮箱为键，汇总缓存账号与当前账号中有效的租户 ID。 */
internal fun composeCorporateSenderTenantIds(
    cachedAccounts: List<WMailAccountListItem>,
    currentAccounts: List<WMailAccountListItem>,
): Map<String, Long> = buildMap {
    (cachedAccounts + currentAccounts).forEach { account ->
        val email = account.email?.trim().orEmpty()
        if (email.isNotEmpty() && account.tenantId > 0) {
            put(email.lowercase(Locale.ROOT), account.tenantId.toLong())
        }
    }
}

/*
 * Finds the tenant mailbox id whose corporate account key, rebuilt from a stored list entry and
 * the owner's user id, equals the given key.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.data.local.WMailAccountListStore

internal fun EmailHomeViewModel.findMailboxId(
    expectedOwner: EmailHostIdentity,
    key: EmailAccountKey,
): Long? {
    // Returns the first matching entry's tenantEmailId, or null when the list is empty or no entry
    // matches.
    return WMailAccountListStore(context).read(expectedOwner).firstOrNull { item ->
        EmailAccountKeyFactory.corporate(
            expectedOwner.ownerUserId,
            item.tenantId.toString(),
            item.tenantEmailId.toString(),
        ) == key
    }?.tenantEmailId
}

/*
 * Tracks which folders were cached under the current runtime snapshot: commit runs a cache
 * mutation only while its snapshot is current and then marks the folder, and contains reports
 * whether that mark still matches.
 */
package com.android.steadywork.email.data.mailcore

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.data.local.EmailCacheCommit
import com.android.steadywork.email.domain.EmailAccountRuntimeManager
import com.android.steadywork.email.domain.EmailAccountRuntimeSnapshot
import java.util.concurrent.ConcurrentHashMap

internal class MailCoreSnapshotCoverage(
    private val runtimeManager: EmailAccountRuntimeManager,
) {
    private val snapshots = ConcurrentHashMap<Pair<EmailAccountKey, String>, EmailAccountRuntimeSnapshot>()

    fun commit(snapshot: EmailAccountRuntimeSnapshot, folderPath: String): EmailCacheCommit {
        return EmailCacheCommit { mutation ->
            runtimeManager.runIfCurrent(snapshot) {
                mutation()
                // Entries from any other snapshot are dropped, so only the latest committing
                // snapshot's folders count as covered.
                snapshots.entries.removeIf { (_, value) -> value != snapshot }
                snapshots[snapshot.accountKey to folderPath] = snapshot
            }
        }
    }

    fun contains(accountKey: EmailAccountKey, folderPath: String): Boolean {
        val snapshot = runtimeManager.currentSnapshot() ?: return false
        // isCurrent is asked again after reading currentSnapshot and the map, so a snapshot
        // replaced in between reports false.
        return snapshot.accountKey == accountKey &&
            snapshots[accountKey to folderPath] == snapshot &&
            runtimeManager.isCurrent(snapshot)
    }
}

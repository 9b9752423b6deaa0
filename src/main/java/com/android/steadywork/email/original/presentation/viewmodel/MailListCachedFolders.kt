/*
 * Reads the account's cached folders, returns an empty list if the read throws, and keeps only the
 * first entry for each path.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.local.CachedMailFolder

private class MailListCachedFolders(
    private val viewModel: MailListViewModel,
    private val accountKey: String,
) {
    fun load(): List<CachedMailFolder> =
        runCatching { viewModel.cacheStore.allFolders(accountKey) }
            .getOrDefault(emptyList())
            .distinctBy { it.path }
}

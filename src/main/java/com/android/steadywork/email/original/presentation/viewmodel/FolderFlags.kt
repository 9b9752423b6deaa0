/*
 * Looks up a cached folder's flags by exact path, returning 0 when no folder matches.
 */
package com.android.steadywork.email.original.presentation.viewmodel

internal fun MailDetailViewModel.folderFlags(accountKey: String, folderPath: String): Int {
    return cacheStore.allFolders(accountKey).firstOrNull { it.path == folderPath }?.flags ?: 0
}

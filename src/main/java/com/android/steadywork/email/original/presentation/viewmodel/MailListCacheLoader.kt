/*
 * Reads one page of a mailbox from the local mail cache and maps each cached mail to a list row.
 * loadMailbox may first load the account's folders, picks the folder to show from them, then asks
 * the store for one page of that folder. On the first page it also fetches that folder's unread
 * UIDs. The returned next cursor is what a caller passes back as cursor to get the following page.
 * Both loadMailbox and loadStarred build their rows through the shared toMailListRow mapping.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.local.CachedMail
import com.android.steadywork.email.original.data.local.CachedMailFolder
import com.android.steadywork.email.original.data.local.CachedMailboxCursor
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver

class MailListCacheLoader(
    private val cacheStore: MailCacheStore
) {
    fun loadMailbox(
        accountKey: String,
        requestedFolderPath: String,
        loadFolders: Boolean,
        pageSize: Int,
        cursor: CachedMailboxCursor?,
        unreadOnly: Boolean,
        isInboxFolder: (String?) -> Boolean
    ): MailListCacheMailboxResult {
        // When paths repeat, distinctBy keeps the first folder for each path. With loadFolders
        // false the list stays empty, so the fallback below always ends at requestedFolderPath.
        val folders = if (loadFolders) {
            cacheStore.allFolders(accountKey)
                .distinctBy(CachedMailFolder::path)
        } else {
            emptyList()
        }
        // Use the requested folder if cached, else the inbox, else the requested path as is.
        val folderPath = folders.firstOrNull { it.path == requestedFolderPath }?.path
            ?: folders.firstOrNull { isInboxFolder(it.path) }?.path
            ?: requestedFolderPath
        val page = cacheStore.mailboxPage(
            accountKey = accountKey,
            folderPath = folderPath,
            pageSize = pageSize,
            cursor = cursor,
            includeOnlyUnread = unreadOnly
        )
        return MailListCacheMailboxResult(
            folders = folders,
            folderPath = folderPath,
            rows = page.mails.map(::toMailListRow),
            next = page.next,
            unreadUids = if (cursor == null) {
                // Unread UIDs are fetched only for the first page, when the cursor is null; every
                // later page returns an empty list here.
                cacheStore.unreadUids(accountKey, folderPath)
            } else {
                emptyList()
            }
        )
    }

    fun loadStarred(accountKey: String): List<MailListRow> {
        return cacheStore.starred(accountKey).map(::toMailListRow)
    }

    companion object {
        /**
         * A null hasAttachments counts as false; hasBody is true whenever the cached
         * preview has non-blank text.
         */
        internal fun toMailListRow(cached: CachedMail): MailListRow {
            return MailListRow(
                message = cached.toImapMessage(),
                preview = cachedPreview(cached),
                folderPath = cached.folderPath,
                hasBody = cached.preview.isNotBlank(),
                hasAttachments = cached.hasAttachments == true
            )
        }

        /**
         * Keeps only the first non-blank line of the preview. An empty or all-blank preview passes
         * null to plainPreview.
         */
        internal fun cachedPreview(cached: CachedMail): String {
            return cached.preview.lineSequence()
                .firstOrNull { it.isNotBlank() }
                .let(MailDisplayTextResolver::plainPreview)
        }
    }
}

/*
 * Persists a batch of starred messages, then prunes stale stars in the same account folder.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPMessage
import com.libmailcore.IndexSet

// 把这一批星标邮件写入缓存，再按 uids 清理缓存里已不存在的星标。
internal suspend fun MailListViewModel.saveStarredBatch(
    accountKey: String,
    folderPath: String,
    messages: List<IMAPMessage>,
    previews: Map<Long, String>,
    uids: IndexSet?,
) {
    cacheStore.saveBatch(accountKey, folderPath, messages, previews)
    // A null uids throws NullPointerException here, after saveBatch has already run.
    cacheStore.clearMissingStars(accountKey, folderPath, uids!!)
}

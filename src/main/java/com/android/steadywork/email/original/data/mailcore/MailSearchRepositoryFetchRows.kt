/*
 * Keeps fetched remote rows that pass keyword verification, runs the search-allowed check, then
 * saves the surviving messages and previews to the cache under the account key and folder path
 * before returning the rows.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchConditions

/**
 * 按关键词确认远程命中，并把结果保存到本地缓存。
 */
internal suspend fun MailSearchRepository.fetchRowsCached(
    conditions: MailSearchConditions,
    fetchedRows: List<MailListRow>,
    path: String
): List<MailListRow> {
    // 有关键词时逐封确认命中；无关键词时直接采用全部结果。
    val rows = if (conditions.query.isBlank()) {
        fetchedRows
    } else {
        // Rows for which verifyRemoteMatch returns null are dropped, and the remaining rows keep
        // their order.
        fetchedRows.mapNotNull { row -> verifyRemoteMatch(row, conditions.query) }
    }
    checkSearchAllowed()

    // 账户未锁定且有结果时，把消息与预览写回缓存。
    if (!MailSessionManager.isAccountLocked && rows.isNotEmpty()) {
        // If two rows share a uid, associate keeps the later row's preview, while both messages
        // stay in the message list.
        cacheStore.saveBatch(
            cacheAccountKey(),
            path,
            rows.map { it.message },
            rows.associate { it.message.uid() to it.preview }
        )
    }
    return rows
}

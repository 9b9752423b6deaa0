/*
 * Saves a recovered message to the cache only when its token still equals the current request
 * generation and the session is active, so stale results are dropped.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPMessage

/**
 * 请求未过期且会话仍有效时，把恢复得到的邮件写入本地缓存。
 */
internal fun MailListViewModel.saveRecoveredListMessage(
    requestToken: Int,
    recoveredAccountKey: String,
    recoveredFolderPath: String,
    recoveredMessage: IMAPMessage
) {
    if (requestToken != requestGeneration || !isSessionActive()) {
        return
    }
    cacheStore.save(recoveredAccountKey, recoveredFolderPath, recoveredMessage)
}

/*
 * Looks up cached mail for a batch of IMAP messages within one account folder.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.local.CachedMail
import com.libmailcore.IMAPMessage

/**
 * Only the messages' uids are passed to the cache store, and the result is keyed by uid.
 */
private suspend fun MailListViewModel.findCachedByUid(
        accountKey: String,
        folderPath: String,
        messages: List<IMAPMessage>,
    ): Map<Long, CachedMail> = cacheStore.findByUids(
        accountKey,
        folderPath,
        messages.map(IMAPMessage::uid),
    )

package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFolderInfo

/**
 * Reference to refreshMailboxAfterFolderChange, handed to the sync coordinator as its
 * onFolderChanged callback.
 */
internal class MailListViewModelRefreshFunction(
    private val receiver: MailListViewModel
) : (Int, Long, Long, IMAPFolderInfo) -> Unit {
    override fun invoke(previousMessageCount: Int, previousUidNext: Long, previousUidValidity: Long, info: IMAPFolderInfo) {
        receiver.refreshMailboxAfterFolderChange(previousMessageCount, previousUidNext, previousUidValidity, info)
    }
}

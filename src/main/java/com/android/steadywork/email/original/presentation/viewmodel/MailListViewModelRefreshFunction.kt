package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFolderInfo

/**
 * Reference to refreshMailboxAfterFolderChange, handed to the sync coordinator as its
 * onFolderChanged callback.
 */
internal class MailListViewModelRefreshFunction(
    private val receiver: MailListViewModel
) : (Int, Long, Long, IMAPFolderInfo) -> Unit {
    override fun invoke(p1: Int, p2: Long, p3: Long, p4: IMAPFolderInfo) {
        receiver.refreshMailboxAfterFolderChange(p1, p2, p3, p4)
    }
}

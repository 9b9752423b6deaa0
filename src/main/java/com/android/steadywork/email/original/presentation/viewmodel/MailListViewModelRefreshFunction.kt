package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFolderInfo
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Hand-built reference to refreshMailboxAfterFolderChange; the descriptor
 * "(IJJL…IMAPFolderInfo;)V" and arity 4 must match Int, Long, Long, IMAPFolderInfo.
 */
internal class MailListViewModelRefreshFunction(
    receiver: MailListViewModel
) : FunctionReferenceImpl(
    4,
    receiver,
    MailListViewModel::class.java,
    "refreshMailboxAfterFolderChange",
    "refreshMailboxAfterFolderChange(IJJLcom/libmailcore/IMAPFolderInfo;)V",
    0
), Function4<Int, Long, Long, IMAPFolderInfo, Unit> {
    override fun invoke(p1: Int, p2: Long, p3: Long, p4: IMAPFolderInfo) {
        (receiver as MailListViewModel).refreshMailboxAfterFolderChange(p1, p2, p3, p4)
    }
}

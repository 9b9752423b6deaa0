package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFolder

// Maps a fetched IMAPFolder to a UI MailFolderItem via the presenter.
private class CreateFolderToFolderItem(
    private val presenter: MailListFolderPresenter
) : (IMAPFolder) -> MailFolderItem {
    /**
     * Each call delegates to presenter.toFolderItem, so mapping rules live in the presenter.
     */
    override fun invoke(imapFolder: IMAPFolder): MailFolderItem = presenter.toFolderItem(imapFolder)
}

/*
 * Adapts a MailDetailViewModel into a one-argument function, so a folder path chosen elsewhere
 * goes straight to moveSelectedMailToFolder.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel

private class MoveSelectedMailToFolderAction(
    private val receiver: MailDetailViewModel,
) : (String) -> Unit {
    override fun invoke(targetFolderPath: String) {
        receiver.moveSelectedMailToFolder(targetFolderPath)
    }
}

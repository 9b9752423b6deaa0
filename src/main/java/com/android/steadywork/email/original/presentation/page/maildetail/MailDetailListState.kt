/*
 * Pairs the current folder path with the list of folders offered for selection.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.presentation.viewmodel.MailFolderItem

internal data class MailDetailListState(
    val currentFolderPath: String,
    val selectableFolders: List<MailFolderItem>
)

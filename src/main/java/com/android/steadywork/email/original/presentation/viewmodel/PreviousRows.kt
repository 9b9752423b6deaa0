/*
 * Returns the current rows only while the generation and folder still match; otherwise it returns
 * null.
 */
package com.android.steadywork.email.original.presentation.viewmodel

internal fun MailListViewModel.previousRows(generation: Int, folderPath: String): List<MailListRow>? {
    return if (generation != requestGeneration || folderPath != currentFolderPath) {
        null
    } else {
        rows
    }
}

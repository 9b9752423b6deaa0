/*
 * Indexes one folder's current rows by message UID. If a UID repeats, the last row wins.
 */
package com.android.steadywork.email.original.presentation.viewmodel

internal fun MailListViewModel.existingRowsByUid(folderPath: String): Map<Long, MailListRow> {
    return rows
        .filter { it.folderPath == folderPath }
        .associateBy { it.message.uid() }
}

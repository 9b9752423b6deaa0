/*
 * Appends to the current rows each observed row whose folder path and message uid pair is new, so
 * equal uids in different folders both stay.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.runtime.State
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow

private fun mergedRows(
    currentRows: List<MailListRow>,
    rows: State<List<MailListRow>>,
): List<MailListRow> {
    val keys = currentRows.mapTo(mutableSetOf()) { row -> row.folderPath to row.message.uid() }
    val appendedRows = rows.value.filter { row -> row.folderPath to row.message.uid() !in keys }
    // Returns currentRows itself when nothing is new, and existing rows keep their order ahead of
    // appended ones.
    return if (appendedRows.isEmpty()) currentRows else currentRows + appendedRows
}

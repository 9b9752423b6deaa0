/*
 * Refreshes the bodies of the rows from start (inclusive) to end (exclusive) in parallel on the
 * default dispatcher, and returns them in input order.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun MailSearchRepository.refreshRowsConcurrently(
    rows: List<MailListRow>,
    start: Int,
    end: Int
): List<MailListRow> = coroutineScope {
    // subList throws if the range lies outside rows, and coroutineScope cancels the sibling
    // refreshes if any one of them fails.
    rows.subList(start, end)
        .map { row -> async(Dispatchers.Default) { refreshRowBody(row) } }
        .awaitAll()
}

/*
 * Merges fetched rows with cached-failed rows, and with previous rows when appending or when
 * headers were published. It sorts the result by received date, newest first.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.ReceivedDateDescendingComparator

internal fun MailListViewModel.mergedRows(
    fetchedRows: List<MailListRow>,
    cachedFailedRows: List<MailListRow>,
    previousRows: List<MailListRow>,
    append: Boolean,
    publishedHeaders: Boolean
): List<MailListRow> {
    val previousForMerge = if (append || publishedHeaders) previousRows else null
    // distinctBy keeps the first row for each UID, so fetched rows beat cached-failed rows, which
    // beat previous rows.
    return (fetchedRows + cachedFailedRows + previousForMerge.orEmpty())
        .distinctBy { it.message.uid() }
        .sortedWith(ReceivedDateDescendingComparator())
}

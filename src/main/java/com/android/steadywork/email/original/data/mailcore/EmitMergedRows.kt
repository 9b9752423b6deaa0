/*
 * Merges the local and remote rows through mergeRows and passes the single merged list to the
 * given callback.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.presentation.viewmodel.MailListRow

private suspend fun MailSearchRepository.emitMergedRows(
    localRows: List<MailListRow>,
    remoteRows: List<MailListRow>,
    onRows: suspend (List<MailListRow>) -> Unit
) = onRows(mergeRows(localRows, remoteRows))

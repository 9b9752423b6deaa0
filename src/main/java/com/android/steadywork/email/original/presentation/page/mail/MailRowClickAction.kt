/*
 * Handles a click on a mail-list row. In selection mode it only toggles the row's checked state.
 * Otherwise it logs the click, selects the message in the view model, and then either notifies the
 * detail pane or hands the row to the detail-click callback.
 */
package com.android.steadywork.email.original.presentation.page.mail

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel

internal class MailRowClickAction(
    private val selectionMode: Boolean,
    private val mailListViewModel: MailListViewModel,
    private val row: MailListRow,
    private val openInDetailPane: Boolean,
    private val onMessageSelected: () -> Unit,
    private val onDetailClick: (MailListRow) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (selectionMode) {
            mailListViewModel.toggleMessageSelection(row)
            // Returning here means a click in selection mode never selects or opens the message.
            return
        }
        MailDebugLogger.mailDetail(
            phase = "list_click",
            status = "selected",
            folderPath = row.folderPath,
            uid = row.message.uid(),
            sessionGeneration = MailSessionManager.snapshot().generation
        )
        // The view model selects the message before either callback runs.
        mailListViewModel.selectMessage(row)
        if (openInDetailPane) {
            onMessageSelected()
        } else {
            onDetailClick(row)
        }
    }
}

/*
 * Refreshes one row's body through refreshSearchBody and returns the updated row.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.presentation.viewmodel.MailListRow

internal suspend fun MailSearchRepository.refreshRowBody(row: MailListRow): MailListRow =
    refreshSearchBody(row)

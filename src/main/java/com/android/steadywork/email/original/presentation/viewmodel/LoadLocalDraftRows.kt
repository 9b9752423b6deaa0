package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.local.FailedMailStore

private suspend fun MailListViewModel.loadLocalDraftRows(
    key: Triple<String, String, Long>
): List<MailListRow> {
    // Drafts are looked up by key.first, and key.second goes to each row builder. Drafts that
    // yield no row are dropped.
    return FailedMailStore.getInstance(MyApplication.instance)
        .localDrafts(key.first)
        .mapNotNull { failedMail ->
            toLocalFailedDraftRow(failedMail, key.second)
        }
}

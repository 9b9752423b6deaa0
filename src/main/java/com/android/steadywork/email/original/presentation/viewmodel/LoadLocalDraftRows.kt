package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.local.FailedMail
import com.android.steadywork.email.original.data.local.FailedMailStore
import com.libmailcore.IMAPMessage
import com.libmailcore.MessageParser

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

/** A draft kept only on the device, as a list row of [folderPath]; null when its MIME can't be read. */
private fun toLocalFailedDraftRow(failedMail: FailedMail, folderPath: String): MailListRow? {
    val parsed = runCatching { MessageParser.messageParserWithData(failedMail.mime) }.getOrNull() ?: return null
    val message = IMAPMessage().apply {
        setHeader(parsed.header())
        // Seen, so the draft is not counted as unread.
        setFlags(1)
    }
    return MailListRow(
        message = message,
        preview = failedMail.preview,
        folderPath = folderPath,
        hasBody = true,
        attachmentsResolved = true,
        bodyResolved = true,
        isLocalFailedDraft = true,
        localDraftId = failedMail.id,
        localDraftUpdatedAtMillis = failedMail.updatedAtMillis,
    )
}

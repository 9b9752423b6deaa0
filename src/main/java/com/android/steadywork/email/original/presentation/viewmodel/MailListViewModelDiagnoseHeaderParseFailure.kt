package com.android.steadywork.email.original.presentation.viewmodel

import android.util.Log
import com.android.steadywork.email.original.data.mailcore.MailDisplayTextResolver

internal fun MailListViewModel.storeHeaderDiagnostic(
    data: ByteArray,
    folderPath: String,
    uid: Long
) {
    val headerSubject = MailDisplayTextResolver.decodeMainHeaders(data).subject.orEmpty()
    // Line breaks become spaces so the subject stays on one log line, capped at 200 characters.
    val safeSubject = headerSubject.replace('\n', ' ').replace('\r', ' ').take(200)
    Log.i(
        "MailListViewModel",
        "IMAP mail diagnostic: folder=$folderPath uid=$uid subject=$safeSubject error=MailCore ErrorParse"
    )
    diagnoseRawHeaderFormat(folderPath, uid, data)
}

package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailAccountKey

/**
 * Draft rows, read and written in one transaction at a time.
 */
interface EmailDraftStore {
    fun <T> transaction(block: EmailDraftTransaction.() -> T): T
}

interface EmailDraftTransaction {
    fun read(accountKey: EmailAccountKey, draftId: String): EmailDraftRecord?

    fun list(accountKey: EmailAccountKey): List<EmailDraftRecord>

    fun upsert(record: EmailDraftRecord)

    fun delete(accountKey: EmailAccountKey, draftId: String)
}

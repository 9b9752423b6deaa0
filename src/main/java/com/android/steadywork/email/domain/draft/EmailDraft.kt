package com.android.steadywork.email.domain.draft

import com.android.steadywork.email.api.EmailAccountKey

/** A draft aggregate with its content and revision. */
data class EmailDraft(
    val accountKey: EmailAccountKey,
    val draftId: String,
    val content: EmailDraftContent,
    val revision: Long,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)

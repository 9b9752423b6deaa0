/*
 * Stored row pairing a draft's JSON payload with its account, id and timestamps.
 */
package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailAccountKey

data class EmailDraftRecord(val accountKey: EmailAccountKey, val draftId: String, val payloadJson: String, val createdAtMillis: Long, val updatedAtMillis: Long)

/*
 * One recipient problem, optionally tied to a field and list position.
 */
package com.android.steadywork.email.domain.compose

data class EmailRecipientError(
    val code: EmailRecipientErrorCode,
    val field: EmailRecipientField? = null,
    val index: Int? = null,
)

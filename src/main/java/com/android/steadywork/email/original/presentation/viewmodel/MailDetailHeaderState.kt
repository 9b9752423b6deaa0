/*
 * Immutable snapshot of a message detail header: which message, its parsed header, starred flag
 * and attachment count.
 */
package com.android.steadywork.email.original.presentation.viewmodel

data class MailDetailHeaderState(
    val sessionGeneration: Long = 0L,
    val uid: Long? = null,
    val folderPath: String? = null,
    val header: MailDetailHeaderUiState? = null,
    val starred: Boolean? = null,
    val attachmentCount: Int = 0,
)

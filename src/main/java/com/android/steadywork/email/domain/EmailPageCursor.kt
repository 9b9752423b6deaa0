/*
 * Holds the receive time, UID and optional folder path for paging.
 */
package com.android.steadywork.email.domain

data class EmailPageCursor(
    val beforeReceivedAtMillis: Long,
    val beforeUid: Long,
    val beforeFolderPath: String? = null,
)

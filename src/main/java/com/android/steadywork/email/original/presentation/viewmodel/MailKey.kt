/*
 * Identifies a message by its folder path and UID, built here from a list row.
 */
package com.android.steadywork.email.original.presentation.viewmodel

data class MailKey(
    val folderPath: String,
    val uid: Long
) {
    companion object {
        fun from(row: MailListRow): MailKey =
            MailKey(row.folderPath, row.message.uid())
    }
}

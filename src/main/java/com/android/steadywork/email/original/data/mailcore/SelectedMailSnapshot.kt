/*
 * Pairs a selected message with its folder, starred-folder flag and session generation.
 */
package com.android.steadywork.email.original.data.mailcore

import com.libmailcore.IMAPMessage

data class SelectedMailSnapshot(
    val sessionGeneration: Long,
    val message: IMAPMessage,
    val folderPath: String,
    val fromStarredFolder: Boolean,
)

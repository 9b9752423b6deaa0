/*
 * Holds one mail folder's path, display name and bit flags.
 */
package com.android.steadywork.email.original.presentation.viewmodel

data class MailFolderItem(
    val path: String,
    val displayName: String,
    val flags: Int
)

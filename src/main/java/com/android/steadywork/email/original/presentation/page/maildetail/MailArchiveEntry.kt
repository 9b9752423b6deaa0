/*
 * Holds one archive entry's path, size, directory flag and encryption flag.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

data class MailArchiveEntry(
    val path: String,
    val size: Long,
    val directory: Boolean,
    val encrypted: Boolean = false
)

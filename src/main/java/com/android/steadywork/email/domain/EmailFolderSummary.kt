/*
 * Describes one mail folder: its path, display name, kind and unread message count.
 */
package com.android.steadywork.email.domain

data class EmailFolderSummary(
    val path: String,
    val displayName: String,
    val kind: EmailFolderKind,
    val unreadCount: Int
)

package com.android.steadywork.email.data.local

import com.android.steadywork.email.domain.EmailFolderKind

/**
 * A server folder as the cache stores it.
 */
data class EmailCachedFolderRecord(
    val serverPath: String,
    val displayName: String,
    val systemKind: EmailFolderKind,
    val position: Int = 0,
    val flags: Int = 0,
    val unreadCount: Int = 0,
)

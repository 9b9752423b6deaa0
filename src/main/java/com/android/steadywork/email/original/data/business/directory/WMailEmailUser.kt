/*
 * Holds one directory contact for mail: several ids, display fields and optional mailbox aliases,
 * with every field defaulted so partial data still builds.
 */
package com.android.steadywork.email.original.data.business.directory

/**
 * Unlike the ids, which default to 0, contactSource defaults to 1.
 */
data class WMailEmailUser(
    val tenantEmailId: Long = 0,
    val steadyWorkUserId: Long = 0,
    val userId: Long = 0,
    val name: String? = null,
    val email: String? = null,
    val picture: String? = null,
    val firstLetter: String? = null,
    val mailboxAliases: List<WMailMailboxAliasItem>? = null,
    val contactSource: Int = 1,
    val namePinyinInitials: String? = null,
    val tenantId: Long = 0,
)

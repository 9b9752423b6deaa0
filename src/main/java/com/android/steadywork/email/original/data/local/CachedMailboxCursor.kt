/*
 * Pairs a sort time with a uid, and data-class equality compares both values.
 */
package com.android.steadywork.email.original.data.local

data class CachedMailboxCursor(
    val sortTime: Long,
    val uid: Long,
)

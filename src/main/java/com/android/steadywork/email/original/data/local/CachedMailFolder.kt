/*
 * Immutable record of one cached folder, holding its path, its display name and an integer of
 * flags.
 */
package com.android.steadywork.email.original.data.local

data class CachedMailFolder(
    val path: String,
    val displayName: String,
    val flags: Int,
)

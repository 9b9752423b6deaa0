/*
 * Composite key built from uid, account key, folder path and participant key, and data-class
 * equality and hashing use all four.
 */
package com.android.steadywork.email.original.data.local

internal data class CachedParticipantKey(
    val uid: Long,
    val accountKey: String,
    val folderPath: String,
    val participantKey: String,
)

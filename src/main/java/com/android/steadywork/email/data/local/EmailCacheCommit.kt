package com.android.steadywork.email.data.local

/**
 * Writes a synchronizer's result into the cache only while the runtime that produced it is still
 * current; returns whether the write ran.
 */
fun interface EmailCacheCommit {
    fun commitActive(write: () -> Unit): Boolean
}

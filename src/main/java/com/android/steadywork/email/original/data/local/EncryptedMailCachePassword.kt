/*
 * Holds the same cipher-text and initialization-vector pair for the cache password, and being
 * private it is visible only inside this file.
 */
package com.android.steadywork.email.original.data.local

private data class EncryptedMailCachePassword(
    val cipherText: String,
    val initializationVector: String,
)

/*
 * Pairs the cipher text of a failed mail password with its initialization vector, both kept as
 * strings.
 */
package com.android.steadywork.email.original.data.local

internal data class EncryptedFailedMailPassword(
    val cipherText: String,
    val initializationVector: String,
)

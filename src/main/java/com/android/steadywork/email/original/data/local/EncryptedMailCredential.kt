/*
 * Holds a cipher text string together with the initialization vector string it needs.
 */
package com.android.steadywork.email.original.data.local

data class EncryptedMailCredential(
    val cipherText: String,
    val initializationVector: String
)

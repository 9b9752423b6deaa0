/*
 * Holds a credential's ciphertext and IV. Equality compares array references, not their contents.
 */
package com.android.steadywork.email.data.local

data class EmailEncryptedCredential(
    val ciphertext: ByteArray,
    val iv: ByteArray,
)

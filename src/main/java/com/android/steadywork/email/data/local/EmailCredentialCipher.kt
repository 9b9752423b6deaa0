package com.android.steadywork.email.data.local

/**
 * Encrypts stored mailbox credentials; aad binds each one to its account.
 */
interface EmailCredentialCipher {
    fun encrypt(plaintext: ByteArray, aad: ByteArray): EmailEncryptedCredential

    fun decrypt(encrypted: EmailEncryptedCredential, aad: ByteArray): ByteArray
}

/*
 * Encrypts and decrypts credential bytes with AES-GCM, binding each result to caller-supplied
 * associated data; the key is fetched from the provider on every call.
 */
package com.android.steadywork.email.data.local

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class AesGcmEmailCredentialCipher(
    private val keyProvider: () -> SecretKey,
) : EmailCredentialCipher {
    override fun encrypt(
        plaintext: ByteArray,
        aad: ByteArray,
    ): EmailEncryptedCredential {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed, so the cipher makes a fresh random one, which is read back from
        // cipher.iv below.
        cipher.init(Cipher.ENCRYPT_MODE, keyProvider())
        cipher.updateAAD(aad)
        val ciphertext = cipher.doFinal(plaintext)
        return EmailEncryptedCredential(
            ciphertext = ciphertext,
            iv = cipher.iv,
        )
    }

    override fun decrypt(
        encrypted: EmailEncryptedCredential,
        aad: ByteArray,
    ): ByteArray {
        // 12-byte GCM IV; ciphertext must at least hold the 16-byte tag
        require(encrypted.iv.size == 12)
        require(encrypted.ciphertext.size >= 16)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            keyProvider(),
            GCMParameterSpec(128, encrypted.iv),
        )
        cipher.updateAAD(aad)
        // Throws if the ciphertext, IV, key or associated data differ from those used in encrypt.
        return cipher.doFinal(encrypted.ciphertext)
    }
}

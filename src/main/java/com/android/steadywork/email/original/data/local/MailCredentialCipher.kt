package com.android.steadywork.email.original.data.local

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Encrypts mail account credentials with an AES/GCM key kept in the Android Keystore.
 */
class MailCredentialCipher {

    /**
     * Returns the Keystore key under [KEY_ALIAS], generating it on first use.
     */
    private fun getOrCreateKey(): SecretKey {
        // The Android Keystore must be loaded, here with no parameter, before keys can be looked
        // up. Keystore keys take no password, hence the null.
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
        (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let { return it }
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_PROVIDER)
        // Block mode and padding must match TRANSFORMATION, or Cipher.init rejects the key.
        val spec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(KEY_SIZE_BITS)
            .build()
        keyGenerator.init(spec)
        return keyGenerator.generateKey()
    }

    /**
     * Encrypts the local credential copy.
     *
     * @param accountEmail Account address bound as GCM additional authenticated data.
     *     It is lowercased before use, so the binding is case-insensitive.
     * @param credential Authorization code or password.
     */
    fun encrypt(accountEmail: String, credential: String): EncryptedMailCredential {
        val cipher = Cipher.getInstance(TRANSFORMATION).apply {
            // No IV is passed, so the provider generates a fresh one for each call. That IV must
            // be stored with the ciphertext, or decryption is impossible.
            init(Cipher.ENCRYPT_MODE, getOrCreateKey())
            // The AAD has to be added before doFinal. Decrypt must supply the same lowercased
            // bytes, or the GCM tag check fails.
            updateAAD(accountEmail.lowercase(Locale.ROOT).toByteArray(StandardCharsets.UTF_8))
        }
        // The result carries the 128-bit GCM tag after the encrypted bytes.
        val ciphertext = cipher.doFinal(credential.toByteArray(StandardCharsets.UTF_8))
        return EncryptedMailCredential(
            Base64.encodeToString(ciphertext, Base64.NO_WRAP),
            Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
        )
    }

    /**
     * Decrypts a stored credential; returns an empty string when either input is blank.
     *
     * @param accountEmail The same case-insensitive account address used during encryption.
     * @param cipherText Stored Base64 Keystore ciphertext.
     * @param initializationVector Stored Base64 GCM initialization vector.
     */
    fun decrypt(accountEmail: String, cipherText: String, initializationVector: String): String {
        // Blank stored fields decrypt to "" instead of throwing.
        if (cipherText.isBlank() || initializationVector.isBlank()) return ""
        val cipher = Cipher.getInstance(TRANSFORMATION)
        val iv = Base64.decode(initializationVector, Base64.NO_WRAP)
        // The tag length must match the one used at encryption.
        cipher.init(
            Cipher.DECRYPT_MODE,
            getOrCreateKey(),
            GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv)
        )
        cipher.updateAAD(accountEmail.lowercase(Locale.ROOT).toByteArray(StandardCharsets.UTF_8))
        return String(
            cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)),
            StandardCharsets.UTF_8
        )
    }

    private companion object {
        const val KEYSTORE_PROVIDER = "AndroidKeyStore"

        /**
         * Changing this alias generates a new key, and every stored ciphertext becomes
         * undecryptable.
         */
        const val KEY_ALIAS = "email_account_credentials_v1"

        const val TRANSFORMATION = "AES/GCM/NoPadding"

        const val KEY_SIZE_BITS = 256

        const val GCM_TAG_LENGTH_BITS = 128
    }
}

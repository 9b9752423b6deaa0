/*
 * Keeps one random 32-byte password across restarts by storing it in SharedPreferences only in
 * encrypted form, under an AES-256 GCM key held in the Android Keystore. getOrCreatePassword
 * decrypts the stored pair or creates, encrypts and commits a new password; resetPassword wipes
 * the preferences and the key, then takes that same path. Both public calls hold one lock shared
 * by all instances.
 */
package com.android.steadywork.email.original.data.local

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class FailedMailKeyManager(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(
            PREFERENCES_NAME, Context.MODE_PRIVATE
        )

    fun getOrCreatePassword(): ByteArray = synchronized(LOCK) {
        val encryptedCipherText = preferences.getString(KEY_CIPHER_TEXT, null)
        val encryptedIv = preferences.getString(
            KEY_INITIALIZATION_VECTOR, null
        )

        // A missing or blank half of the pair counts as no password, so a partly written pair is
        // replaced instead of being decrypted.
        if (encryptedCipherText.isNullOrBlank() || encryptedIv.isNullOrBlank()) {
            val newPassword = ByteArray(PASSWORD_BYTE_COUNT).also { bytes ->
                SecureRandom().nextBytes(bytes)
            }
            val encryptedPassword = encrypt(newPassword)
            // commit writes synchronously and returns false on failure; check then throws, so a
            // new password is never returned unless it was saved.
            val editorCommitted = preferences.edit()
                .putString(KEY_CIPHER_TEXT, encryptedPassword.cipherText)
                .putString(
                    KEY_INITIALIZATION_VECTOR,
                    encryptedPassword.initializationVector
                ).commit()
            check(editorCommitted)

            return@synchronized newPassword
        }

        // If the key or the stored values no longer match, the GCM tag check in doFinal throws
        // instead of returning bytes.
        decrypt(encryptedCipherText, encryptedIv)
    }

    /**
     * Preferences are cleared before the key is deleted, so the nested call finds no stored pair
     * and builds a new key; taking the same lock again there works because JVM monitors are
     * reentrant.
     */
    fun resetPassword(): ByteArray = synchronized(LOCK) {
        val editorCommitted = preferences.edit()
        .clear()
        .commit()
        check(editorCommitted)

        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
        if (keyStore.containsAlias(KEY_ALIAS)) {
            keyStore.deleteEntry(KEY_ALIAS)
        }

        getOrCreatePassword()
    }

    private fun encrypt(plainText: ByteArray): EncryptedFailedMailPassword {
        val cipher = Cipher.getInstance(TRANSFORMATION).apply {
            // No IV is passed: with randomized encryption required, the keystore picks a fresh one
            // on each call, which is read back from cipher.iv.
            init(Cipher.ENCRYPT_MODE, getOrCreateKey())
            // decrypt must supply the same bytes before doFinal, or authentication fails.
            updateAAD(ADDITIONAL_AUTHENTICATED_DATA)
        }

        // Example: 32 password bytes plus the 16-byte tag give 48 bytes of cipher text, stored as
        // 64 Base64 characters.
        return EncryptedFailedMailPassword(
            cipherText = Base64.encodeToString(
                cipher.doFinal(plainText),
                Base64.NO_WRAP
            ),
            initializationVector = Base64.encodeToString(
                cipher.iv,
                Base64.NO_WRAP
            )
        )
    }

    private fun decrypt(cipherText: String, initializationVector: String): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION).apply {
            init(
                Cipher.DECRYPT_MODE,
                getOrCreateKey(),
                GCMParameterSpec(
                    GCM_TAG_LENGTH_BITS,
                    Base64.decode(initializationVector, Base64.NO_WRAP)
                )
            )
            updateAAD(ADDITIONAL_AUTHENTICATED_DATA)
        }

        return cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP))
    }

    private fun getOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
    (keyStore.getKey(KEY_ALIAS, null) as? SecretKey)?.let {
            return it
        }

        val keyGenerator = KeyGenerator.getInstance(
            KeyProperties.KEY_ALGORITHM_AES,
            KEYSTORE_PROVIDER
        )
        // The key is limited to GCM without padding and 256 bits, and it refuses IVs chosen by the
        // caller when encrypting.
        val keySpec = KeyGenParameterSpec.Builder(
            KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        ).setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(
                KeyProperties.ENCRYPTION_PADDING_NONE
            ).setKeySize(KEY_SIZE_BITS)
            .setRandomizedEncryptionRequired(true)
            .build()

        keyGenerator.init(keySpec)
        // The generated key is stored in the keystore under KEY_ALIAS, so later calls find it.
        return keyGenerator.generateKey()
    }

    private companion object {
        /**
         * It lives in the companion, so the lock spans all instances in the process.
         */
        val LOCK = Any()
        const val KEY_ALIAS = "email_mail_failed_database_key_v1"
        const val KEYSTORE_PROVIDER = "AndroidKeyStore"
        const val PREFERENCES_NAME = "mail_failed_encryption"
        const val KEY_CIPHER_TEXT = "password_cipher_text"
        const val KEY_INITIALIZATION_VECTOR = "password_initialization_vector"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val GCM_TAG_LENGTH_BITS = 128
        const val KEY_SIZE_BITS = 256
        const val PASSWORD_BYTE_COUNT = 32
        val ADDITIONAL_AUTHENTICATED_DATA =
            "email-mail-cache-database-v1".toByteArray(Charsets.UTF_8)
    }
}

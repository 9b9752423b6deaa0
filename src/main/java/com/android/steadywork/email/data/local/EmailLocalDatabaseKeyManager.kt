/*
 * Keeps a random 32-byte database password for one storage scope. The password is stored in
 * private SharedPreferences only after it is wrapped with an AES-GCM key held in the Android
 * Keystore. getOrCreatePassword decrypts the stored cipher text and IV when they exist; otherwise
 * it generates a password, wraps it through encrypt, which creates the keystore key on first use,
 * and commits the result. The key alias also serves as GCM additional authenticated data, which
 * binds the stored cipher text to that alias. A lock held in the companion object is shared by
 * every instance and serializes all reads and writes.
 */
package com.android.steadywork.email.data.local

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.Key
import java.security.KeyStore
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

internal class EmailLocalDatabaseKeyManager(
    context: Context,
    private val scope: EmailOwnerStorageScope
) {
    /**
     * The preference file name and the key alias both come from scope.namespace, so each scope has
     * its own stored material and its own keystore key.
     */
    private val preferences = context.applicationContext.getSharedPreferences(
        "${scope.namespace}_database_key",
        Context.MODE_PRIVATE
    )
    /**
     * decrypt looks up the key by this string and authenticates with it as AAD, so changing it
     * leaves any already-stored password unreadable.
     */
    private val keyAlias = "${scope.namespace}_database_key_v1"
    private val authenticatedData = keyAlias.toByteArray(Charsets.UTF_8)

    /**
     * Returns the plaintext password. Throws IllegalStateException when the stored material is
     * partial, when none exists and allowCreate is false, or when the commit fails.
     */
    fun getOrCreatePassword(allowCreate: Boolean): ByteArray = synchronized(lock) {
        val cipherText = preferences.getString(KEY_CIPHER_TEXT, null)
        val initializationVector = preferences.getString(KEY_INITIALIZATION_VECTOR, null)
        // If either value is present, material counts as existing; one missing or blank value
        // makes check throw instead of generating a password over it.
        if (cipherText != null || initializationVector != null) {
            check(!cipherText.isNullOrBlank() && !initializationVector.isNullOrBlank()) {
                "Email database key material is incomplete"
            }
            return decrypt(cipherText, initializationVector)
        }

        check(allowCreate) { "Existing email database has no wrapped key material" }
        val plainText = ByteArray(PASSWORD_BYTE_COUNT).also(SecureRandom()::nextBytes)
        val encryptedPassword = encrypt(plainText)
        // commit writes synchronously and returns false on failure; check turns that into an
        // exception, so a password is never returned unless it was persisted.
        check(
            preferences.edit()
                .putString(KEY_CIPHER_TEXT, encryptedPassword.cipherText)
                .putString(KEY_INITIALIZATION_VECTOR, encryptedPassword.initializationVector)
                .commit()
        )
        plainText
    }

    private fun encrypt(plainText: ByteArray): EncryptedPassword {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is passed here because randomized encryption is required; the cipher picks a fresh
        // IV, which is read back through cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        cipher.updateAAD(authenticatedData)
        return EncryptedPassword(
            cipherText = Base64.encodeToString(cipher.doFinal(plainText), Base64.NO_WRAP),
            initializationVector = Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
        )
    }

    private fun decrypt(cipherText: String, initializationVector: String): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // Unlike encrypt, decrypt never creates a key; a missing keystore entry ends in error().
        val key = loadKeyStore().getKey(keyAlias, null) as? SecretKey
            ?: error("Email database wrapping key is unavailable")
        cipher.init(
            Cipher.DECRYPT_MODE,
            key,
            GCMParameterSpec(GCM_TAG_LENGTH_BITS, Base64.decode(initializationVector, Base64.NO_WRAP))
        )
        cipher.updateAAD(authenticatedData)
        // doFinal fails with a GCM tag error if the cipher text, IV or AAD differ from what
        // encrypt used.
        return cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP))
    }

    private fun getOrCreateKey(): SecretKey {
        val keyStore = loadKeyStore()
        (keyStore.getKey(keyAlias, null) as? SecretKey)?.let { return it }
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_PROVIDER)
        keyGenerator.init(
            KeyGenParameterSpec.Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(KEY_SIZE_BITS)
                .setRandomizedEncryptionRequired(true)
                .build()
        )
        return keyGenerator.generateKey()
    }

    private fun loadKeyStore(): KeyStore =
        KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }

    data class EncryptedPassword(
        val cipherText: String,
        val initializationVector: String
    )

    private companion object {
        const val KEY_CIPHER_TEXT = "password_cipher_text"
        const val KEY_INITIALIZATION_VECTOR = "password_initialization_vector"
        const val KEY_SIZE_BITS = 256
        const val GCM_TAG_LENGTH_BITS = 128
        const val PASSWORD_BYTE_COUNT = 32
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val KEYSTORE_PROVIDER = "AndroidKeyStore"
        /**
         * Shared by all instances, so two scopes also wait on each other.
         */
        val lock = Any()
    }
}

package com.android.steadywork.email.data.local

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Loads or creates one Android Keystore AES key.
 *
 * Lookup and creation are serialized on a shared lock.
 */
class EmailAccountKeystoreKey(private val alias: String) {
    /** Returns the existing Keystore key or creates the configured AES-GCM key. */
    fun get(): SecretKey = synchronized(lock) {
        // The Android Keystore must be loaded, with a null parameter, before keys can be read.
        val keyStore = KeyStore.getInstance(STORE).apply { load(null) }
        (keyStore.getKey(alias, null) as? SecretKey)?.let { return@synchronized it }
        // A key is generated only when the alias has none.
        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, STORE).apply {
            init(
                KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .setRandomizedEncryptionRequired(true)
                    .build(),
            )
        }.generateKey()
    }

    private companion object {
        const val STORE = "AndroidKeyStore"
        /**
         * One lock for all instances, so two instances with the same alias cannot both generate a
         * key.
         */
        val lock = Any()
    }
}

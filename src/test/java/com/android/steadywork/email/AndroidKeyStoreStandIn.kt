/*
 * Registers a JCA provider named "AndroidKeyStore" with a KeyStore and an AES KeyGenerator, both
 * backed by one in-memory map from alias to key. install() adds the provider. The code then inits
 * a KeyGenerator with a KeyGenParameterSpec and generates a key, which AesGenerator saves under
 * the spec's alias. A later KeyStore lookup of that alias reads the same entry from the map.
 * Because the map lives in an object, keys stay for the whole JVM run unless they are deleted.
 */
package com.android.steadywork.email

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Stand-in for Android's keystore, a device facility that the JVM under Robolectric lacks: the
 * "AndroidKeyStore" KeyStore and AES KeyGenerator that the mail stores wrap their keys with, keeping
 * the generated AES keys in memory by alias.
 */
object AndroidKeyStoreStandIn {
    /**
     * Shared by Store and AesGenerator. It is a concurrent map, so tests and background threads
     * can read and write it together.
     */
    private val keys = ConcurrentHashMap<String, Key>()

    fun install() {
        // The guard makes repeated calls across tests keep a single registration.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(KeystoreProvider())
    }

    class KeystoreProvider : Provider("AndroidKeyStore", "1.0", "In-memory stand-in for Android's keystore") {
        init {
            // The JCA creates these classes reflectively from their names, so they need public
            // no-argument constructors.
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * Reports the time of the call, not the time the key was stored.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * Copies the keys into a list so that later map changes don't affect the enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Both are no-ops, so nothing is ever persisted. KeyStore.load(null, null) still has to be
         * called before the store can be used.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random = SecureRandom()

        override fun engineInit(random: SecureRandom) {
            this.random = random
        }
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // Any other spec type throws ClassCastException.
            spec = params as KeyGenParameterSpec
            // A null random keeps the current one.
            random?.let { this.random = it }
        }
        override fun engineInit(keysize: Int, random: SecureRandom) = throw UnsupportedOperationException()
        override fun engineGenerateKey(): SecretKey {
            // Throws IllegalStateException if no spec was given first.
            val spec = checkNotNull(spec)
            // A non-positive size falls back to 256 bits. For example, 128 gives 16 random bytes
            // and the fallback gives 32.
            val bits = spec.keySize.takeIf { it > 0 } ?: 256
            // Overwrites any earlier key under the same alias.
            return SecretKeySpec(ByteArray(bits / 8).also(random::nextBytes), "AES")
                .also { keys[spec.keystoreAlias] = it }
        }
    }
}

/*
 * Decrypts a stored mail protocol password with a key derived from the account id. The text must
 * carry a version prefix and a Base64 body holding the nonce followed by the AES-GCM ciphertext
 * and its tag. The result must be non-blank text. Every intermediate byte array is zeroed in the
 * finally block, whether decryption succeeds or throws.
 */
package com.android.steadywork.email

import java.nio.charset.StandardCharsets
import java.util.Base64
import java.util.Locale
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import java.security.MessageDigest

object WMailProtocolCredentialCipher {

    private const val CIPHERTEXT_PREFIX = "v1:"
    private const val AES_GCM_TRANSFORMATION = "AES/GCM/NoPadding"
    private const val AES_ALGORITHM = "AES"
    private const val SHA_256 = "SHA-256"
    private const val NONCE_LENGTH_BYTES = 12
    private const val TAG_LENGTH_BYTES = 16
    private const val TAG_LENGTH_BITS = TAG_LENGTH_BYTES * 8

    fun decrypt(id: String, passwordCiphertext: String): String {
        // The key is the SHA-256 of the id as a lowercase UUID without dashes
        val normalizedPublicId = UUID.fromString(id.trim()).toString()
            .replace("-", "")
            .lowercase(Locale.ROOT)
        // SHA-256 gives 32 bytes, so the cipher runs as AES-256.
        val key = MessageDigest.getInstance(SHA_256)
            .digest(normalizedPublicId.toByteArray(StandardCharsets.UTF_8))
        var packed: ByteArray? = null
        var nonce: ByteArray? = null
        var plaintext: ByteArray? = null
        return try {
            require(passwordCiphertext.startsWith(CIPHERTEXT_PREFIX)) { "Protocol credential cipher version is invalid" }
            packed = Base64.getDecoder().decode(passwordCiphertext.removePrefix(CIPHERTEXT_PREFIX))
            // Anything over 28 bytes leaves at least one ciphertext byte. For example, 29 packed
            // bytes pass 17 bytes to doFinal: 1 ciphertext byte plus the 16-byte tag.
            require(packed.size > NONCE_LENGTH_BYTES + TAG_LENGTH_BYTES) { "Protocol credential ciphertext is too short" }
            // Layout: nonce, then ciphertext with the GCM tag appended
            nonce = packed.copyOfRange(0, NONCE_LENGTH_BYTES)
            val cipher = Cipher.getInstance(AES_GCM_TRANSFORMATION)
            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(key, AES_ALGORITHM),
                GCMParameterSpec(TAG_LENGTH_BITS, nonce)
            )
            // doFinal checks the tag and throws if the key, nonce or data do not match. That
            // exception propagates after the finally block runs.
            plaintext = cipher.doFinal(packed, NONCE_LENGTH_BYTES, packed.size - NONCE_LENGTH_BYTES)
            String(plaintext, StandardCharsets.UTF_8).also {
                require(it.isNotBlank()) { "Protocol credential password is empty" }
            }
        } finally {
            // This clears only the byte arrays. The returned String is a separate object and is
            // not cleared.
            key.fill(0)
            packed?.fill(0)
            nonce?.fill(0)
            plaintext?.fill(0)
        }
    }
}

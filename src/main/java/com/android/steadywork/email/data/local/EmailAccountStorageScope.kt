package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailAccountKey
import java.security.MessageDigest

/**
 * Immutable account namespace used by local email storage layers.
 *
 * Keeps the derived namespace together with the account key it was derived from.
 */
data class EmailAccountStorageScope(
    val accountKey: EmailAccountKey,
    val namespace: String,
)

/** Lowercase hex SHA-256 digest of the UTF-8 bytes. */
internal fun String.storageDigest(): String = MessageDigest.getInstance("SHA-256")
    .digest(toByteArray(Charsets.UTF_8))
    .joinToString("") { byte -> "%02x".format(byte.toInt() and 0xff) }

/*
 * Normalizes a session's tokens by trimming the access token, removing a leading Bearer prefix in
 * any letter case, and dropping a refresh token that is blank after trimming.
 */
@file:JvmName("WMailSessionKt")

package com.android.steadywork.email.original.data.auth

private const val BEARER_PREFIX = "Bearer "

fun WMailSession.normalized(): WMailSession {
    val cleanToken = token.trim().removePrefixIgnoringCase(BEARER_PREFIX).trim()
    // A token that is empty after stripping, such as "Bearer ", throws IllegalArgumentException.
    require(cleanToken.isNotBlank())
    return copy(
        token = cleanToken,
        refreshToken = refreshToken?.trim()?.takeIf { it.isNotBlank() }
    )
}

private fun String.removePrefixIgnoringCase(prefix: String): String {
    return if (startsWith(prefix, ignoreCase = true)) substring(prefix.length) else this
}

/*
 * Turns an input string into a fixed-length derived string over eight hashing rounds. Each round
 * hashes the previous output as UTF-8, Base64-encodes the hash without line breaks and reverses
 * the text. Rounds alternate between SHA-256 and SHA-512, so the same input always gives the same
 * result.
 */
package com.android.steadywork.app.util

import android.util.Base64

import java.security.MessageDigest

object PasswordHelper {

    private fun hashAndReverse256(input: String):String {
        val digest = MessageDigest.getInstance("SHA-256")
        val inputBytes = input.toByteArray(Charsets.UTF_8)
        val hashBytes = digest.digest(inputBytes)
        // A 32-byte SHA-256 hash becomes 44 Base64 characters. NO_WRAP keeps out newlines, so the
        // next round hashes exactly these characters.
        val hashString = Base64.encodeToString(hashBytes, Base64.NO_WRAP)
        // Reversing moves any trailing '=' padding to the front of the string.
        return hashString.reversed()
    }

    private fun hashAndReverse512(input: String):String {
        val digest = MessageDigest.getInstance("SHA-512")
        val inputBytes = input.toByteArray(Charsets.UTF_8)
        val hashBytes = digest.digest(inputBytes)
        val hashString = Base64.encodeToString(hashBytes, Base64.NO_WRAP)
        return hashString.reversed()
    }

    fun getHashValueSha2(input: String):String {
        var hashedString = input

        // 交替进行 SHA-256 / SHA-512 哈希并反转，共 8 轮
        for (i in 1 until 9) {
            if (i % 2 != 0) {
                hashedString = hashAndReverse256(hashedString)
            } else {
                hashedString = hashAndReverse512(hashedString)
            }
        }
        return hashedString
    }


}

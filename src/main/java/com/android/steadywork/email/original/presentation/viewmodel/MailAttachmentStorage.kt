/*
 * Builds the relative path for a downloaded attachment part. Owner, folder and part id are hashed
 * into 64-character hex segments, while messageId stays plain.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import java.security.MessageDigest

internal fun attachmentStorageRelativePath(
    owner: String,
    folder: String,
    messageId: Long,
    partId: String,
): String =
    "email/downloads/${owner.digest()}/${folder.digest()}/${messageId}_part_${partId.digest()}"

private fun String.digest(): String =
    MessageDigest.getInstance("SHA-256")
        .digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }

/*
 * Uses the server size when it is positive, else the length of non-empty MIME data, else null.
 */
package com.android.steadywork.email.original.data.mailcore

object MailMessageSize {
    fun resolve(
        serverSize: Long,
        mimeData: () -> ByteArray?,
    ): Long? =
        serverSize.takeIf { it > 0L }
            ?: mimeData()?.takeIf { it.isNotEmpty() }?.size?.toLong()
}

/*
 * Works out when large mail attachments stop being available. apply gives each large attachment an
 * expiry time: a base time plus the configured number of days. The base is the attachment's own
 * create date, or the message's received time when that date is missing or will not parse.
 * isExpired and daysRemaining then compare that stored expiry with a current time.
 */
package com.android.steadywork.email.original.data.mailcore

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

object MailAttachmentExpiry {
    fun apply(
        attachments: List<MailAttachmentMetadata>,
        receivedAtMillis: Long?,
        attachmentsExpiryDays: Int?,
    ): List<MailAttachmentMetadata> {
        return attachments.map { attachment ->
            if (!attachment.isLargeAttachment) {
                attachment
            } else {
                // A day count of 0 leaves expiresAtMillis null and marks permanent retention; a
                // null or negative count also gives null, but without that mark.
                attachment.copy(
                    expiresAtMillis = expiresAt(
                        createDate = attachment.createDate,
                        fallbackReceivedAtMillis = receivedAtMillis,
                        attachmentsExpiryDays = attachmentsExpiryDays,
                    ),
                    hasPermanentRetention = attachmentsExpiryDays == 0,
                )
            }
        }
    }

    fun isExpired(
        attachment: MailAttachmentMetadata,
        nowMillis: Long = System.currentTimeMillis(),
    ): Boolean = attachment.isLargeAttachment && attachment.expiresAtMillis?.let { nowMillis >= it } == true

    fun daysRemaining(
        attachment: MailAttachmentMetadata,
        nowMillis: Long = System.currentTimeMillis(),
    ): Int? {
        val expiresAtMillis = attachment.expiresAtMillis ?: return null
        // Expired or non-large attachments report null rather than 0 or a negative count.
        if (!attachment.isLargeAttachment || nowMillis >= expiresAtMillis) return null

        val remainingMillis = expiresAtMillis - nowMillis
        // Partial days round up: 36 hours left gives ceil(1.5) = 2.
        return ceil(remainingMillis.toDouble() / TimeUnit.DAYS.toMillis(1L)).toInt()
    }

    fun expiresAt(
        receivedAtMillis: Long?,
        attachmentsExpiryDays: Int?,
    ): Long? {
        // A base or day count of 0 or below means no expiry; base 1_000_000 with 2 days gives
        // 173_800_000.
        val base = receivedAtMillis?.takeIf { it > 0L } ?: return null
        val days = attachmentsExpiryDays?.takeIf { it > 0 } ?: return null
        return base + TimeUnit.DAYS.toMillis(days.toLong())
    }

    // The attachment's own create date wins over the received time when it parses.
    internal fun expiresAt(
        createDate: String?,
        fallbackReceivedAtMillis: Long?,
        attachmentsExpiryDays: Int?,
    ): Long? {
        val baseMillis = createDate
            ?.let(::parseCreateDate)
            ?: fallbackReceivedAtMillis

        return expiresAt(baseMillis, attachmentsExpiryDays)
    }

    /**
     * Tries the millisecond pattern first, then the seconds-only one, keeping the first strict UTC
     * parse that succeeds.
     */
    private fun parseCreateDate(value: String): Long? {
        val trimmed = value.trim()
        return listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
        ).firstNotNullOfOrNull { pattern ->
            val format = SimpleDateFormat(pattern, Locale.ROOT).apply {
                isLenient = false
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val position = ParsePosition(0)
            // Only accept the date when the whole string was consumed.
            format.parse(trimmed, position)?.time?.takeIf { position.index == trimmed.length }
        }
    }
}

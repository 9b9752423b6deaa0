/*
 * Decides whether a locally selected attachment may be sent and by which route. evaluate runs a
 * fixed chain of checks (selection, file name, extension, hidden executable suffix, size, MIME
 * type, route, file limit) and returns the first rejection it meets, or else a decision carrying
 * the chosen INLINE or FILE route. GIFs over a size threshold come back as NeedsStaticConversion
 * with their route. After the caller converts the file, evaluateConverted re-checks the new
 * metadata on that same route and requires a non-GIF image. The object holds only fixed lookup
 * tables.
 */
package com.android.steadywork.email.domain.compose

import java.util.Locale

/**
 * Pure policy for local attachment preparation.
 */
object EmailAttachmentPolicy {

    /**
     * 5 MiB (5,242,880 bytes). AUTO inlines images at or below this size, and an explicit INLINE
     * request above it is rejected.
     */
    const val INLINE_MAX_BYTES = 5L * 1024L * 1024L

    /** GIFs larger than this need conversion to a static image. */
    const val GIF_STATIC_THRESHOLD_BYTES = 3L * 1024L * 1024L

    fun evaluate(
        metadata: EmailAttachmentMetadata,
        selection: EmailAttachmentSelection,
        limits: EmailAttachmentLimits,
    ): EmailAttachmentDecision {
        // This check comes before all others, so OVERSIZED is rejected even when the name is also
        // invalid.
        if (selection == EmailAttachmentSelection.OVERSIZED) {
            return reject(EmailAttachmentError.OVERSIZED_NOT_SUPPORTED)
        }
        val fileName = metadata.fileName
        // Rejects an empty name, a trailing dot, or any whitespace, Unicode space, control or
        // format character, or any listed path or wildcard character. For example, "a b.pdf" fails
        // here.
        if (fileName.isEmpty() || fileName.endsWith('.') || fileName.any {
                it.isWhitespace() || Character.isSpaceChar(it) || Character.isISOControl(it) ||
                    Character.getType(it) == Character.FORMAT.toInt() ||
                    it in "?\\*|\"<>:/"
            }
        ) {
            return reject(EmailAttachmentError.INVALID_FILE_NAME)
        }

        // A name with no dot, or with only a leading dot such as ".pdf", yields an empty extension
        // and MISSING_EXTENSION. "Report.PDF" yields "pdf".
        val extension = (
            if (fileName.lastIndexOf('.') <= 0) "" else
                fileName.substringAfterLast('.').lowercase(Locale.ROOT)
            )
            .ifEmpty { return reject(EmailAttachmentError.MISSING_EXTENSION) }
        // Only keys of mimeTypes are accepted, and the matching set is used later for the MIME
        // comparison.
        val allowedMimeTypes = mimeTypes[extension]
            ?: return reject(EmailAttachmentError.UNSUPPORTED_EXTENSION)
        // Inner name parts such as "report.exe.pdf" must not hide an executable type.
        if (fileName.substringBeforeLast('.').split('.').drop(1).any {
                // For "report.exe.pdf", the part before the last dot splits into ["report",
                // "exe"]. The first part is dropped, so "exe" is matched, while a plain base name
                // such as "exe.pdf" passes.
                it.lowercase(Locale.ROOT) in dangerousSuffixes
            }
        ) {
            return reject(EmailAttachmentError.DISGUISED_EXTENSION)
        }

        // A missing size is reported only after the name checks pass, so name errors take
        // precedence.
        val size = metadata.sizeBytes
            ?: return reject(EmailAttachmentError.UNKNOWN_SIZE)
        if (size < 0L) return reject(EmailAttachmentError.NEGATIVE_SIZE)

        // A generic octet-stream type is accepted for any supported extension.
        val supplied = metadata.mimeType
            ?.substringBefore(';')?.trim()?.lowercase(Locale.ROOT)
        // The supplied type is cut at ';', trimmed and lowercased, so "Application/PDF; x=y"
        // becomes "application/pdf". A null or blank type passes.
        if (!supplied.isNullOrEmpty() &&
            supplied != "application/octet-stream" &&
            supplied !in allowedMimeTypes
        ) {
            return reject(EmailAttachmentError.MIME_MISMATCH)
        }

        // Inlining depends only on the extension being in imageExtensions, so a GIF can be
        // inlined.
        val canInline = extension in imageExtensions
        val route = when (selection) {
            EmailAttachmentSelection.AUTO -> when {
                // Non-images, and images over the inline limit, fall back to FILE and then face
                // the file limit below.
                canInline && size <= INLINE_MAX_BYTES -> EmailAttachmentRoute.INLINE
                else -> EmailAttachmentRoute.FILE
            }

            EmailAttachmentSelection.INLINE -> {
                if (!canInline) return reject(EmailAttachmentError.INLINE_REQUIRES_IMAGE)
                if (size > INLINE_MAX_BYTES) {
                    return reject(EmailAttachmentError.INLINE_TOO_LARGE)
                }
                EmailAttachmentRoute.INLINE
            }

            EmailAttachmentSelection.FILE -> EmailAttachmentRoute.FILE
            EmailAttachmentSelection.OVERSIZED -> return reject(EmailAttachmentError.OVERSIZED_NOT_SUPPORTED)
        }

        // Only the FILE route reads limits, so an INLINE decision succeeds even when no file limit
        // is configured.
        if (route == EmailAttachmentRoute.FILE) {
            val maximum = limits.ordinaryFileMaxBytes
                ?: return reject(EmailAttachmentError.LIMIT_NOT_CONFIGURED)
            if (maximum <= 0L) return reject(EmailAttachmentError.INVALID_LIMIT)
            if (size > maximum) return reject(EmailAttachmentError.FILE_TOO_LARGE)
        }

        // The 3 MiB test runs after routing. For example, a 4 MiB GIF under AUTO becomes INLINE
        // and then NeedsStaticConversion.
        if (extension == "gif" && size > GIF_STATIC_THRESHOLD_BYTES) {
            return EmailAttachmentDecision.NeedsStaticConversion(metadata, route)
        }
        return EmailAttachmentDecision.Ready(metadata, route)
    }

    fun evaluateConverted(
        pending: EmailAttachmentDecision.NeedsStaticConversion,
        converted: EmailAttachmentMetadata,
        limits: EmailAttachmentLimits,
    ): EmailAttachmentDecision {
        // Mapping the route back to a selection keeps the converted file on the route chosen
        // earlier instead of letting AUTO pick again.
        val selection = when (pending.route) {
            EmailAttachmentRoute.INLINE -> EmailAttachmentSelection.INLINE
            EmailAttachmentRoute.FILE -> EmailAttachmentSelection.FILE
        }
        val result = evaluate(converted, selection, limits)
        // Asking for INLINE with a converted file that is not an image is reported as a conversion
        // failure instead.
        if (result == EmailAttachmentDecision.Rejected(EmailAttachmentError.INLINE_REQUIRES_IMAGE)) {
            return reject(EmailAttachmentError.CONVERSION_REQUIRES_STATIC_IMAGE)
        }
        if (result is EmailAttachmentDecision.Rejected) return result
        val extension = converted.fileName.substringAfterLast('.').lowercase(Locale.ROOT)
        // A converted file that is still a GIF, such as one that again returned
        // NeedsStaticConversion, or that is not an image on the FILE route, is rejected here.
        return if (extension in imageExtensions && extension != "gif") {
            result
        } else {
            reject(EmailAttachmentError.CONVERSION_REQUIRES_STATIC_IMAGE)
        }
    }

    private fun reject(error: EmailAttachmentError) = EmailAttachmentDecision.Rejected(error)

    /**
     * This set includes "gif", so the static-image rule exists only in evaluateConverted.
     */
    private val imageExtensions = setOf(
        "jpg", "jpeg", "png", "gif", "bmp", "tif", "tiff", "cgm",
    )

    /**
     * These are matched only against the inner name parts. The final extension must already be a
     * key of mimeTypes.
     */
    private val dangerousSuffixes = setOf(
        "exe", "bat", "cmd", "com", "msi", "js", "jse", "vbs", "sh",
        "ksh", "csh", "app", "asp", "chm", "cpl", "crt", "dll", "lib",
        "lnk", "scr", "sys", "ps1", "vbe", "wsf", "wsh", "hta", "apk", "jar",
    )

    /**
     * The keys are lowercase, because extensions are lowercased before lookup. The values are
     * compared with the normalized supplied type.
     */
    private val mimeTypes = mapOf(
        "doc" to setOf("application/msword"),
        "docx" to setOf(
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        ),
        "docm" to setOf("application/vnd.ms-word.document.macroenabled.12"),
        "xls" to setOf("application/vnd.ms-excel"),
        "xlsx" to setOf(
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        ),
        "ods" to setOf("application/vnd.oasis.opendocument.spreadsheet"),
        "csv" to setOf("text/csv", "application/csv", "text/comma-separated-values"),
        "pdf" to setOf("application/pdf"),
        "txt" to setOf("text/plain"),
        "rtf" to setOf("application/rtf", "text/rtf"),
        "ppt" to setOf("application/vnd.ms-powerpoint"),
        "pptx" to setOf(
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        ),
        "odt" to setOf("application/vnd.oasis.opendocument.text"),
        "xml" to setOf("application/xml", "text/xml"),
        "html" to setOf("text/html"),
        "htm" to setOf("text/html"),
        "css" to setOf("text/css"),
        "shtml" to setOf("text/html"),
        "jpg" to setOf("image/jpeg"),
        "jpeg" to setOf("image/jpeg"),
        "png" to setOf("image/png"),
        "gif" to setOf("image/gif"),
        "bmp" to setOf("image/bmp", "image/x-ms-bmp"),
        "tif" to setOf("image/tiff"),
        "tiff" to setOf("image/tiff"),
        "cgm" to setOf("image/cgm"),
        "zip" to setOf("application/zip", "application/x-zip-compressed"),
        "rar" to setOf(
            "application/vnd.rar",
            "application/x-rar-compressed",
            "application/x-rar",
        ),
        "7z" to setOf("application/x-7z-compressed"),
        "tar" to setOf("application/x-tar"),
        "ez" to setOf("application/andrew-inset"),
        "ics" to setOf("text/calendar"),
        "mobi" to setOf("application/x-mobipocket-ebook"),
        "msg" to setOf("application/vnd.ms-outlook"),
        "pub" to setOf("application/x-mspublisher", "application/vnd.ms-publisher"),
        "eps" to setOf("application/postscript", "image/eps", "image/x-eps"),
        "mp3" to setOf("audio/mpeg", "audio/mp3"),
        "m4a" to setOf("audio/mp4", "audio/x-m4a"),
    )
}

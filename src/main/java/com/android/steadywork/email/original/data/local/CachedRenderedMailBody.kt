/*
 * Holds a rendered mail body: document and quote HTML, quote text, a fixed layout width, optional
 * inline image bytes and a flag for whether any body is visible.
 */
package com.android.steadywork.email.original.data.local

internal data class CachedRenderedMailBody(
    val documentHtml: String,
    val quoteHtml: String,
    val quoteText: String,
    val fixedLayoutWidth: Int,
    val inlineImages: ByteArray?,
    val hasVisibleBody: Boolean,
)

/*
 * Receives image clicks from page JavaScript and forwards only non-null, non-blank image sources
 * to the callback.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import android.webkit.JavascriptInterface

internal class MailImagePreviewBridge(
    private val onImageClick: (String) -> Unit,
) {
    @JavascriptInterface
    fun onClick(source: String?) {
        source
            ?.takeIf(String::isNotBlank)
            ?.let(onImageClick)
    }
}

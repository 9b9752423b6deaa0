/*
 * Passes sender and quoted HTML edits from WebView script to one callback, turning null parts into
 * empty strings.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import android.webkit.JavascriptInterface

internal class MailQuoteEditorBridge(
    private val onContentChanged: (String, String) -> Unit
) {
    @JavascriptInterface
    fun onChanged(senderHtml: String?, quotedHtml: String?) {
        onContentChanged(senderHtml.orEmpty(), quotedHtml.orEmpty())
    }
}

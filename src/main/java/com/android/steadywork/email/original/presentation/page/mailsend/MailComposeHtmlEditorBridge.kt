/*
 * Receives calls from the JavaScript running in the editor WebView and forwards them. Content and
 * font or paragraph style reports update the controller's state, while quote bounds and caret
 * position go straight to the callbacks passed in.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.webkit.JavascriptInterface

internal class MailComposeHtmlEditorBridge(
    private val controller: MailComposeHtmlEditorController,
    context: Context,
    private val onQuoteBoundsChanged: (Float, Float, Float, Float) -> Unit,
    private val onCaretPositionChanged: (Float) -> Unit,
) {
    // Maps the CSS color reported by the page back to the compose font color.
    private val fontColorResources = mailComposeFontColors.associateBy { mailFontCssColor(context, it) }

    /**
     * WebView runs these methods on its own bridge thread rather than the main thread. This one
     * only stores the HTML as editable HTML, which restore sends back to the page later.
     */
    @JavascriptInterface
    fun contentChanged(html: String) {
        controller.updateEditableHtml(html)
    }

    @JavascriptInterface
    fun fontStyleChanged(sizeSp: Int, cssColor: String, bold: Boolean) {
        // A CSS color missing from the map gives colorRes 0, while cssColor keeps the raw string
        // so restore can hand it back to the page.
        controller.updateFontStyle(
            MailComposeHtmlEditorController.FontStyle(
                sizeSp = sizeSp,
                colorRes = fontColorResources[cssColor] ?: 0,
                bold = bold,
                cssColor = cssColor,
            ),
        )
    }

    @JavascriptInterface
    fun paragraphStylesChanged(list: Boolean, center: Boolean, quote: Boolean) {
        controller.updateParagraphStyles(list, center, quote)
    }

    @JavascriptInterface
    fun quoteBoundsChanged(left: Float, top: Float, right: Float, bottom: Float) {
        onQuoteBoundsChanged(left, top, right, bottom)
    }

    @JavascriptInterface
    fun caretPositionChanged(caretTop: Float) {
        onCaretPositionChanged(caretTop)
    }
}

/*
 * Adapts a MailComposeEditorWebView into the four-float callback used for scrollable quote bounds.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

// 把可横滑的原邮件区域边界转发给 WebView
internal class QuoteBoundsReference(
    private val view: MailComposeEditorWebView
) : (Float, Float, Float, Float) -> Unit {
    /**
     * Passes left, top, right and bottom through unchanged.
     */
    override fun invoke(left: Float, top: Float, right: Float, bottom: Float) = view.updateScrollableQuoteBounds(left, top, right, bottom)
}

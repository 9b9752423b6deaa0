/*
 * Restores editor content after each page load and keeps the WebView from navigating anywhere.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

// 页面加载完成后恢复编辑内容，并拦截所有页面跳转
internal class RestoreWebViewClient(
    private val controller: MailComposeHtmlEditorController,
    private val initializeEmptyBody: Boolean
) : WebViewClient() {
    /**
     * Runs restore once the skeleton page and its script have loaded.
     */
    override fun onPageFinished(
        view: WebView,
        url: String?
    ) = controller.restore(view, initializeEmptyBody)

    /**
     * Returning true cancels every navigation request, including link taps.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean = true
}

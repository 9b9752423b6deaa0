/*
 * Drives a MailDetailContentWebView through page loads, resource requests and link clicks. Debug
 * traces are logged only when traceUid is non-null. When the page finishes, the client injects
 * quote styling, and in read-only mode it also sets up the layout. Requests to the email.local
 * host go to the view's inline images or to bundled layout assets, and all other requests go to
 * MailWebViewResourceLoader. Attachments and the download callback are read from Compose State
 * when a link is clicked, so the latest values are used without rebuilding the client.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.State

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAttachmentMetadata
import com.android.steadywork.email.original.presentation.adapter.MailWebViewResourceLoader

/**
 * Mail detail WebView client: traces page loads, serves inline images and layout assets,
 * and routes link clicks to attachment downloads or the in-app web page.
 */
internal class MailDetailWebViewClient(
    private val traceUid: Long?,
    private val context: Context,
    private val traceFolderPath: String?,
    private val traceSessionGeneration: Long,
    private val editable: Boolean,
    private val currentAttachments: State<List<MailAttachmentMetadata>>,
    private val currentOnAttachmentDownload: State<(MailAttachmentMetadata) -> Unit>
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        // The client only acts on a MailDetailContentWebView, and a finish for any other URL skips
        // both logging and injection.
        val contentWebView = view as? MailDetailContentWebView ?: return
        if (!contentWebView.isCurrentDocumentUrl(url)) {
            return
        }
        // Elapsed time is measured from the start time stored in the view's tag. If the tag is
        // missing, elapsedMs is logged as null.
        traceUid?.let { uid ->
            val tag = contentWebView.tag as? MailWebViewTag
            contentWebView.let { mailWebView ->
                MailDebugLogger.mailDetail(
                    event = "webview_load",
                    action = "finished",
                    folderPath = traceFolderPath.orEmpty(),
                    uid = uid,
                    sessionGeneration = traceSessionGeneration,
                    elapsedMs = tag?.let { SystemClock.elapsedRealtime() - it.startedAtElapsedMs },
                    requestedByteCount = mailWebView.inlineImages?.stats()?.requestedByteCount,
                    requestCount = mailWebView.inlineImages?.stats()?.requestCount
                )
            }
        }
        // Quote styling is injected in both modes. Layout setup and the pending empty-body spacer
        // height run only when the view is read-only, and the spacer is applied after the layout
        // is initialized.
        contentWebView.injectQuoteStyle(editable)
        if (!editable) {
            contentWebView.initializeEmailLayout()
            contentWebView.applyPendingEmptyBodySpacerHeight()
        }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // Subresource failures, such as a broken image, are not logged. Only main-frame failures
        // are traced.
        if (!request.isForMainFrame) {
            return
        }
        traceUid?.let { uid ->
            MailDebugLogger.mailDetail(
                event = "webview_load",
                action = "failed",
                folderPath = traceFolderPath.orEmpty(),
                uid = uid,
                sessionGeneration = traceSessionGeneration,
                errorCode = error.errorCode.toString()
            )
        }
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        // For any other kind of WebView, inlineImages is null, so inline requests return null and
        // are logged as "missing".
        val webView = view as? MailDetailContentWebView
        val inlineImages = webView?.inlineImages
        if (request.url.host == "email.local") {
            // Paths under /inline/ are served as inline images. Any other email.local path is
            // treated as a layout asset.
            if (request.url.path?.startsWith("/inline/") == true) {
                val response = inlineImages?.intercept(request.url.toString())
                traceUid?.let { uid ->
                    MailDebugLogger.mailDetail(
                        event = "inline_image_request",
                        action = if (response == null) "missing" else "served",
                        folderPath = traceFolderPath.orEmpty(),
                        uid = uid,
                        sessionGeneration = traceSessionGeneration,
                        sizeBytes = inlineImages?.resourceSizeBytes(request.url.toString())?.toLong()
                    )
                }
                // A null response leaves the request for the WebView to handle itself.
                return response
            }
            return MailWebViewResourceLoader.interceptLayoutAsset(context, request.url.path)
        }
        return MailWebViewResourceLoader.intercept(request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Subframe navigations return false, so they load inside the WebView as usual.
        if (!request.isForMainFrame) return false
        // Links are matched by exact string equality on remoteUrl, and the first attachment that
        // matches wins.
        val attachment = currentAttachments.value.firstOrNull { attachment ->
            attachment.remoteUrl == request.url.toString()
        }
        if (attachment != null) {
            currentOnAttachmentDownload.value.invoke(attachment)
            return true
        }
        (runCatching {
            context.startActivity(
                Intent().apply {
                    setClassName(context, "com.android.steadywork.ui.activity.WebActivity")
                    putExtra("BUNDLE_TITLE_KEY", "")
                    putExtra("BUNDLE_URL_KEY", request.url.toString())
                    // This flag allows the activity to start from a Context that is not an
                    // Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        })
        // The method returns true whether or not the launch succeeded, so the WebView itself never
        // navigates away from the mail.
        return true
    }
}

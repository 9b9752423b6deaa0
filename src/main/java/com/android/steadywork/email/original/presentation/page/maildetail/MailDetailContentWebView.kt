package com.android.steadywork.email.original.presentation.page.maildetail

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.android.steadywork.email.original.presentation.adapter.MailDetailInlineImages
import org.json.JSONObject

/**
 * The WebView that shows a mail body on the detail page. Every loaded document gets a token of its
 * own, written into the page and part of the base URL it is loaded under, so results that arrive
 * late for an earlier document are dropped. The page's height, reported by the layout script that
 * [initializeEmailLayout] installs (or read from the WebView once the page has loaded), feeds the
 * detail viewport, which scrolls and zooms the body.
 */
@SuppressLint("ViewConstructor")
internal class MailDetailContentWebView(
    context: Context,
    private val viewportState: MailDetailViewportState?,
    private val onLoaded: () -> Unit,
    private val onSizeChanged: (Boolean) -> Unit,
) : WebView(context) {
    /** The inline (cid) images the document's requests are served from. */
    var inlineImages: MailDetailInlineImages? = null

    /** The token of the document shown now; empty before the first one. */
    var currentDocumentToken: String = ""
        private set
    private var currentDocumentUrl: String? = null
    private var documentCount = 0
    private var measuredHeightCss = -1.0
    private var loadedReported = false
    private var pendingEmptyBodySpacerHeight: Float? = null

    /** Starts a new document and returns the base URL to load it under. */
    fun prepareDocument(): String {
        documentCount += 1
        currentDocumentToken = "doc-${System.identityHashCode(this)}-$documentCount"
        clearLayoutMeasurement()
        viewportState?.resetForDocument()
        // email.local is the host whose requests shouldInterceptRequest serves from this view.
        return "https://email.local/document/$currentDocumentToken/".also { currentDocumentUrl = it }
    }

    fun isCurrentDocumentId(documentId: String?): Boolean = documentId != null && documentId == currentDocumentToken

    fun isCurrentDocumentUrl(url: String?): Boolean = url != null && url == currentDocumentUrl

    fun clearLayoutMeasurement() {
        measuredHeightCss = -1.0
        loadedReported = false
    }

    /** Reads the loaded page's height from the WebView itself. */
    fun requestLayoutMeasurement() {
        val heightCss = contentHeight.toDouble()
        if (heightCss > 0.0) applyMeasurement(heightCss)
    }

    /** A measurement from the page's layout script; only the content height (CSS px) is used. */
    fun updateLayoutMeasurement(
        documentId: String?,
        contentHeightPx: Double,
        firstMediaScrollTopPx: Double,
        firstMediaBottomPx: Double,
        measurementRound: Double,
        htmlResizeVersion: Double,
    ) {
        if (!isCurrentDocumentId(documentId) || contentHeightPx <= 0.0) return
        applyMeasurement(contentHeightPx)
    }

    /** The script could not measure the page: the WebView's own height stands in. */
    fun onLayoutMeasurementFailed(documentId: String?) {
        if (isCurrentDocumentId(documentId)) requestLayoutMeasurement()
    }

    fun onInlineImagesStarted(documentId: String?, hasNetworkImages: Boolean) {
        if (isCurrentDocumentId(documentId)) requestLayoutMeasurement()
    }

    /** Decoded images change the page's height, so it is measured again. */
    fun onInlineImagesDecoded(documentId: String?, hasRemainingNetworkImages: Boolean) {
        if (isCurrentDocumentId(documentId)) evaluateJavascript(MEASURE_SCRIPT, null)
    }

    /** Styles quoted blocks apart from the reply, in the reader and in the editor alike. */
    fun injectQuoteStyle(editable: Boolean) {
        val css = "[data-wmail-quote-container]{border-left:2px solid #cbd5e1;padding-left:8px;color:#6b7280}" +
            if (editable) "[data-wmail-quote-container]{outline:none}" else ""
        evaluateJavascript(
            "(function(){var s=document.createElement('style');s.textContent=${JSONObject.quote(css)};" +
                "(document.head||document.documentElement).appendChild(s);})();",
            null,
        )
    }

    /** Installs the script that reports the page's height now, on resizes and when images load. */
    fun initializeEmailLayout() {
        evaluateJavascript(
            "(function(){window.__wmailMeasure=function(){" + MEASURE_SCRIPT + "};" +
                "if(window.ResizeObserver){new ResizeObserver(window.__wmailMeasure).observe(document.documentElement);}" +
                "document.querySelectorAll('img').forEach(function(i){i.addEventListener('load',window.__wmailMeasure);});" +
                "window.__wmailMeasure();})();",
            null,
        )
    }

    /** Keeps the empty-body spacer's height to apply once the document has loaded. */
    fun updateEmptyBodySpacerHeight(heightCss: Float?) {
        pendingEmptyBodySpacerHeight = heightCss
        applyPendingEmptyBodySpacerHeight()
    }

    fun applyPendingEmptyBodySpacerHeight() {
        val height = pendingEmptyBodySpacerHeight ?: return
        evaluateJavascript("if(document.body){document.body.style.minHeight='${height}px';}", null)
    }

    private fun applyMeasurement(heightCss: Double) {
        val changed = heightCss != measuredHeightCss
        val first = measuredHeightCss < 0.0
        measuredHeightCss = heightCss
        viewportState?.updateContentMeasurement(heightCss, resources.displayMetrics.density.toDouble(), 1f)
        if (first) viewportState?.resetInitialBodyPosition()
        onSizeChanged(changed)
        if (!loadedReported) {
            loadedReported = true
            onLoaded()
        }
    }

    private companion object {
        /** Reports the document's token and height to the layout bridge. */
        const val MEASURE_SCRIPT =
            "var d=document.documentElement;var t=d.getAttribute('data-emailkit-document');" +
                "if(window.WMailEmailLayout){WMailEmailLayout.onMeasured(t,Math.max(d.scrollHeight,document.body?document.body.scrollHeight:0),0,0,1,1);}"
    }
}

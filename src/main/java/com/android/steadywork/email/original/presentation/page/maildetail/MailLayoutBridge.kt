/*
 * Receives layout, measurement and image-loading events from script running in a WebView and
 * passes each one, with its arguments unchanged, to the matching callback given at construction;
 * it keeps no state of its own.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import android.webkit.JavascriptInterface

internal class MailLayoutBridge(
    private val onBodyLayout: (String?) -> Unit,
    private val onMeasured: (String?, Double, Double, Double, Double, Double) -> Unit,
    private val onMeasureFailed: (String?) -> Unit,
    private val onInlineImagesStarted: (String?, Boolean) -> Unit,
    private val onImagesDecoded: (String?, Boolean) -> Unit
) {
    /**
     * Page script can call only methods that carry this annotation; those calls arrive on a
     * WebView background thread, not the main thread.
     */
    @JavascriptInterface
    fun onBodyLayout(token: String?) {
        onBodyLayout.invoke(token)
    }

    /**
     * Every number comes in as a Double, including the round and version counters, and none is
     * rounded before it is forwarded.
     */
    @JavascriptInterface
    fun onMeasured(
        token: String?,
        contentHeightPx: Double,
        firstMediaScrollTopPx: Double,
        firstMediaBottomPx: Double,
        measurementRound: Double,
        htmlResizeVersion: Double
    ) {
        onMeasured.invoke(
            token,
            contentHeightPx,
            firstMediaScrollTopPx,
            firstMediaBottomPx,
            measurementRound,
            htmlResizeVersion
        )
    }

    @JavascriptInterface
    fun onMeasureFailed(token: String?) {
        onMeasureFailed.invoke(token)
    }

    @JavascriptInterface
    fun onInlineImagesStarted(token: String?, hasNetwork: Boolean) {
        onInlineImagesStarted.invoke(token, hasNetwork)
    }

    @JavascriptInterface
    fun onImagesDecoded(token: String?, hasRemainingNetworkImage: Boolean) {
        onImagesDecoded.invoke(token, hasRemainingNetworkImage)
    }
}

/*
 * Pauses or resumes every WebView in a view tree through a depth-first walk; resuming skips
 * WebViews that are not currently shown.
 */
package com.android.steadywork.app.ext

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

fun View.pauseWebViewRendering() {
    visitWebViews(this) { webView -> webView.onPause() }
}

fun View.resumeWebViewRendering() {
    visitWebViews(this) { webView ->
        if (webView.isShown) {
            webView.onResume()
        }
    }
}

private fun visitWebViews(root: View, visitor: (WebView) -> Unit) {
    // WebView is matched first because it is itself a ViewGroup, so its own children are never
    // walked.
    when (root) {
        is WebView -> visitor(root)
        is ViewGroup -> {
            val childCount = root.childCount
            for (index in 0 until childCount) {
                visitWebViews(root.getChildAt(index), visitor)
            }
        }
    }
}

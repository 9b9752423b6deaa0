package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.webkit.WebView

/**
 * The compose editor's WebView. It keeps the document bounds (CSS px) of the original quote while
 * that quote is wider than the page, so a drag starting on the quote scrolls the quote sideways
 * instead of being taken by the scrolling container around the editor.
 */
internal class MailComposeEditorWebView(context: Context) : WebView(context) {
    private val quoteBounds = RectF()

    fun updateScrollableQuoteBounds(left: Float, top: Float, right: Float, bottom: Float) {
        // Called from the JavaScript bridge thread; the touch handling reads it on the main thread.
        post { quoteBounds.set(left, top, right, bottom) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !quoteBounds.isEmpty) {
            val density = resources.displayMetrics.density
            val documentX = (event.x + scrollX) / density
            val documentY = (event.y + scrollY) / density
            if (quoteBounds.contains(documentX, documentY)) {
                parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.onTouchEvent(event)
    }
}

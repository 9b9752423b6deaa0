/*
 * Reports the soft keyboard height in pixels to diffListener. It combines the IME bottom inset
 * from window insets with the shrink of the window's visible frame seen on each global layout.
 * Both paths go through publishHeight, which clamps to zero or more and notifies only on a change.
 * register attaches both listeners; unregister detaches them and emits 0 if a non-zero height was
 * last reported.
 */
package com.android.steadywork.app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

internal class KeyboardVisibilityHelper(
    activity: Activity,
    private val diffListener: (Int) -> Unit,
) {
    private val decorView: View = activity.window.decorView
    private val rootView: View = activity.findViewById(android.R.id.content)

    /**
     * Visible frame height at the last baseline; 0 means no baseline has been taken yet.
     */
    private var previousVisibleHeight = 0
    private var lastOrientation = activity.resources.configuration.orientation
    private var lastReportedHeight = 0
    private var lastImeInset = 0

    private val insetListener = OnApplyWindowInsetsListener { view, insets ->
        lastImeInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // Called without a diff, so only the inset counts. An inset of 0 publishes 0 when the
        // keyboard closes.
        publishHeight(resolveHeight())
        // The decor view's own inset handling still runs, and its result is returned.
        ViewCompat.onApplyWindowInsets(view, insets)
    }

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        val visibleHeight = visibleFrame.height()

        val currentOrientation = activity.resources.configuration.orientation
        // After a rotation the old height cannot be compared, so only the baseline is reset and
        // nothing is reported.
        if (currentOrientation != lastOrientation) {
            previousVisibleHeight = visibleHeight
            lastOrientation = currentOrientation
            return@OnGlobalLayoutListener
        }

        if (previousVisibleHeight == 0) {
            previousVisibleHeight = visibleHeight
            return@OnGlobalLayoutListener
        }

        // The baseline moves only when a change is published, so small layout shifts are measured
        // against the same baseline.
        val diff = (previousVisibleHeight - visibleHeight).coerceAtLeast(0)
        // The threshold is 12% of the content height, but at least 80 px: 2000 px gives 240, and
        // 500 px gives 80.
        val minKeyboardHeight = (rootView.height * 0.12f).toInt().coerceAtLeast(80)

        when {
            diff > minKeyboardHeight -> {
                publishHeight(resolveHeight(diff))
                previousVisibleHeight = visibleHeight
            }
            visibleHeight > previousVisibleHeight + minKeyboardHeight &&
                lastReportedHeight > 0 -> {
                lastImeInset = 0
                publishHeight(0)
                previousVisibleHeight = visibleHeight
            }
        }
    }

    private fun publishHeight(height: Int) {
        val normalized = height.coerceAtLeast(0)
        if (normalized == lastReportedHeight) return
        lastReportedHeight = normalized
        diffListener.invoke(normalized)
    }

    private fun resolveHeight(diff: Int = 0): Int {
        val imeHeight = lastImeInset
        return when {
            // When both sources have a value, the larger wins: an inset of 800 and a diff of 760
            // report 800.
            imeHeight > 0 && diff > 0 -> maxOf(imeHeight, diff)
            imeHeight > 0 -> imeHeight
            else -> diff
        }
    }

    fun register() {
        ViewCompat.setOnApplyWindowInsetsListener(decorView, insetListener)
        // Requests an inset pass so the current IME state is read at once.
        ViewCompat.requestApplyInsets(decorView)
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun unregister() {
        ViewCompat.setOnApplyWindowInsetsListener(decorView, null)
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        // Emits a final 0 so the listener does not keep a stale height. The baseline and
        // orientation are kept for a later register.
        if (lastReportedHeight != 0) {
            lastReportedHeight = 0
            lastImeInset = 0
            diffListener.invoke(0)
        }
    }
}

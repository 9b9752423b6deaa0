package com.dalralia.widget

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewConfiguration

/**
 * Tells a single click from a double click: a second click within the double-tap timeout is a
 * double click; otherwise the single click is reported once the timeout has passed.
 */
class DoubleClickListener(
    private val onClick: (View) -> Unit,
    private val onDoubleClick: (View) -> Unit
) : View.OnClickListener {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    override fun onClick(v: View) {
        val single = pending
        if (single != null) {
            handler.removeCallbacks(single)
            pending = null
            onDoubleClick(v)
            return
        }
        val run = Runnable {
            pending = null
            // The callback, not this listener's own onClick (which a bare call would name).
            onClick.invoke(v)
        }
        pending = run
        handler.postDelayed(run, ViewConfiguration.getDoubleTapTimeout().toLong())
    }
}

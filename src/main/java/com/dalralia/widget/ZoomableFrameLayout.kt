/*
 * Sends every touch on the framed child through two detectors. The ScaleGestureDetector sets a
 * shared scale, and the GestureDetector reports taps and moves the child by changing its
 * translation. Both act only on the first child and clamp its translation with the same bound, so
 * it stays within the range the current scale allows. Pinches and drags are handled only while
 * zoom is enabled, but taps, double taps and long presses reach their listeners either way.
 */
package com.dalralia.widget

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout

/**
 * Holds one video view. When zoom and drag are on, a pinch scales the child (1x to 4x) and a drag
 * moves it inside the frame; taps, double taps and long presses on the child are reported to the
 * listeners.
 */
class ZoomableFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnChildViewClickListener {
        fun onChildViewClick(child: View, event: MotionEvent)
    }

    interface OnChildViewDoubleClickListener {
        fun onChildViewDoubleClick(child: View, event: MotionEvent)
    }

    interface OnChildViewLongClickListener {
        fun onChildViewLongClick(child: View, event: MotionEvent)
    }

    /**
     * Gates pinch scaling and dragging; the tap callbacks ignore it.
     */
    private var zoomAndDragEnabled = false
    /**
     * One scale shared by both detectors and applied equally to X and Y.
     */
    private var scale = 1f
    private var clickListener: OnChildViewClickListener? = null
    private var doubleClickListener: OnChildViewDoubleClickListener? = null
    private var longClickListener: OnChildViewLongClickListener? = null

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Multiplies by the change since the last event, then clamps: 3.5 × 1.3 = 4.55 becomes
            // 4, and shrinking stops at 1.
            scale = (scale * detector.scaleFactor).coerceIn(1f, 4f)
            child()?.let {
                it.scaleX = scale
                it.scaleY = scale
                // The allowed translation shrinks as the scale drops, so it is clamped again after
                // each step.
                clampTranslation(it)
            }
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        // Fires only after the double-tap timeout passes without a second tap, so a double tap is
        // never also reported as a single click.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            child()?.let { clickListener?.onChildViewClick(it, e) }
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            child()?.let { doubleClickListener?.onChildViewDoubleClick(it, e) }
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            child()?.let { longClickListener?.onChildViewLongClick(it, e) }
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Returning false at 1x means a drag does nothing unless the child is zoomed in.
            if (!zoomAndDragEnabled || scale <= 1f) return false
            child()?.let {
                // distanceX is the previous position minus the current one, so subtracting it
                // moves the child with the finger.
                it.translationX -= distanceX
                it.translationY -= distanceY
                clampTranslation(it)
            }
            return true
        }
    })

    /**
     * Only the first child is zoomed, moved or reported; any further children are ignored.
     */
    private fun child(): View? = if (childCount > 0) getChildAt(0) else null

    /** Keeps the scaled child covering the frame. */
    private fun clampTranslation(view: View) {
        // Scaling pivots on the centre by default: scale 2 on a 100 px wide child overflows 50 px
        // on each side, so translationX may range from -50 to 50; at 1x the bound is 0.
        val maxX = (view.width * (scale - 1f)) / 2f
        val maxY = (view.height * (scale - 1f)) / 2f
        view.translationX = view.translationX.coerceIn(-maxX, maxX)
        view.translationY = view.translationY.coerceIn(-maxY, maxY)
    }

    /** Turning it off puts the child back at its normal size and place. */
    fun setZoomAndDragEnabled(enabled: Boolean) {
        zoomAndDragEnabled = enabled
        if (!enabled) {
            // The field is reset too; otherwise the next pinch would multiply from the old scale.
            scale = 1f
            child()?.let {
                it.scaleX = 1f
                it.scaleY = 1f
                it.translationX = 0f
                it.translationY = 0f
            }
        }
    }

    fun setOnChildViewClickListener(listener: OnChildViewClickListener?) {
        clickListener = listener
    }

    fun setOnChildViewDoubleClickListener(listener: OnChildViewDoubleClickListener?) {
        doubleClickListener = listener
    }

    fun setOnChildViewLongClickListener(listener: OnChildViewLongClickListener?) {
        longClickListener = listener
    }

    /**
     * Intercepts from the first event whenever a child exists, so the child gets no touches of its
     * own and every gesture goes to onTouchEvent here.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = child() != null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The scale detector gets events only while zoom is enabled; the gesture detector always
        // gets them, so taps work with zoom off.
        if (zoomAndDragEnabled) scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // Consuming every event keeps the whole stream, from down to up, coming here.
        return true
    }
}

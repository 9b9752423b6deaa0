// Stand-in for SwipeRevealLayout's com.chauthai.swipereveallayout.SwipeRevealLayout (not served
// by a registry): its first child is the secondary view at the right edge, its second child the
// main view; dragging the main view left reveals the secondary one. Listeners hear it open,
// close and slide.
package com.chauthai.swipereveallayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.customview.widget.ViewDragHelper

/**
 * The attrs go only to ViewGroup: this stub reads none of the library's own XML attributes, such
 * as the drag edge or the fling velocity, so the secondary view is always revealed from the right
 * edge.
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {
    interface SwipeListener {
        fun onClosed(view: SwipeRevealLayout)
        fun onOpened(view: SwipeRevealLayout)
        fun onSlide(view: SwipeRevealLayout, slideOffset: Float)
    }

    private var swipeListener: SwipeListener? = null
    internal var stateListener: ((Boolean) -> Unit)? = null
    private var offset = 0
    private var opened = false

    private val drag: ViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = child === main()

        override fun getViewHorizontalDragRange(child: View) = revealWidth()

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) =
            left.coerceIn(-revealWidth(), 0)

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            offset = left
            if (revealWidth() > 0) swipeListener?.onSlide(this@SwipeRevealLayout, -left.toFloat() / revealWidth())
            when {
                left == 0 && opened -> changeState(false)
                left == -revealWidth() && !opened -> changeState(true)
            }
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // Any leftward release velocity opens and any rightward one closes. The library opens
            // or closes only when the velocity passes a minimum fling velocity, and uses the
            // halfway test for slower releases, so slow flicks settle differently with this stub.
            val open = xvel < 0 || (xvel == 0f && -offset > revealWidth() / 2)
            drag.settleCapturedViewAt(if (open) -revealWidth() else 0, 0)
            invalidate()
        }
    })

    private fun secondary(): View? = getChildAt(0)

    private fun main(): View? = getChildAt(1)

    private fun revealWidth(): Int = secondary()?.measuredWidth ?: 0

    private fun changeState(open: Boolean) {
        opened = open
        stateListener?.invoke(open)
        if (open) swipeListener?.onOpened(this) else swipeListener?.onClosed(this)
    }

    fun setSwipeListener(listener: SwipeListener?) {
        swipeListener = listener
    }

    fun isOpened(): Boolean = opened

    fun open(animation: Boolean) = moveTo(-revealWidth(), animation, true)

    fun close(animation: Boolean) = moveTo(0, animation, false)

    private fun moveTo(left: Int, animation: Boolean, open: Boolean) {
        val main = main()
        if (main == null || !animation || !drag.smoothSlideViewTo(main, left, 0)) {
            offset = left
            requestLayout()
            if (opened != open) changeState(open)
        } else {
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val main = main()
        var height = 0
        if (main != null) {
            measureChild(main, widthMeasureSpec, heightMeasureSpec)
            height = main.measuredHeight
        }
        secondary()?.let {
            it.measure(
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST), 0, it.layoutParams.width),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(View.resolveSize(main?.measuredWidth ?: 0, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        if (opened && drag.viewDragState == ViewDragHelper.STATE_IDLE) offset = -revealWidth()
        secondary()?.layout(width - revealWidth(), 0, width, measuredHeight)
        main()?.layout(offset, 0, offset + width, measuredHeight)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = drag.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        drag.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (drag.continueSettling(true)) postInvalidateOnAnimation()
    }
}

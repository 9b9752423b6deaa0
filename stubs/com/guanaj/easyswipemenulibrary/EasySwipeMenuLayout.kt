// Stand-in for EasySwipeMenuLayout's com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout (not
// served by a registry): a row whose first child is the content and whose second child is a menu
// just past its right edge; dragging the content left brings the menu in (unless
// setCanLeftSwipe(false)), resetStatus closes it.
package com.guanaj.easyswipemenulibrary

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.customview.widget.ViewDragHelper

/**
 * Takes the first child as content and the second as a menu on the right, whereas the library
 * picks its views by attribute ids. There is no left menu and no setCanRightSwipe, both of which
 * the library has.
 */
class EasySwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {
    private var offset = 0
    private var canLeftSwipe = true
    private val drag: ViewDragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int) = canLeftSwipe && child === content()

        override fun getViewHorizontalDragRange(child: View) = menuWidth()

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int) =
            left.coerceIn(-menuWidth(), 0)

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            offset = left
            menu()?.offsetLeftAndRight(dx)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val open = xvel < 0 || (xvel == 0f && -offset > menuWidth() / 2)
            drag.settleCapturedViewAt(if (open) -menuWidth() else 0, 0)
            invalidate()
        }
    })

    init {
        // The content is drawn over the menu.
        isChildrenDrawingOrderEnabled = true
    }

    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int = childCount - 1 - drawingPosition

    private fun content(): View? = getChildAt(0)

    private fun menu(): View? = getChildAt(1)

    private fun menuWidth(): Int = menu()?.measuredWidth ?: 0

    /** Whether dragging the content left may open the menu (true at first). */
    fun setCanLeftSwipe(canLeftSwipe: Boolean) {
        this.canLeftSwipe = canLeftSwipe
    }

    /** Closes the menu. */
    fun resetStatus() {
        val content = content() ?: return
        if (drag.smoothSlideViewTo(content, 0, 0)) invalidate() else offset = 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val content = content()
        var height = 0
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec)
            height = content.measuredHeight
        }
        val width = View.resolveSize(content?.measuredWidth ?: 0, widthMeasureSpec)
        menu()?.let {
            it.measure(
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST), 0, it.layoutParams.width),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(width, View.resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        menu()?.layout(width + offset, 0, width + offset + menuWidth(), measuredHeight)
        content()?.layout(offset, 0, offset + width, measuredHeight)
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

/*
 * Lets a vertical swipe on an unzoomed image drag the whole page. onInterceptTouchEvent records
 * the down point and, on the first move that qualifies, takes over the gesture. From then on
 * onTouchEvent moves every child by the finger's vertical distance and reports that distance to
 * the listener. The two methods share downY and the dragging flag, which is set only when the
 * gesture is intercepted and cleared on release.
 */
package com.library.view.helper

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.library.view.photoview.PhotoView
import kotlin.math.abs

/**
 * 下拉关闭：竖直拖动未放大的图片时跟手移动并回报偏移量；拖过一定距离松手就关闭所在页面，
 * 否则回弹。
 */
class FingerDragHelper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var onAlphaChangeListener: ((FingerDragHelper, Float) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setOnAlphaChangeListener(listener: (target: FingerDragHelper, offset: Float) -> Unit) {
        onAlphaChangeListener = listener
    }

    /**
     * Counts as zoomed when a visible, ready tiled image is scaled above its minimum, or a visible
     * PhotoView is above scale 1. While zoomed, the swipe is left to the image for panning.
     */
    private fun imageZoomed(): Boolean {
        val static = findChildOfType<SubsamplingScaleImageViewDragClose>()
        if (static != null && static.visibility == VISIBLE && static.isReady && static.scale > static.minScale) return true
        val anim = findChildOfType<PhotoView>()
        return anim != null && anim.visibility == VISIBLE && anim.getScale() > 1f
    }

    private inline fun <reified T> findChildOfType(): T? =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<T>().firstOrNull()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - downY
                val dx = ev.rawX - downX
                // The drag starts only with a listener set, one finger, no zoom, and movement past
                // the touch slop that is more vertical than horizontal. For example, dy 40 and dx
                // 10 with a slop of 24 starts it.
                if (onAlphaChangeListener != null && ev.pointerCount == 1 && !imageZoomed() &&
                    abs(dy) > touchSlop && abs(dy) > abs(dx)
                ) {
                    dragging = true
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(event)
        val offset = event.rawY - downY
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> move(offset)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // A release beyond a fifth of the height closes the page, for example more than
                // 400 px on a 2000 px view. A cancel always springs back through move(0f).
                if (abs(offset) > height / 5f && event.actionMasked == MotionEvent.ACTION_UP) {
                    (context as? android.app.Activity)?.onBackPressed()
                } else {
                    move(0f)
                }
            }
        }
        return true
    }

    private fun move(offset: Float) {
        for (i in 0 until childCount) getChildAt(i).translationY = offset
        onAlphaChangeListener?.invoke(this, offset)
    }
}

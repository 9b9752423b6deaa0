package com.android.steadywork.app.widget.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * The to-do list's pull-down: pulling down from the top of what it holds (when that can't
 * scroll further up) by more than 80dp asks to create a new to-do.
 */
class PullDownTodoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnPullDownListener {
        fun onPullDown()
    }

    private var listener: OnPullDownListener? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val trigger = 80 * resources.displayMetrics.density
    private var downY = 0f
    private var pulling = false

    fun setOnPullDownListener(listener: OnPullDownListener?) {
        this.listener = listener
    }

    private fun atTop(): Boolean = (0 until childCount).none { getChildAt(it).canScrollVertically(-1) }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downY = ev.y; pulling = false }
            MotionEvent.ACTION_MOVE -> if (ev.y - downY > touchSlop && atTop()) pulling = true
        }
        return pulling
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> { downY = ev.y; return true }
            MotionEvent.ACTION_MOVE -> translationY = ((ev.y - downY) / 2).coerceIn(0f, trigger)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (ev.actionMasked == MotionEvent.ACTION_UP && ev.y - downY > trigger) listener?.onPullDown()
                animate().translationY(0f).start()
                pulling = false
            }
        }
        return true
    }
}

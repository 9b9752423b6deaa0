/*
 * A NestedScrollView whose scrolling can be turned off at runtime: while isIntercept is false it
 * neither intercepts nor handles touches, so events go to other views.
 */
package com.android.steadywork.app.widget.scrollView

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class StatisticsScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NestedScrollView(context, attrs) {
    /**
     * Defaults to normal scrolling, and can be toggled at any time.
     */
    var isIntercept = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (isIntercept) super.onInterceptTouchEvent(ev) else false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (isIntercept) super.onTouchEvent(ev) else false
    }
}

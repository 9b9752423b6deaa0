/*
 * ViewPager subclass that overrides only touch interception; paging, adapters and layout come
 * unchanged from ViewPager.
 */
package com.library.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that swallows IllegalArgumentException thrown while intercepting touch events
 */
class HackyViewPager : ViewPager {
    constructor(context: Context) : super(context)

    /**
     * The two-argument form is the one used when inflating from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Returning false leaves the event to the child views, as if the pager had chosen not
            // to intercept.
            false
        }
    }
}

/*
 * A seek bar that shows progress but ignores touches.
 */
package com.android.steadywork.app.widget.progressbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatSeekBar

class NoTouchSeekBar : AppCompatSeekBar {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.seekBarStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Skipping the superclass means dragging never moves the thumb, and returning false stops
        // the rest of the gesture from reaching this view.
        return false
    }
}

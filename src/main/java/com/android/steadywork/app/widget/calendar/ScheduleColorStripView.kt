package com.android.steadywork.app.widget.calendar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/**
 * The coloured strip at the start of a schedule card, in the colour of the schedule's calendar.
 */
class ScheduleColorStripView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strip = GradientDrawable().apply {
        cornerRadius = 2f * context.resources.displayMetrics.density
    }

    init {
        background = strip
    }

    fun setStripColor(@ColorInt color: Int) {
        strip.setColor(color)
        invalidate()
    }
}

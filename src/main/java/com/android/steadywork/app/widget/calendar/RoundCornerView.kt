package com.android.steadywork.app.widget.calendar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

/** A colour swatch with round corners, as the calendar colour choices show. */
class RoundCornerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val shape = GradientDrawable().apply { cornerRadius = 4 * resources.displayMetrics.density }

    init {
        background = shape
    }

    fun setColor(@ColorInt color: Int) {
        shape.setColor(color)
        invalidate()
    }
}

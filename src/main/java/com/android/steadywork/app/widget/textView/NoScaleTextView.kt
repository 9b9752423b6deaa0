package com.android.steadywork.app.widget.textView

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose text keeps its size whatever font scale the user picked: sizes given in sp
 * are turned to pixels at scale 1, so figures and tags keep fitting their boxes.
 */
open class NoScaleTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // The size from the layout was scaled by the font scale when it was read; undo that.
        val scale = resources.configuration.fontScale
        if (scale != 1f) super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / scale)
    }

    override fun setTextSize(unit: Int, size: Float) {
        if (unit == TypedValue.COMPLEX_UNIT_SP) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * resources.displayMetrics.density)
        } else {
            super.setTextSize(unit, size)
        }
    }
}

/*
 * A text view styled as a red badge: the init block sets a rounded background, white text, fixed
 * height, minimum width and side padding, so one short label sits in a 16dp circle and longer text
 * stretches into a pill.
 */
package com.android.steadywork.app.widget.viewpager

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.android.steadywork.R
import com.android.steadywork.app.util.DensityUtil
import kotlin.jvm.JvmOverloads

class RedCircleDotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var defaultBackGround: GradientDrawable = GradientDrawable()

    init {
        defaultBackGround.shape = GradientDrawable.RECTANGLE
        defaultBackGround.setColor(resources.getColor(R.color.red_dot_bg))
        // The 8dp radius is half of the 16dp height set below, so both ends are fully round; with
        // the 16dp minimum width a one-character badge is a circle.
        defaultBackGround.cornerRadius = DensityUtil.dp2px(context, 8).toFloat()
        background = defaultBackGround
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(context, 11).toFloat())
        height = DensityUtil.dp2px(context, 16)
        minWidth = DensityUtil.dp2px(context, 16)
        setPadding(DensityUtil.dp2px(context, 3), 0, DensityUtil.dp2px(context, 3), 0)
        gravity = android.view.Gravity.CENTER
    }
}

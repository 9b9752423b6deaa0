/*
 * Converts dp and sp sizes to physical pixels using App.physicalDisplayMetrics, so floating bars
 * and their time text are sized by that single set of metrics. Sizes are computed on each call and
 * nothing is cached.
 */
package com.android.steadywork.app.manger

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.steadywork.app.App

/**
 * 应用内悬浮条尺寸统一。
 */
object InAppFloatSize {

    fun widthPx(widthDp: Float): Int = dpToPhysicalPx(widthDp)

    fun heightPx(heightDp: Float): Int = dpToPhysicalPx(heightDp)

    /**
     * Sets both the minimum size and the layout params, so the view is held at the exact size
     * whether or not a parent applies the params.
     */
    fun applyFixedSize(view: View, widthDp: Float, heightDp: Float) {
        val wPx = widthPx(widthDp)
        val hPx = heightPx(heightDp)
        view.minimumWidth = wPx
        view.minimumHeight = hPx
        val lp = view.layoutParams
        if (lp != null) {
            // Layout params are reassigned only when a dimension differs, because assigning them
            // requests a new layout pass.
            if (lp.width != wPx || lp.height != hPx) {
                lp.width = wPx
                lp.height = hPx
                view.layoutParams = lp
            }
        } else {
            view.layoutParams = ViewGroup.LayoutParams(wPx, hPx)
        }
    }

    /** 时间文案固定 sp */
    private const val TIME_TEXT_SP = 12f

    /**
     * The size is given in PX, so the TextView does not rescale the already converted value with
     * its own metrics.
     */
    fun applyFixedTimeTextSize(textView: TextView) {
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            TIME_TEXT_SP,
            App.physicalDisplayMetrics
        )
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px)
    }

    private fun dpToPhysicalPx(dp: Float): Int {
        // Fractions are truncated. At density 1.5, 33 dp gives 49.5, which becomes 49 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            App.physicalDisplayMetrics
        ).toInt()
    }
}

/*
 * Supplies a rounded-rectangle outline whose radius, given in dp, is converted to pixels on each
 * query.
 */
package com.android.steadywork.ui.fragment.calendar

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import com.android.steadywork.app.util.DensityUtil

/**
 * 面板圆角裁剪。
 */
internal class MonthYearPickerPanelOutlineProvider(
    private val radiusDp: Float
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radiusPx = DensityUtil.dp2pxF(view.context, radiusDp)
        // The rect begins one view height above the top, leaving only the bottom corners rounded
        // within the view.
        outline.setRoundRect(0, -view.height, view.width, view.height, radiusPx)
    }
}

/*
 * Picks the horizontal margin for the phone input by whether the context is in single-screen
 * layout, and writes it as both the start and end margins.
 */
package com.android.steadywork.app.util

import android.view.View
import android.view.ViewGroup
import com.android.steadywork.R
import com.android.steadywork.app.ext.isSingleScreenLayout

/**
 * 按是否单列布局设置手机号输入区的横向留白。
 */
object LoginUiHelper {

    fun applyPhoneLayoutHorizontalMargin(phoneLayout: View) {
        val context = phoneLayout.context
        val marginHorizontalDimen = if (context.isSingleScreenLayout()) {
            R.dimen.login_phone_layout_margin_horizontal
        } else {
            R.dimen.login_margin_left_right
        }
        val marginPx = context.resources.getDimensionPixelSize(marginHorizontalDimen)
        // Views whose layout params are null or not MarginLayoutParams are left untouched.
        val params = phoneLayout.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Skips reassigning layoutParams when both margins already match, because reassigning
        // requests a layout pass.
        if (params.marginStart == marginPx && params.marginEnd == marginPx) {
            return
        }
        params.marginStart = marginPx
        params.marginEnd = marginPx
        phoneLayout.layoutParams = params
    }
}

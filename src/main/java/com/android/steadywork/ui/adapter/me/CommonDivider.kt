/*
 * A DividerItemDecoration whose drawable is a 1-by-1 pixel shape filled with the theme divider
 * colour, read once at construction. A null context throws IllegalArgumentException.
 */
package com.android.steadywork.ui.adapter.me

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import app.theme.ThemeManager

/**
 * 列表分割线：1px，使用当前主题的分割线颜色
 */
class CommonDivider(context: Context?, orientation: Int) :
    DividerItemDecoration(requireNotNull(context), orientation) {
    init {
        setDrawable(GradientDrawable().apply {
            setColor(ThemeManager.instance.getCurrentTheme().dividerColor)
            setSize(1, 1)
        })
    }
}

/*
 * bindChip hides the view and removes its click listener for a null item. Otherwise it shows the
 * label in a medium-weight font. Its fill and text color come from the current ThemeManager theme:
 * the theme color when selected, and faint black fill with secondary text color when not.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.widget.TextView
import com.android.steadywork.app.util.ShapeViewUtil
import com.base.baselib.theme.ThemeColor
import app.theme.ThemeManager

/**
 * 二级筛选胶囊的文案 / 字重 / 颜色绑定。
 */
object CalendarHomeSecondaryFilterUi {

    /**
     * API 28 and later create weight 500 directly. Older versions fall back to the
     * sans-serif-medium family.
     */
    private fun mediumTypeface(): Typeface =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(Typeface.DEFAULT, 500, false)
        } else {
            Typeface.create("sans-serif-medium", Typeface.NORMAL)
        }

    fun bindChip(tv: TextView, item: CalendarHomeSecondaryFilterItem?) {
        if (item == null) {
            tv.visibility = View.GONE
            // Clearing the listener keeps a hidden chip from acting on a click handler left by an
            // earlier binding.
            tv.setOnClickListener(null)
            return
        }
        tv.visibility = View.VISIBLE
        tv.text = item.label
        tv.typeface = mediumTypeface()
        val theme: ThemeColor = ThemeManager.getInstance().currentTheme
        if (item.selected) {
            ShapeViewUtil.applySolid(tv, theme.themeColor, 8f, theme.themeColor, 1f, 0.2f)
        } else {
            ShapeViewUtil.applySolid(tv, Color.BLACK, 8f, null, 0f, 0.05f)
        }
        tv.setTextColor(if (item.selected) theme.themeColor else theme.textSecondaryColor)
    }
}

/*
 * Styles a vote card's root view from the current theme, switching between a plain bordered shape
 * with no shadow and a dashed theme-colored border with raised elevation; the theme is read on
 * every call, so calling again repaints with the active theme.
 */
package com.valdenia.ui

import android.view.View
import com.android.steadywork.app.util.ShapeViewUtil
import com.im.imsdk.R
import app.theme.ThemeManager

/** 投票卡片的颜色与形状样式。 */
internal object VoteCardStyle {

    /**
     * Radius and border width are shared by both states, so toggling selection never changes the
     * card's outline size.
     */
    private const val CARD_RADIUS_DP = 12f
    private const val CARD_BORDER_DP = 1f
    private const val ACTIVE_ELEVATION_DP = 4f

    /** 设置卡片根视图的未选中样式。 */
    fun applyCardRoot(view: View) {
        applyCardState(view, selected = false)
    }

    /** 选中时使用主题色虚线边框并抬高阴影，未选中时使用普通边框且无阴影。 */
    fun applyCardState(view: View, selected: Boolean) {
        val theme = ThemeManager.getInstance().getCurrentTheme()
        if (selected) {
            ShapeViewUtil.applySolidDashedStroke(
                view = view,
                fillColor = theme.cardBgColor,
                cornerRadiusDp = CARD_RADIUS_DP,
                strokeColor = theme.themeColor,
                strokeWidthDp = CARD_BORDER_DP
            )
        } else {
            ShapeViewUtil.applySolid(
                view = view,
                fillColor = theme.cardBgColor,
                cornerRadius = CARD_RADIUS_DP,
                strokeColor = view.context.getColor(R.color.card_border_color_wi),
                strokeWidthDp = CARD_BORDER_DP,
                rippleAlpha = 0.5f
            )
        }
        // Elevation is in pixels, so the dp value is scaled by density: 4dp at density 3 gives
        // 12px.
        val density = view.resources.displayMetrics.density
        view.elevation = if (selected) ACTIVE_ELEVATION_DP * density else 0f
    }
}

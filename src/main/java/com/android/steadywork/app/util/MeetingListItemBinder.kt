/*
 * Styles meeting list items from the current theme: the card root, the meeting time, a state
 * badge, and the join and share buttons. Each method reads ThemeManager at call time and draws
 * backgrounds through ShapeViewUtil.applySolid, so calling them again after a theme switch
 * restyles the item. The radius and border constants are handed to applySolid as they are.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.graphics.toColorInt
import com.android.steadywork.R
import app.theme.ThemeManager

/**
 * 会议列表卡片样式 + 按钮状态
 */
object MeetingListItemBinder {

    private const val CARD_RADIUS_DP = 12f
    private const val BTN_RADIUS_DP = 8f
    private const val CARD_BORDER_DP = 1f
    private const val BADGE_RADIUS_DP = 4f

    fun applyCardRoot(clRoot: View) {
        val theme = ThemeManager.getInstance().currentTheme
        // The card fill is the theme's card background with fillAlpha 0.5, bordered with
        // card_border_color_wi.
        ShapeViewUtil.applySolid(
            view = clRoot,
            fillColor = theme.cardBackgroundColor(),
            cornerRadius = CARD_RADIUS_DP,
            strokeColor = clRoot.context.getColor(R.color.card_border_color_wi),
            strokeWidthDp = CARD_BORDER_DP,
            fillAlpha = 0.5f
        )
    }

    fun applyMeetTime(tv: TextView) {
        tv.setTextColor(ThemeManager.getInstance().currentTheme.primaryColor())
    }

    fun applyStateBadge(tv: TextView, state: Int) {
        val ctx = tv.context
        // Converts dp to px with rounding: at density 2.75, 10 gives 28 and 4 gives 11.
        val padH = (10f * ctx.resources.displayMetrics.density + 0.5f).toInt()
        val padV = (4f * ctx.resources.displayMetrics.density + 0.5f).toInt()
        tv.setPadding(padH, padV, padH, padV)
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        // State 1 uses the theme badge color for the text and a 0.1-alpha fill, and state 0 does
        // the same with a fixed color. Any other value, such as 2 or -1, gets a fixed opaque fill
        // with the secondary text color.
        when (state) {
            1 -> {
                val tc = ThemeManager.getInstance().currentTheme
                ShapeViewUtil.applySolid(
                    view = tv,
                    fillColor = tc.stateBadgeColor(),
                    cornerRadius = BADGE_RADIUS_DP,
                    fillAlpha = 0.1f
                )
                tv.setTextColor(tc.stateBadgeColor())
            }
            0 -> {
                ShapeViewUtil.applySolid(
                    view = tv,
                    fillColor = "#FF6900".toColorInt(),
                    cornerRadius = BADGE_RADIUS_DP,
                    fillAlpha = 0.1f
                )
                tv.setTextColor("#FF6900".toColorInt())
            }
            else -> {
                ShapeViewUtil.applySolid(
                    view = tv,
                    fillColor = "#D6D6D6".toColorInt(),
                    cornerRadius = BADGE_RADIUS_DP,
                    fillAlpha = 1f
                )
                tv.setTextColor(ThemeManager.getInstance().currentTheme.secondaryTextColor())
            }
        }
    }

    fun applyJoinMeetingButton(tv: TextView, joinable: Boolean) {
        // Buttons that are not visible keep their old style, so a button made visible later must
        // be bound again.
        if (tv.visibility != View.VISIBLE) return
        // Both states use white text on the primary color; a non-joinable button differs only by
        // fillAlpha 0.30 and a zero-width stroke.
        if (joinable) {
            val tc = ThemeManager.getInstance().currentTheme
            ShapeViewUtil.applySolid(
                view = tv, fillColor = tc.primaryColor(), cornerRadius = BTN_RADIUS_DP
            )
            tv.setTextColor(Color.WHITE)
        } else {
            val tc = ThemeManager.getInstance().currentTheme
            val p = tc.primaryColor()
            ShapeViewUtil.applySolid(
                view = tv,
                fillColor = p,
                cornerRadius = BTN_RADIUS_DP,
                strokeColor = p,
                strokeWidthDp = 0f,
                fillAlpha = 0.30f
            )
            tv.setTextColor(Color.WHITE)
        }
    }

    fun applyShareMeetingButton(tv: TextView) {
        // The share button's fill comes from the cancel_nor color resource, not the theme; only
        // its text color follows the theme.
        ShapeViewUtil.applySolid(
            view = tv,
            fillColor = tv.context.getColor(R.color.cancel_nor),
            cornerRadius = BTN_RADIUS_DP
        )
        tv.setTextColor(ThemeManager.getInstance().currentTheme.secondaryButtonTextColor())
    }
}

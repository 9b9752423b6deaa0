/*
 * Styles schedule event cards: one call paints the root container from the current theme, and
 * another colours the side strip. applyColorStrip takes the calendar's hex colour from the cache
 * and optionally adds 35% transparency. It then turns that string into ARGB through
 * parseStripColor, which does not throw and falls back to the theme colour on bad input.
 */
package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import app.theme.ThemeManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ImageTextUtils
import com.android.steadywork.app.util.ShapeViewUtil
import com.android.steadywork.app.util.shapeSolid
import com.android.steadywork.app.widget.calendar.ScheduleColorStripView

/**
 * 日程卡片样式帮助类。
 *
 * 把事件卡片里"根容器背景 + 颜色条"两部分的样式集中在一处管理。
 */
object ScheduleCardStyleHelper {

    /**
     * 套用卡片根容器样式：背景色 + 4 角不对称圆角 + 主题描边色。
     * 圆角为 12/16/16/12 dp。
     */
    fun applyCardRootStyle(cardRoot: ConstraintLayout, context: Context) {
        cardRoot.shapeSolid(
            color = ThemeManager.getInstance().getCurrentTheme().cardBgColor,
            cornerRadiusDp = ShapeViewUtil.CornerRadiiDp(
                topLeft = 12f,
                topRight = 16f,
                bottomRight = 16f,
                bottomLeft = 12f
            ),
            strokeColor = ThemeManager.getInstance().getCurrentTheme().cardBorderColor,
            strokeWidth = 1f, alpha = 0.5f
        )
    }

    /**
     * 套用左侧颜色条样式：从缓存取日历颜色，按 `isTranslucent` 决定半透明/不透明，
     * 解析为最终 ARGB 后通过 [ScheduleColorStripView.setStripColor] 写入。
     *
     * @param stripView       颜色条 View
     * @param calendarId      日程所属日历 ID
     * @param fallbackScheduleColor  日程自身记录的颜色（缓存缺失时的兜底）
     * @param isTranslucent   是否以半透明显示
     */
    fun applyColorStrip(
        stripView: ScheduleColorStripView,
        calendarId: Long,
        fallbackScheduleColor: String,
        isTranslucent: Boolean
    ) {
        // 取颜色：优先用日程所属日历的颜色（缓存），缺失时退到日程自身的颜色字段
        val rgbHex = CacheUtil.getCalendarColorHex(calendarId, fallbackScheduleColor)
        // 半透明时加 35% 透明度，否则强制不透明
        val alphaHex = if (isTranslucent) ImageTextUtils.add35PercentAlpha(rgbHex) else rgbHex
        // Opacity is forced only when not translucent, so the alpha added above survives;
        // unparsable input gives the current theme colour.
        val argb = parseStripColor(alphaHex, !isTranslucent, ThemeManager.getInstance().getCurrentTheme().themeColor)
        stripView.setStripColor(argb)
        // Moves the strip to the end of its parent's child order so that overlapping siblings do
        // not cover it.
        stripView.bringToFront()
    }

    /**
     * 解析 8 位 / 6 位 hex 颜色串为 ARGB Int。
     *
     * @param colorString   颜色串，可带或不带 #
     * @param forceOpaque   是否把结果的 alpha 置为 FF
     * @param defaultColor  解析失败时的兜底色（ARGB）
     */
    fun parseStripColor(colorString: String, forceOpaque: Boolean, defaultColor: Int = Color.parseColor("#00C950")): Int {
        val hexString = colorString.trim()

        if (hexString.isBlank()) {
            // With forceOpaque, the fallback is ORed with 0xFF000000, so even a transparent
            // default comes back opaque.
            return if (forceOpaque) defaultColor or (0xFF shl 24) else defaultColor
        }

        val normalized = when {
            hexString.startsWith("#") -> hexString
            // A bare 6 or 8 digit string gets a leading #, so "FF0000" becomes "#FF0000"; any
            // other length without # skips parsing and returns the fallback, so "F00" falls back.
            hexString.length == 6 || hexString.length == 8 -> "#$hexString"
            else -> return if (forceOpaque) defaultColor or (0xFF shl 24) else defaultColor
        }

        val parsedColor = runCatching {
            // Color.parseColor throws IllegalArgumentException on a malformed string, and
            // runCatching turns that into the fallback colour.
            Color.parseColor(normalized)
        }.getOrDefault(defaultColor)
        // Keeps the RGB bits and replaces the alpha, so 0x80FF0000 becomes 0xFFFF0000.
        return if (forceOpaque) {
            (0xFF shl 24) or (parsedColor and 0x00FFFFFF)   // alpha 置为 FF
        } else {
            parsedColor
        }
    }
}

/*
 * Maps numeric schedule types to a display name and icon source, and styles the icon views that
 * show them in schedule lists. getScheduleInfo is the single lookup table: getName and getIconUrl
 * each take one field of its result. The applyScheduleTypeIconStyle overloads clear the view,
 * style it, then load the icon, treating a source that contains "http" as a network URL and
 * anything else as a local image name.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.graphics.Color
import app.theme.ThemeManager
import com.android.steadywork.R
import com.yz.fastimage.FastIconBackgroundImageView
import com.yz.fastimage.FastImageView

object CalendarTypeInfoUtil {
    /**
     * 自定义日程类型图标背景所用主题色的透明度。
     */
    private const val CUSTOM_SCHEDULE_ICON_BG_ALPHA = 0.1f

    /**
     * 日程列表类型图标样式复用入口。
     *
     * - 自定义类型（type=99）：使用透明度 [CUSTOM_SCHEDULE_ICON_BG_ALPHA] 的主题色圆形背景承载自定义图标，并配置轻微 padding，避免贴边。
     * - 其它类型：清除背景，保持图标原始大小，不额外 padding。
     */
    @JvmStatic
    @JvmOverloads
    fun applyScheduleTypeIconStyle(
        iconView: FastIconBackgroundImageView,
        type: Int,
        url: String?,
        paddingDp: Float = 6f,
    ) {
        // Cleared before styling so a reused view never shows the previous row's image while the
        // new one loads.
        iconView.clearImage()
        if (type == 99) {
            // Only the theme's RGB channels are kept; its own alpha is replaced by the fixed one
            // below.
            val themeColor = ThemeManager.getInstance().getCurrentTheme().getThemeColor()
            iconView.setBackgroundOval(true)
            iconView.setBackgroundColorInt(
                Color.argb(
                    (CUSTOM_SCHEDULE_ICON_BG_ALPHA * 255).toInt(),
                    Color.red(themeColor),
                    Color.green(themeColor),
                    Color.blue(themeColor)
                )
            )

            // Converts dp to pixels with the screen density and truncates, e.g. 6dp at density 3.0
            // gives 18px.
            val paddingPx = (paddingDp * iconView.context.resources.displayMetrics.density).toInt()
            iconView.setContentPadding(paddingPx)
        } else {
            // Every styling property is reset here as well, so a view that last showed type 99
            // loses its tinted circle and padding.
            iconView.setBackgroundOval(false)
            iconView.setBackgroundColorInt(Color.TRANSPARENT)
            iconView.setContentPadding(0)
        }
        // Null and empty sources both go to setImageName with an empty name.
        if (url.isNullOrEmpty()) {
            iconView.setImageName("")
        } else if (url.contains("http", true)) {
            iconView.setImageUrl(url)
        } else {
            iconView.setImageName(url)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun applyScheduleTypeIconStyle(
        iconView: FastImageView,
        type: Int,
        url: String?,
        paddingDp: Float = 6f,
    ) {
        // In this overload, only the image source is applied; the view gets no background or
        // padding.
        iconView.clear()

        if (url.isNullOrEmpty()) {
            iconView.setImageName("")
        } else if (url.contains("http", true)) {
            iconView.setImageUrl(url)
        } else {
            iconView.setImageName(url)
        }
    }

    /**
     * Passes no name, so only the iconUrl of the result is used; for type 99 it is localIconUrl,
     * or empty when that is null.
     */
    fun getIconUrl(type: Int, context: Context, localIconUrl: String? = null): String {
        return getScheduleInfo(type, context, null, localIconUrl).iconUrl
    }

    /**
     * For type 99 this returns the given name, or an empty string when it is null; other types
     * read a string resource.
     */
    fun getName(type: Int, context: Context, name: String? = null): String {
        return getScheduleInfo(type, context, name).name
    }

    /**
     * 获取类型对应的名称和图标
     *
     * @param type              日程类型
     * @param context           用于获取字符串资源
     * @param name              自定义日程名称（仅 type=99 使用）
     * @param localIconUrl      自定义日程图标 URL（仅 type=99 使用）
     * @return                  ScheduleInfo 类对象，包含名称和图标 URL
     */
    fun getScheduleInfo(type: Int, context: Context, name: String? = null, localIconUrl: String? = null): ScheduleInfo {
        // Built-in types return a fixed asset file name rather than a URL, so
        // applyScheduleTypeIconStyle loads them by name.
        return when (type) {
            2 -> ScheduleInfo(
                context.getString(R.string.schedule_list_schedule),
                "schedule_type_icon_schedule.png"
            )

            3 -> ScheduleInfo(
                context.getString(R.string.schedule_list_todo),
                "schedule_type_icon_todo.png"
            )

            1 -> ScheduleInfo(
                context.getString(R.string.schedule_list_holiday),
                "schedule_type_icon_holiday.png"
            )

            5 -> ScheduleInfo(
                context.getString(R.string.schedule_list_leave),
                "schedule_type_icon_leave.png"
            )

            7 -> ScheduleInfo(
                context.getString(R.string.anniversary),
                "schedule_type_icon_remember_day.png"
            )

            4 -> ScheduleInfo(
                context.getString(R.string.schedule_list_birthday),
                "schedule_type_icon_birthday.png"
            )

            6 -> ScheduleInfo(
                context.getString(R.string.meet),
                "schedule_type_icon_meeting.png"
            )

            // The only branch that uses name and localIconUrl; a null in either becomes an empty
            // string.
            99 -> ScheduleInfo(
                name ?: "",
                localIconUrl ?: ""
            )

            else -> {
                // 默认按普通日程处理
                ScheduleInfo(
                    context.getString(R.string.schedule_list_schedule),
                    "schedule_type_icon_schedule.png"
                )
            }
        }
    }

    /** 日程信息数据类 */
    data class ScheduleInfo(
        val name: String,
        val iconUrl: String
    )
}

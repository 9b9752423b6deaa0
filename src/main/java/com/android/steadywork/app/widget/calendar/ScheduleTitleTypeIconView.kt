package com.android.steadywork.app.widget.calendar

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.widget.ImageViewCompat
import app.theme.ThemeManager
import com.android.steadywork.app.util.CalendarTypeInfoUtil
import com.yz.fastimage.FastIconBackgroundImageView

/**
 * The icon of a schedule type beside a schedule's title: the built-in type's picture, or a custom
 * type's (99) own icon on a light oval of the theme colour. The "original" binding keeps the
 * picture's colours; [bindScheduleTypeIcon] tints it with the schedule's calendar colour.
 */
class ScheduleTitleTypeIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FastIconBackgroundImageView(context, attrs, defStyleAttr) {

    private var iconBackgroundVisible = true

    /** False leaves a custom type's icon without its oval. */
    fun setIconBackgroundVisible(visible: Boolean) {
        iconBackgroundVisible = visible
        if (!visible) {
            setBackgroundOval(false)
            setBackgroundColorInt(Color.TRANSPARENT)
        }
    }

    fun bindScheduleTypeIconOriginal(
        calendarFestivalType: Int,
        calendarFestivalTypeName: String?,
        iconUrl: String?
    ) {
        val info = CalendarTypeInfoUtil.getScheduleInfo(calendarFestivalType, context, calendarFestivalTypeName, iconUrl)
        CalendarTypeInfoUtil.applyScheduleTypeIconStyle(this, calendarFestivalType, info.iconUrl)
        if (!iconBackgroundVisible) setIconBackgroundVisible(false)
        ImageViewCompat.setImageTintList(innerImageView, null)
    }

    fun bindScheduleTypeIcon(type: Int, typeName: String?, iconUrl: String?, color: Int) {
        bindScheduleTypeIconOriginal(type, typeName, iconUrl)
        // A custom type's own icon keeps its colours.
        if (type != 99) ImageViewCompat.setImageTintList(innerImageView, ColorStateList.valueOf(color))
    }

    fun bindScheduleTypeIcon(type: Int, typeName: String?, iconUrl: String?, colorHex: String) {
        val color = try {
            Color.parseColor(if (colorHex.startsWith("#")) colorHex else "#$colorHex")
        } catch (e: IllegalArgumentException) {
            ThemeManager.getInstance().getCurrentTheme().themeColor
        }
        bindScheduleTypeIcon(type, typeName, iconUrl, color)
    }

    /**
     * Shows the icon [iconUrl] in its own colours: a web icon (a custom type's) on the theme oval
     * unless [setIconBackgroundVisible] turned that off, a built-in picture name without one.
     */
    fun bindOriginalIconUrl(iconUrl: String?) {
        val type = if (iconUrl?.contains("http", true) == true) 99 else 0
        CalendarTypeInfoUtil.applyScheduleTypeIconStyle(this, type, iconUrl)
        if (!iconBackgroundVisible) setIconBackgroundVisible(false)
        ImageViewCompat.setImageTintList(innerImageView, null)
    }

    fun clearIcon() {
        clearImage()
        ImageViewCompat.setImageTintList(innerImageView, null)
    }
}

/*
 * Applies the shared look of week-calendar schedule cards: normal or faded text colors, and full
 * or reduced opacity for the status and type icons. Text fades through alpha 89, and icons use a
 * view alpha of 0.34901962, which equals 89/255, so both fade to the same level.
 */
package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.android.steadywork.R
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView
import com.yz.fastimage.FastImageView

object CalendarWeekScheduleStyleHelper {

    private val NORMAL_TIME_COLOR = 0xFF767676.toInt()

    fun applyScheduleText(
        context: Context,
        titleText: TextView,
        timeText: TextView,
        expired: Boolean
    ) {
        val normalTitle = ContextCompat.getColor(context, R.color.color_2D2D2D)
        titleText.setTextColor(if (expired) withExpiredAlpha(normalTitle) else normalTitle)
        timeText.setTextColor(if (expired) withExpiredAlpha(NORMAL_TIME_COLOR) else NORMAL_TIME_COLOR)
    }

    fun applyStatusIcon(icon: FastImageView, expired: Boolean) {
        // Clears any color filter, so only the alpha decides how the icon looks.
        icon.colorFilter = null
        icon.alpha = if (expired) 0.34901962f else 1f
    }

    fun bindScheduleTypeIcon(
        icon: ScheduleTitleTypeIconView,
        type: Int,
        typeName: String?,
        iconUrl: String?,
        calendarColorHex: String,
        expired: Boolean
    ) {
        icon.bindScheduleTypeIcon(type, typeName, iconUrl, calendarColorHex)
        icon.alpha = if (expired) 0.34901962f else 1f
    }

    /**
     * Replaces only the alpha byte and keeps RGB: 0x2D2D2D becomes 0x592D2D2D.
     */
    private fun withExpiredAlpha(color: Int): Int {
        return ColorUtils.setAlphaComponent(color, 89)
    }

    private const val EXPIRED_ITEM_ALPHA = 89
}

/*
 * Fills each search result row for a schedule. convert works out once whether the schedule has
 * expired and uses that for both a translucent colour strip and a grey title. The title depends on
 * the type, extendValue1 and userType. The time columns show one of three things: an all-day,
 * morning or afternoon label for leave; leave times formatted as HH:mm wall-clock time; or other
 * schedules' times parsed with a zone offset and shown as HH:mm.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.ext.stringToCalendar
import com.android.steadywork.app.ext.toTimeStampString
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.widget.calendar.ScheduleColorStripView
import com.android.steadywork.data.model.bean.calendar.SearchCalendarResp
import com.android.steadywork.databinding.ItemSearchCalendarBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import app.theme.ThemeManager
import java.time.format.DateTimeFormatter
import java.util.Date

class SearchCalendarAdapter : BaseQuickAdapter<SearchCalendarResp.Schedule, BaseDataBindingHolder<ItemSearchCalendarBinding>>(R.layout.item_search_calendar) {

    private companion object {
        /**
         * TIME_FORMATTER is one shared formatter; DateTimeFormatter is immutable, so every row can
         * reuse it.
         */
        val TIME_FORMATTER: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }

    /** 将服务端返回的 LocalDateTime 字符串格式化为 "HH:mm"，无法解析时返回空串。 */
    private fun formatLeaveTime(raw: String): String =
        ScheduleTimeZoneUtil.parseServerWallClockDateTimeOrNull(raw)
            ?.format(TIME_FORMATTER)
            .orEmpty()

    /** 判断日程（请假或普通日程）是否已过期。*/
    private fun isTimeExpired(
        endTime: String,
        calendarFestivalType: Int,
        calendarFestivalTypeId: Int,
        calendarFestivalTypeName: String,
    ): Boolean {
        // An empty end time counts as not expired. Any Throwable from the check is also treated as
        // not expired, so a bad timestamp shows normal colours instead of failing the bind.
        if (endTime.isEmpty()) return false
        return try {
            ScheduleTimeZoneUtil.isServerTimeExpired(
                serverTime = endTime,
                type = calendarFestivalType,
                leaveSubType = calendarFestivalTypeId,
                leaveTag = calendarFestivalTypeName,
            )
        } catch (e: Throwable) {
            false
        }
    }

    override fun convert(holder: BaseDataBindingHolder<ItemSearchCalendarBinding>, item: SearchCalendarResp.Schedule) {
        //日程是否已过期
        val isTimeExpired = isTimeExpired(
            endTime = item.endTime,
            calendarFestivalType = item.calendarFestivalType,
            calendarFestivalTypeId = item.calendarFestivalTypeId,
            calendarFestivalTypeName = item.name,
        )
        //颜色条
        val vScheduleColorStrip = holder.getView<ScheduleColorStripView>(R.id.vScheduleColorStrip)
        // The strip colour is keyed by calendarId, with item.color as the fallback, and the strip
        // is drawn translucent when the schedule has expired.
        ScheduleCardStyleHelper.applyColorStrip(
            stripView = vScheduleColorStrip,
            calendarId = item.calendarId,
            fallbackScheduleColor = item.color,
            isTranslucent = isTimeExpired,
        )
        val themeColor = ThemeManager.getInstance().currentTheme
        // Only the title changes for expired items. The subtitle and both time fields always use
        // the theme's secondary colour.
        val titleColor = if (isTimeExpired) Color.parseColor("#CBCBCB") else themeColor.textPrimaryColor
        val subtitleColor = themeColor.textSecondaryColor
        holder.getView<TextView>(R.id.tvTitle).setTextColor(titleColor)
        holder.getView<TextView>(R.id.tvSubtitle).setTextColor(subtitleColor)
        holder.getView<TextView>(R.id.tvStartTime).setTextColor(subtitleColor)
        holder.getView<TextView>(R.id.tvEndTime).setTextColor(subtitleColor)
        // The organizer line appears only when nickName is non-empty, and its visibility is reset
        // on every bind because rows are reused.
        if (item.nickName.isNullOrEmpty()) {
            holder.setVisible(R.id.tvSubtitle, false)
        } else {
            holder.setVisible(R.id.tvSubtitle, true)
            holder.setText(R.id.tvSubtitle, context.getString(R.string.meeting_organizer, item.nickName))
        }
        // The age-prefixed title is used only when extendValue1 is non-empty and the type is 4 or
        // 7. For example, type 4 with age 30 and name "A" shows "30-A", but type 4 with an empty
        // extendValue1 uses the normal title path.
        if (item.extendValue1.isEmpty() || (item.calendarFestivalType != 4 && item.calendarFestivalType != 7)) {
            // A userType of 2 puts the known_title_prefix string in front of the name.
            val isKnown = item.userType == 2
            val title = if (isKnown) context.getString(R.string.known_title_prefix) + item.name else item.name
            if (item.calendarFestivalType == 1) {
                val holidayScheduleExtendValue1 = item.extendValue1
                // For type 1, an extendValue1 of "1" appends holiday_title_rest. Any other value,
                // including an empty one, appends holiday_title_work.
                if (holidayScheduleExtendValue1 == "1") {
                    holder.setText(R.id.tvTitle, title + context.getString(R.string.holiday_title_rest))
                } else {
                    holder.setText(R.id.tvTitle, title + context.getString(R.string.holiday_title_work))
                }
            } else {
                holder.setText(R.id.tvTitle, title)
            }
        } else {
            holder.setText(R.id.tvTitle, item.age.toString() + "-" + item.name)
        }
        // Whether the item is leave depends on the type, the type id and the schedule name
        // together.
        val isLeave = LeaveScheduleDisplayUtil.isLeave(
            attendanceValue = item.calendarFestivalType,
            absenceValue = item.calendarFestivalTypeId,
            absenceType = item.name,
        )
        // timeShowType 1, 2 and 3 choose the all-day, morning and afternoon labels. Any other
        // value gives null, so the row falls through to clock times.
        val leaveTimeLabel = if (isLeave) {
            when (item.timeShowType) {
                1 -> context.getString(R.string.all_day)
                2 -> context.getString(R.string.am)
                3 -> context.getString(R.string.pm)
                else -> null
            }
        } else null
        if (leaveTimeLabel != null) {
            // 请假日程：开始时间处显示全天/上午/下午，结束时间留空。
            holder.setText(R.id.tvStartTime, leaveTimeLabel)
            // INVISIBLE keeps the end-time slot's space in the layout, and the text is cleared as
            // well.
            holder.getView<TextView>(R.id.tvEndTime).visibility = View.INVISIBLE
            holder.setText(R.id.tvEndTime, "")
        } else {
            // Visibility is restored because a recycled row may have been a leave row before.
            holder.getView<TextView>(R.id.tvEndTime).visibility = View.VISIBLE
            if (isLeave) {
                // For leave without a label, both times are formatted as wall-clock HH:mm. A value
                // that cannot be parsed shows an empty string.
                holder.setText(R.id.tvStartTime, formatLeaveTime(item.startTime))
                holder.setText(R.id.tvEndTime, formatLeaveTime(item.endTime))
            } else {
                // Non-leave times are parsed with a pattern that includes milliseconds and a zone
                // offset, then shown as HH:mm.
                val startTime = item.startTime.stringToCalendar("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                val endTime = item.endTime.stringToCalendar("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                val startDate: Date = startTime.getTime()
                holder.setText(R.id.tvStartTime, startDate.toTimeStampString("HH:mm"))
                val endDate: Date = endTime.getTime()
                holder.setText(R.id.tvEndTime, endDate.toTimeStampString("HH:mm"))
            }
        }
    }
}

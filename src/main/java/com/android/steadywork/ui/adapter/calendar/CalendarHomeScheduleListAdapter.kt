/*
 * Binds each row of a day's schedule list. convert turns the item's server start and end times
 * into local date-times, picks a time label for the selected day, styles the row as expired or
 * active, and builds the title from the item's type and extendValue1. The selected day lives in
 * selectLocalDate and is set only through updateAdapterForDate, because labels for multi-day items
 * depend on it. Time-zone conversion, expiry and leave labels come from ScheduleTimeZoneUtil and
 * LeaveScheduleDisplayUtil. The own-schedule marker reads the shared appViewModel user map.
 */
package com.android.steadywork.ui.adapter.calendar

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.util.ImageTextUtils
import com.android.steadywork.app.util.LeaveScheduleDisplayUtil
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.app.widget.calendar.ScheduleTitleTypeIconView
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yz.fastimage.FastImageView
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class CalendarHomeScheduleListAdapter :
    BaseQuickAdapter<ScheduleEventBean.Schedule, BaseViewHolder>(R.layout.item_calendar_schedule) {

    /**
     * The day the list is showing. It starts as today, and convert compares each item's start and
     * end dates against it.
     */
    private var selectLocalDate = LocalDate.now()

    /**
     * The check is strict on both ends. For an item from day 3 to day 5, only day 4 is between.
     * Days 3 and 5 fall through to the start-day or end-day branches in convert.
     */
    private fun isLocalDateBetween(
        date: LocalDate,
        startDate: LocalDate,
        endDate: LocalDate
    ): Boolean {
        return date.isAfter(startDate) && date.isBefore(endDate)
    }

    /**
     * Delegates to ScheduleTimeZoneUtil. The defaults apply when a caller passes only the server
     * time.
     */
    fun isTimeExpired(
        serverTime: String,
        calendarFestivalType: Int = 2,
        calendarFestivalTypeId: Int = 0,
        scheduleName: String? = null
    ): Boolean {
        return ScheduleTimeZoneUtil.isServerTimeExpired(
            serverTime,
            calendarFestivalType,
            calendarFestivalTypeId,
            scheduleName
        )
    }

    /**
     * The explicit notifyDataSetChanged rebinds every row, so convert reads the new
     * selectLocalDate even for items whose data did not change.
     */
    fun updateAdapterForDate(list: List<ScheduleEventBean.Schedule>, selectLocalDate: LocalDate) {
        setList(list)
        this.selectLocalDate = selectLocalDate
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ScheduleEventBean.Schedule) {
        val startTime =
            ScheduleTimeZoneUtil.serverTimeToLocalDateTime(item.startTime, item.calendarFestivalType,
                item.timeShowType, item.calendarFestivalTypeId, item.name)
        val endTime =
            ScheduleTimeZoneUtil.serverTimeToLocalDateTime(item.endTime, item.calendarFestivalType,
                item.timeShowType, item.calendarFestivalTypeId, item.name)
        val startDate = startTime.toLocalDate()
        val endDate = endTime.toLocalDate()

        val time24Formatter = DateTimeFormatter.ofPattern("HH:mm")
        val ivScheduleTypeIcon = holder.getView<ScheduleTitleTypeIconView>(R.id.ivScheduleType)

        val ivMySchedule = holder.getView<FastImageView>(R.id.ivMySchedule)
        // The own-schedule marker shows when any entry in the user map has a userId equal to the
        // organizer. A null or empty map hides it.
        val userInfos = appViewModel.userInfoMap.value
        var existMyUserInfo = false
        if (!userInfos.isNullOrEmpty()) {
            val userInfoIterator = userInfos.values.iterator()
            while (userInfoIterator.hasNext()) {
                val userInfo = userInfoIterator.next()
                if (userInfo.userId == item.organizer) {
                    existMyUserInfo = true
                    break
                }
            }
        }
        ivMySchedule.visibility = if (existMyUserInfo) View.VISIBLE else View.GONE

        val calendarFestivalTypeIcon =
            ScheduleTypeIconStyleHelper.resolveTypeMeta(item.calendarFestivalType, item.calendarFestivalTypeId)
        // Expiry is judged on the end time, so an item still running is not dimmed.
        val isExpired = isTimeExpired(item.endTime,item.calendarFestivalType,item.calendarFestivalTypeId, item.name)

        ivScheduleTypeIcon.visibility = View.VISIBLE
        // When resolveTypeMeta returns null, the item's own type is used and the name and icon URL
        // are passed as null.
        ivScheduleTypeIcon.bindScheduleTypeIconOriginal(
            calendarFestivalType = calendarFestivalTypeIcon?.calendarFestivalType ?: item.calendarFestivalType,
            calendarFestivalTypeName = calendarFestivalTypeIcon?.calendarFestivalTypeName,
            iconUrl = calendarFestivalTypeIcon?.iconUrl,
        )

        val iconAlpha = if (isExpired) {
            0.34901962f
        } else {
            1f
        }

        ivScheduleTypeIcon.alpha = iconAlpha

        if (isExpired){
            // Color.parseColor throws on a string it cannot parse, so item.color must be a valid
            // color string in both branches.
            holder.getView<View>(R.id.verticalLine).setBackgroundColor(Color.parseColor(ImageTextUtils.add35PercentAlpha(item.color)))
            holder.getView<TextView>(R.id.tvScheduleTitle).setTextColor(Color.parseColor("#CBCBCB"))
            holder.getView<TextView>(R.id.tvScheduleDescription).setTextColor(Color.parseColor("#CBCBCB"))
        }else{
            // Both branches set every color and the icon alpha, because a recycled holder may
            // still carry the other state's styling.
            holder.getView<TextView>(R.id.tvScheduleTitle).setTextColor(context.resources.getColor(R.color.color_2D2D2D))
            holder.getView<TextView>(R.id.tvScheduleDescription).setTextColor(Color.parseColor("#767676"))
            holder.getView<View>(R.id.verticalLine).setBackgroundColor(Color.parseColor(item.color))
            ivScheduleTypeIcon.alpha = 1f
        }

        when {
            // Only the first matching branch runs. Leave items and type 1 items therefore never
            // reach the hour-based branches below.
            LeaveScheduleDisplayUtil.isLeave(
                item.calendarFestivalType,
                item.calendarFestivalTypeId,
                item.name
            ) -> {
                val display = LeaveScheduleDisplayUtil.dayDisplay(
                    item.startTime,
                    item.endTime,
                    item.timeShowType,
                    item.startTimeMark,
                    item.endTimeMark,
                    selectLocalDate
                )
                val timeText = display?.let {
                    LeaveScheduleDisplayUtil.formatDayDisplay(
                        context,
                        it,
                    )
                }
                // If dayDisplay returns null, the time is left empty and the end label stays
                // hidden.
                holder.setText(R.id.tvTime, timeText ?: "")
                val showEnd = display?.kind == LeaveScheduleDisplayUtil.DayDisplayKind.END_TIME
                holder.setGone(R.id.tvEnd, showEnd.not())
                if (showEnd) holder.setText(R.id.tvEnd, context.getString(R.string.end))
            }
            item.calendarFestivalType == 1 -> {
                // These dates are converted with only the type argument 1, unlike startDate and
                // endDate above.
                val startServerDate = ScheduleTimeZoneUtil.serverTimeToLocalDate(item.startTime, 1)
                val endServerDate = ScheduleTimeZoneUtil.serverTimeToLocalDate(item.endTime, 1)
                val startIsAm = item.startTimeMark == 1
                val endIsAm = item.endTimeMark == 1

                var timeTip = context.getString(R.string.am)
                val pmStr = context.getString(R.string.pm)
                val allDayStr = context.getString(R.string.all_day)

                val isStartDate = selectLocalDate == startServerDate
                val isEndDate = selectLocalDate == endServerDate

                // 按选中日期是否为起止日及上/下午标记决定显示上午、下午或全天
                timeTip = if (isStartDate && isEndDate) {
                    // Example: both marks on the selected day, start mark 1 and end mark 2,
                    // differ, so the label is the all-day text. Both marks not equal to 1 give the
                    // pm text.
                    when {
                        startIsAm != endIsAm -> allDayStr
                        startIsAm -> timeTip
                        else -> pmStr
                    }
                } else if (isStartDate) {
                    // A start in the morning covers the rest of the start day, so it shows all
                    // day. A start in the afternoon shows pm.
                    if (startIsAm) {
                        allDayStr
                    } else {
                        pmStr
                    }
                } else if (isEndDate) {
                    if (endIsAm) {
                        timeTip
                    } else {
                        allDayStr
                    }
                } else {
                    allDayStr
                }

                holder.setText(R.id.tvTime, timeTip)
                holder.setGone(R.id.tvEnd, true)
            }
            // Days strictly inside the range, or items ScheduleTimeZoneUtil accepts as all-day,
            // show the whole-day text.
            isLocalDateBetween(selectLocalDate, startDate, endDate) ||
                ScheduleTimeZoneUtil.isTrustedAllDay(item.isAllDay, item.startTime, item.calendarFestivalType) -> {
                holder.setText(R.id.tvTime, context.getString(R.string.whole_day))
                holder.setGone(R.id.tvEnd, true)
            }

            startDate.isEqual(selectLocalDate) && !endDate.isEqual(selectLocalDate) -> {
                val startTimeStr = startTime.format(time24Formatter)
                holder.setText(R.id.tvTime, startTimeStr)
                holder.setGone(R.id.tvEnd, true)
            }

            // On the end day alone, the end time is shown and the end label is made visible.
            !startDate.isEqual(selectLocalDate) && endDate.isEqual(selectLocalDate) -> {
                val endTimeStr = endTime.format(time24Formatter)
                holder.setText(R.id.tvTime, endTimeStr)
                holder.setGone(R.id.tvEnd, false)
                holder.setText(R.id.tvEnd, context.getString(R.string.end))
            }

            else -> {
                val startTimeStr = startTime.format(time24Formatter)
                holder.setText(R.id.tvTime, startTimeStr)
                holder.setGone(R.id.tvEnd, true)
            }
        }

        // With no extendValue1, the title is the name, prefixed when userType is 2.
        if (item.extendValue1.isEmpty()) {
            holder.setText(
                R.id.tvScheduleTitle,
                if (item.userType == 2) context.getString(R.string.known_title_prefix) + item.name else item.name
            )
        } else {
            val showName =
                if (item.userType == 2) context.getString(R.string.known_title_prefix) + item.name else item.name
            // The birthday text appears only when the current user for the organizer's tenant is
            // the organizer and createSource is 2. Otherwise the title is "age-name".
            if (item.calendarFestivalType == 4) {
                val myInfo = appViewModel.getMyUserInfo(item.organizerTenantId)
                if (myInfo != null && myInfo.userId == item.organizer && item.createSource == 2) {
                    holder.setText(
                        R.id.tvScheduleTitle,
                        context.getString(R.string.happy_birthday_to_you)
                    )
                } else  holder.setText(R.id.tvScheduleTitle, "${item.age}-${item.name}")
            } else if (item.calendarFestivalType == 7) {
                holder.setText(R.id.tvScheduleTitle, "${item.age}-${item.name}")
            } else if (item.calendarFestivalType == 1) {
                // The first comma-separated field chooses the suffix. For "2,1,0", scheduleId is 2
                // and the work label is used. For a non-numeric first field, it defaults to 1 and
                // the rest label is used.
                val values = item.extendValue1.split(",")
                val scheduleId = values.getOrNull(0)?.toIntOrNull() ?: 1
                val startScheduleStatus = values.getOrNull(1)?.toIntOrNull()
                val endScheduleStatus = values.getOrNull(2)?.toIntOrNull()
                val scheduleText =
                    if (scheduleId == 1) context.getString(R.string.rest_word_with_bracket) else context.getString(
                        R.string.work_word_with_bracket
                    )
                val displayTitle = showName + scheduleText
                holder.setText(R.id.tvScheduleTitle, displayTitle)
            } else {
                // Other types with extendValue1 use the bare name without the userType prefix.
                holder.setText(R.id.tvScheduleTitle, item.name)
            }
        }
        // The description is hidden for a null or blank content, which leaves no empty gap in the
        // row.
        if (item.content.isNullOrBlank()) {
            holder.setGone(R.id.tvScheduleDescription, true)
        } else {
            holder.setGone(R.id.tvScheduleDescription, false)
            holder.setText(R.id.tvScheduleDescription, item.content)
        }
    }
}

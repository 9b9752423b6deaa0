/*
 * Shared formatting of the time label and title for schedule list rows. The object holds only a
 * time formatter and no other state. timeText converts server times to local date-times and
 * compares them with the row's date. title chooses a format by schedule type, with holiday,
 * birthday and type 7 items handled specially.
 */
package com.android.steadywork.ui.adapter.calendar

import android.content.Context
import com.android.steadywork.R
import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** 日程列表项展示用的时间文本与标题。 */
object CalendarTodoDisplayUtils {
    /**
     * Zero-padded hour, e.g. 09:05.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")

    fun timeText(
        context: Context,
        item: ScheduleEventBean.Schedule,
        date: LocalDate,
    ): String {
        // Trusted all-day items skip the time conversion entirely.
        if (ScheduleTimeZoneUtil.isTrustedAllDay(
                item.isAllDay,
                item.startTime,
                item.calendarFestivalType,
            )
        ) {
            return context.getString(R.string.whole_day)
        }
        val startDateTime = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
            item.startTime,
            item.calendarFestivalType,
            item.timeShowType,
        )
        val endDateTime = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(
            item.endTime,
            item.calendarFestivalType,
            item.timeShowType,
        )
        val startDate = startDateTime.toLocalDate()
        val endDate = endDateTime.toLocalDate()
        // Example: an event from the 1st at 08:00 to the 2nd at 17:30 shows "08:00" on the 1st and
        // "17:30", a line break and the end word on the 2nd.
        return when {
            date.isAfter(startDate) && date.isBefore(endDate) ->
                context.getString(R.string.whole_day)

            startDate == date && endDate == date ->
                startDateTime.format(timeFormatter)

            startDate == date ->
                startDateTime.format(timeFormatter)

            // The line break puts the end word on its own line.
            endDate == date ->
                endDateTime.format(timeFormatter) + " \n" + context.getString(R.string.end)

            else -> context.getString(R.string.whole_day)
        }
    }

    fun title(context: Context, item: ScheduleEventBean.Schedule): String {
        // userType 2 adds the known prefix; a null name becomes empty.
        val baseTitle =
            if (item.userType == 2) context.getString(R.string.known_title_prefix) + (item.name ?: "") else item.name ?: ""
        return when (item.calendarFestivalType) {
            1 -> {
                val extend1Values = item.extendValue1.split(",")
                // A missing or non-numeric first field counts as 1, which gives the rest suffix.
                val day = extend1Values.getOrNull(0)?.toIntOrNull() ?: 1
                val suffix = if (day == 1) {
                    context.getString(R.string.rest_word_with_bracket)
                } else {
                    context.getString(R.string.work_word_with_bracket)
                }
                baseTitle + suffix
            }

            4 -> {
                val myUserInfo = getAppViewModel().getMyUserInfo(item.organizerTenantId)
                // Only a system-created entry whose organizer is the current user in that tenant
                // gets the greeting. Everyone else sees "age-name", e.g. "30-Name".
                if (myUserInfo?.userId == item.organizer && item.createSource == 2) {
                    context.getString(R.string.happy_birthday_to_you)
                } else {
                    "${item.age}-${item.name}"
                }
            }

            // Same age-name format as type 4, but with no current-user check.
            7 -> "${item.age}-${item.name}"
            else -> baseTitle
        }
    }
}

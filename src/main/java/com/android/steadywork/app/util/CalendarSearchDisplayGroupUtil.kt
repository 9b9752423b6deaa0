package com.android.steadywork.app.util

import com.android.steadywork.data.model.bean.calendar.SearchCalendarResp
import java.time.LocalDate

/**
 * Buckets search result schedules by local date (leave schedules use the server wall-clock date,
 * the others the converted local date), sorts the groups by date ascending and the schedules of
 * each group by start time.
 */
object CalendarSearchDisplayGroupUtil {

    data class DisplayGroup(
        val date: LocalDate,
        val schedules: List<SearchCalendarResp.Schedule>
    )

    fun group(source: List<SearchCalendarResp>): List<DisplayGroup> {
        val groupedSchedules = LinkedHashMap<LocalDate, MutableList<SearchCalendarResp.Schedule>>()
        /**
         * Both dates come from the entry's time, so entries from different server days can merge
         * into one group.
         */
        source.forEach { dateEntity ->
            val viewerLocalDate = ScheduleTimeZoneUtil.parseServerWallClockDateTime(dateEntity.time).toLocalDate()
            val eventLocalDate = ScheduleTimeZoneUtil.serverTimeToLocalDateTime(dateEntity.time, false).toLocalDate()

            dateEntity.scheduleList.forEach { schedule ->
                val scheduleDate = if (ScheduleLeaveRecognitionUtil.isLeave(
                        schedule.calendarFestivalType,
                        schedule.calendarFestivalTypeId,
                        schedule.name
                    )
                ) {
                    // Leave schedules keep the server wall-clock day, so a full-day leave is not
                    // shifted into a neighbouring date by the time zone conversion.
                    viewerLocalDate
                } else {
                    eventLocalDate
                }
                groupedSchedules.getOrPut(scheduleDate) { mutableListOf() }.add(schedule)
            }
        }

        /**
         * sortedBy is stable, so schedules with equal start times keep their arrival order.
         */
        return groupedSchedules.entries
            .sortedBy { it.key }
            .map { (date, schedules) ->
                DisplayGroup(
                    date = date,
                    schedules = schedules.sortedBy { it.startTime }
                )
            }
    }
}

/*
 * Orders schedules by a local sort key that ScheduleTimeZoneUtil builds from each schedule's start
 * time, festival type and id, time display type and name.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean

class ScheduleSortKeyComparator<T> : Comparator<ScheduleEventBean.Schedule> {

	/**
	 * compareValues ranks a null key before any non-null key and otherwise uses the keys' natural
	 * order.
	 */
	override fun compare(a: ScheduleEventBean.Schedule, b: ScheduleEventBean.Schedule): Int = compareValues(
		ScheduleTimeZoneUtil.serverTimeToLocalSortKey(a.startTime, a.calendarFestivalType, a.timeShowType, a.calendarFestivalTypeId, a.name),
		ScheduleTimeZoneUtil.serverTimeToLocalSortKey(b.startTime, b.calendarFestivalType, b.timeShowType, b.calendarFestivalTypeId, b.name)
	)
}

package com.android.steadywork.app.widget.calendar

import android.content.Context
import android.util.AttributeSet
import com.android.steadywork.app.util.ScheduleTimeZoneUtil
import com.android.steadywork.data.model.bean.calendar.MeetingRoomBean
import java.util.Calendar

/**
 * The time grid of a meeting room's day: its bookings are drawn as busy, and a time range for a
 * new booking is picked as on [BusyDragNestedScrollView].
 */
class MeetingDragNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BusyDragNestedScrollView(context, attrs, defStyleAttr) {

    fun setMeetingBusyList(selectDate: Calendar, list: List<MeetingRoomBean.RoomOccupationsBean>) {
        dayStart = startOfDay(selectDate.clone() as Calendar)
        busyRanges.clear()
        list.forEach {
            busyRanges += Triple(
                it.createdBy,
                ScheduleTimeZoneUtil.serverTimeToLocalCalendar(it.startTime).timeInMillis,
                ScheduleTimeZoneUtil.serverTimeToLocalCalendar(it.endTime).timeInMillis
            )
        }
        invalidateGrid()
    }

    private fun invalidateGrid() = getChildAt(0)?.invalidate()
}

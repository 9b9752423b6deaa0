package com.android.steadywork.app.widget.calendar

/** Hears the time range picked on a day's time grid (epoch milliseconds). */
interface OnDragTimeSelectedListener {
    fun onTimeSelected(startTime: Long, endTime: Long)
}

/** Hears which members are busy in the picked range (their user ids). */
interface OnSelectedRangeBusyListener {
    fun onSelectedRangeBusy(busyUserList: List<Long>)
}

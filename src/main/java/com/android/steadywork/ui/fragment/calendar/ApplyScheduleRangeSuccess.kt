/*
 * Applies a loaded schedule range to the event cache and publishes it, then clears the apply job
 * and runs any deferred request.
 */
package com.android.steadywork.ui.fragment.calendar

import com.android.steadywork.data.model.bean.calendar.ScheduleEventBean
import com.android.steadywork.viewmodel.request.RequestCalendarViewModel

import java.time.LocalDate

/**
 * 应用日程范围加载结果 - 成功回调。
 */
internal fun CalendarHomeFragment.applyScheduleRangeSuccess(
    request: RequestCalendarViewModel.HomeScheduleRangeRequest,
    rangeStart: LocalDate,
    rangeEnd: LocalDate,
    delta: Map<LocalDate, List<ScheduleEventBean.Schedule>>
) {
    // A superseded request returns here untouched, so an older response cannot overwrite events
    // from a newer one.
    if (!isLatestScheduleRangeRequest(request)) return
    finishMonthRangeLoad(rangeStart, rangeEnd, true)
    replaceEventsCacheForDateRange(delta, rangeStart, rangeEnd)
    publishEventsMap()
    scheduleRangeApplyJob = null
    drainDeferredScheduleRequest()
}

/*
 * Loads home calendar schedule events for a range and puts either the parsed result or the
 * exception into scheduleEventBeanListResult, tagged with the range request passed in as
 * attachment.
 */
package com.android.steadywork.viewmodel.request

import android.util.Log
import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.calendar.ScheduleEventReq
import me.hgj.jetpackmvvm.state.paresException
import me.hgj.jetpackmvvm.state.paresResult
import java.util.concurrent.CancellationException

// Results of a request whose generation is no longer current are dropped.
suspend fun RequestCalendarViewModel.getHomeCalendarScheduleWithTime(bean: ScheduleEventReq,
                                                                     attachment: RequestCalendarViewModel.HomeScheduleRangeRequest) {
    try {
        val resp = getApiService().getCalendarSchedule(bean)
        // The generation is checked after the call returns, because a newer range request may have
        // started while this one was in flight.
        if (attachment.generation == homeScheduleRangeGeneration) {
            paresResult(scheduleEventBeanListResult, resp, false, attachment)
        }
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation keeps propagating and is not reported as a
        // failed load.
        throw e
    } catch (e: Throwable) {
        // Stale failures are neither logged nor posted, which matches the success path.
        if (attachment.generation == homeScheduleRangeGeneration) {
            Log.e("RequestCalendarViewModel", "Home calendar range request failed", e)
            paresException(scheduleEventBeanListResult, e, attachment)
        }
    }
}

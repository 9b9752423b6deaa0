/*
 * Delays a block on the given scope, and each new schedule cancels the pending one, so only the
 * latest request runs.
 */
package com.android.steadywork.ui.fragment.calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** 轻量防抖：延迟执行，期间再次调度会取消上一次。 */
class CalendarUiDebouncer(
    private val scope: CoroutineScope,
    private val delayMillis: Long = 40L,
) {
    private var job: Job? = null

    fun schedule(block: () -> Unit) {
        // A block still waiting inside its delay is skipped.
        job?.cancel()
        job = scope.launch {
            delay(delayMillis)
            block()
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}

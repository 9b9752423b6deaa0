/*
 * Turns each upstream index into the wheel value two positions later, so index 3 emits
 * wheelValues[5]. It emits null when that position is outside the list.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WheelValueFlow(
    private val upstream: Flow<Int>,
    private val wheelValues: List<Int>
) : Flow<Int?> {
    override suspend fun collect(
        collector: FlowCollector<Int?>
    ) {
        upstream.collect { value ->
            collector.emit(wheelValues.getOrNull(value + 2))
        }
    }
}

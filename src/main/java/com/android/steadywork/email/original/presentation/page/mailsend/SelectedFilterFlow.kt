/*
 * Passes on upstream values except those equal to the given selected value. Any matching value is
 * dropped, not only repeats.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedFilterFlow(
    private val upstream: Flow<Int>,
    private val selected: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect { value ->
            if (value != selected) {
                collector.emit(value)
            }
        }
    }
}

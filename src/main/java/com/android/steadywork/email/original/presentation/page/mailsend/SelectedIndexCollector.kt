/*
 * Collector that hands every emitted index straight to the onSelected callback, in order.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import kotlinx.coroutines.flow.FlowCollector

class SelectedIndexCollector(
    private val onSelected: (Int) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        onSelected(value)
    }
}

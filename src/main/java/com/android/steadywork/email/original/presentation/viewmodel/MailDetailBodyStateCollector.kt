/*
 * Wraps a body-state collector so each received MailDetailUiState is converted by toBodyState and
 * passed downstream.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class MailDetailBodyStateCollector(
    private val downstream: FlowCollector<MailDetailBodyState>,
) : FlowCollector<MailDetailUiState> {
    override suspend fun emit(value: MailDetailUiState) {
        downstream.emit(value.toBodyState())
    }
}

/*
 * Wraps a header-state collector so each received MailDetailUiState is converted by toHeaderState
 * and passed downstream.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class MailDetailHeaderStateCollector(
    private val downstream: FlowCollector<MailDetailHeaderState>,
) : FlowCollector<MailDetailUiState> {
    override suspend fun emit(value: MailDetailUiState) {
        downstream.emit(value.toHeaderState())
    }
}

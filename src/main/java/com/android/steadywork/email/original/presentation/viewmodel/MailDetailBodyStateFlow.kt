package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps detail UI state changes into the body state. */
class MailDetailBodyStateFlow(
    private val upstream: Flow<MailDetailUiState>,
) : Flow<MailDetailBodyState> {
    /**
     * Each collect subscribes to upstream again. Equal consecutive body states are all emitted.
     */
    override suspend fun collect(collector: FlowCollector<MailDetailBodyState>) {
        upstream.collect(MailDetailBodyStateCollector(collector))
    }
}

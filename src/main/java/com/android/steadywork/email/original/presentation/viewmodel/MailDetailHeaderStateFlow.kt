package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps detail UI state changes into the header state. */
class MailDetailHeaderStateFlow(
    private val upstream: Flow<MailDetailUiState>,
) : Flow<MailDetailHeaderState> {
    /**
     * Each collect subscribes to upstream again. Equal consecutive header states are all emitted.
     */
    override suspend fun collect(collector: FlowCollector<MailDetailHeaderState>) {
        upstream.collect(MailDetailHeaderStateCollector(collector))
    }
}

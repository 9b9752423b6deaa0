/*
 * Exposes a UI-state flow as an attachments-state flow. Every collect call collects the upstream
 * through an AttachmentsStateCollector, which maps each value.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AttachmentsStateFlow(
    private val upstream: Flow<MailDetailUiState>,
) : Flow<MailDetailAttachmentsState> {
    override suspend fun collect(collector: FlowCollector<MailDetailAttachmentsState>) {
        upstream.collect(AttachmentsStateCollector(collector))
    }
}

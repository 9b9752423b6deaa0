/*
 * Receives full detail UI states and forwards each one, reduced by toAttachmentState, to the
 * wrapped attachments-state collector.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class AttachmentsStateCollector(
    private val downstream: FlowCollector<MailDetailAttachmentsState>,
) : FlowCollector<MailDetailUiState> {
    override suspend fun emit(value: MailDetailUiState) {
        downstream.emit(value.toAttachmentState())
    }
}

/*
 * Adapts a collector of attachment-link states to accept full detail UI states, reducing each
 * through toAttachmentLinksState before forwarding it.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class AttachmentLinksStateCollector(
    private val downstream: FlowCollector<MailDetailAttachmentLinksState>,
) : FlowCollector<MailDetailUiState> {
    override suspend fun emit(value: MailDetailUiState) {
        downstream.emit(value.toAttachmentLinksState())
    }
}

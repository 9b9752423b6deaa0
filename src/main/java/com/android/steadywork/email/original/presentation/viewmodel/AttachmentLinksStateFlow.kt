/*
 * Presents a UI-state flow as a flow of attachment-link states. Each collect call collects the
 * upstream through an AttachmentLinksStateCollector, so mapping happens for each emitted value.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AttachmentLinksStateFlow(
    private val upstream: Flow<MailDetailUiState>,
) : Flow<MailDetailAttachmentLinksState> {
    override suspend fun collect(collector: FlowCollector<MailDetailAttachmentLinksState>) {
        upstream.collect(AttachmentLinksStateCollector(collector))
    }
}

/*
 * Collects recipient-field sets and hides the Cc/Bcc fields when an empty set arrives.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

private class CcBccVisibilityCollector(
    private val hasCcBccContent: Boolean,
    private val showCcBccFieldsState: MutableState<Boolean>,
) : FlowCollector<Set<MailRecipientField>> {
    override suspend fun emit(value: Set<MailRecipientField>) {
        // This only ever sets false, and hasCcBccContent is fixed at construction, so content
        // added later is not seen here.
        if (showCcBccFieldsState.value && value.isEmpty() && !hasCcBccContent) showCcBccFieldsState.value = false
    }
}

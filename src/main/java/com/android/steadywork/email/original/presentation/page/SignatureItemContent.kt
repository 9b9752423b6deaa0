/*
 * Draws one signature row of a lazy list, picked by index, by passing SelectionOptionRow four
 * things: the signature name (empty text when the name is null), whether its id equals
 * selectedSignatureId, the negation of isSaving, and a click action.
 */
package com.android.steadywork.email.original.presentation.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.android.steadywork.email.original.data.business.accountsettings.TenantSignatureItemModel

private class SignatureItemContent(
    private val items: List<TenantSignatureItemModel>,
    private val selectedSignatureId: Long,
    private val isSaving: Boolean,
    private val onSignatureSelected: (TenantSignatureItemModel) -> Unit,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val signature = items[index]
        SelectionOptionRow(
            signature.signatureName.orEmpty(),
            signature.id == selectedSignatureId,
            !isSaving,
            remember(onSignatureSelected, signature) {
                SignatureSelectAction(onSignatureSelected, signature)
            },
        )
    }
}

/*
 * Builds a MailSearchViewModel with the fixed cachedOnly flag and a new, empty SavedStateHandle.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchViewModel

private class MailSearchViewModelFactory(
    private val cachedOnly: Boolean,
) : ViewModelProvider.Factory {
    /**
     * Each create call gets its own SavedStateHandle, so saved search state never carries over
     * between instances.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MailSearchViewModel(
            savedStateHandle = SavedStateHandle(),
            cachedOnly = cachedOnly,
        ) as T
}

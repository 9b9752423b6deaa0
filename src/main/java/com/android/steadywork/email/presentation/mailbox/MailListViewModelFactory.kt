/*
 * Builds a MailListViewModel with a fixed cachedOnly flag for ViewModelProvider.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel

private class MailListViewModelFactory(
    private val cachedOnly: Boolean,
) : ViewModelProvider.Factory {
    /**
     * The requested modelClass is not checked, so the cast to T holds only when a
     * MailListViewModel is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MailListViewModel(cachedOnly) as T
}

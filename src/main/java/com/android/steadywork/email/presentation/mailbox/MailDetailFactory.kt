/*
 * Supplies MailDetailViewModel instances, each built with the cachedOnly flag, to a
 * ViewModelProvider.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel

internal class MailDetailFactory(
    private val cachedOnly: Boolean,
) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so every requested class gets a MailDetailViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MailDetailViewModel(cachedOnly) as T
    }
}

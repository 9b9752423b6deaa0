/*
 * Immutable snapshot of the contacts screen that EmailContactsViewModel replaces by copy. It holds
 * the directory lists with a version counter, load flags for the directory and for the detail, the
 * selected contact and its detail, a submitting flag, and one pending notice.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.business.directory.WMailContactDetail
import com.android.steadywork.email.original.presentation.page.contacts.ContactDirectoryUiState
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel

data class EmailContactsState(
    val directory: ContactDirectoryUiState = ContactDirectoryUiState(),
    val directoryVersion: Int = 0,
    val loading: Boolean = false,
    val failed: Boolean = false,
    val loaded: Boolean = false,
    val selected: ContactUiModel? = null,
    val detail: WMailContactDetail? = null,
    val detailLoading: Boolean = false,
    val detailFailed: Boolean = false,
    val submitting: Boolean = false,
    val notice: ContactNotice? = null,
)

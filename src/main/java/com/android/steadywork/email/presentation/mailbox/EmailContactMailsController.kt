/*
 * Keeps at most one MailSearchViewModel in a private ViewModelStore, seeded to list mail with a
 * single participant. open reuses the stored model while the email stays the same and clears the
 * store when it changes. Binding a different repository also clears the store, so no model is kept
 * past a repository swap. refresh reaches the current model through open.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.android.steadywork.email.original.data.business.mailgate.WMailCorrespondenceRepository
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchViewModel

class EmailContactMailsController {
    private val store = ViewModelStore()
    private var correspondenceRepository: WMailCorrespondenceRepository? = null
    private var participant: String? = null

    fun bindCorrespondenceRepository(correspondenceRepository: WMailCorrespondenceRepository?) {
        // This is an identity check: rebinding the same instance keeps the current model and
        // participant.
        if (this.correspondenceRepository === correspondenceRepository) return
        clear()
        this.correspondenceRepository = correspondenceRepository
    }

    fun clear() {
        store.clear()
        participant = null
    }

    fun open(email: String): MailSearchViewModel {
        if (participant != email) {
            store.clear()
            participant = email
        }

        // The factory runs only when the store holds no MailSearchViewModel, so the query and the
        // repository are fixed when the model is first created.
        return ViewModelProvider(
            store,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return MailSearchViewModel(
                        SavedStateHandle(
                            mapOf(
                                "query" to email,
                                "participantOnly" to true,
                            ),
                        ),
                        correspondenceRepository,
                    ) as T
                }
            },
        )[MailSearchViewModel::class.java]
    }

    fun refresh() {
        participant?.let { open(it).controller.refresh() }
    }
}

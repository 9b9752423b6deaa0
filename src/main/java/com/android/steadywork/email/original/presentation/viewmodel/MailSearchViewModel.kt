/*
 * Backs a mail search screen by building a MailSearchController whose starting query, unread
 * filter and participant address come from SavedStateHandle, and whose saveConditions callback
 * writes them back under the same keys. Searches and page loads run through a MailSearchRepository
 * created lazily and bound to the session snapshot held at that moment. refreshSession takes a new
 * snapshot, drops the repository and asks the controller to refresh, so later calls use the new
 * session.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.mailgate.WMailCorrespondenceRepository
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.original.data.mailcore.MailSearchRepository
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot

import java.util.concurrent.CancellationException

class MailSearchViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val correspondenceRepository: WMailCorrespondenceRepository? = null,
    private var cachedOnly: Boolean = false
) : ViewModel() {
    private var repository: MailSearchRepository? = null
    private var snapshot: MailSessionSnapshot = MailSessionManager.snapshot()
    private val participantOnly = savedStateHandle.get<Boolean>("participantOnly") == true
    private val initialQuery = savedStateHandle.get<String>("query") ?: ""
    private val restoredQuery = savedStateHandle.get<String>("searchInput") ?: if (participantOnly) "" else initialQuery
    val controller = MailSearchController(
        scope = viewModelScope,
        initialState = MailSearchUiState(
            input = TextFieldValue(
                text = restoredQuery,
                selection = TextRange(restoredQuery.length)
            ),
            unreadOnly = savedStateHandle.get<Boolean>("searchUnreadOnly") ?: false,
            participantEmail = savedStateHandle.get<String>("searchParticipant")
                ?: if (participantOnly) initialQuery.trim() else ""
        ),
        search = { conditions, onRows ->
            try {
                // The third argument is true unless cachedOnly is set.
                repository().search(conditions, onRows, !cachedOnly)
            } catch (e: CancellationException) {
                // Cancellation is rethrown without logging, so a cancelled search is not reported
                // as a failure.
                throw e
            } catch (e: Exception) {
                // Logs one message when the snapshot has no account email and another carrying the
                // exception class name, then rethrows so the controller still sees the error.
                MailDebugLogger.e(
                    "MailSearchViewModel",
                    if (snapshot.accountEmail.isBlank()) {
                        "\u90ae\u4ef6\u641c\u7d22\u5931\u8d25\uff0c\u5f53\u524d\u8d26\u53f7\u672a\u914d\u7f6e IMAP \u4f1a\u8bdd"
                    } else {
                        "\u90ae\u4ef6\u641c\u7d22\u5931\u8d25\uff08" + e.javaClass.simpleName + "\uff09"
                    }
                )
                throw e
            }
        },
        loadNextPage = if (participantOnly) { { conditions, page -> repository().loadConversationPage(checkNotNull(correspondenceRepository), conditions, page) } } else { { conditions, _ -> repository().loadRemotePage(conditions) } },
        isSessionCurrent = { MailSessionManager.isCurrent(snapshot) },
        saveConditions = { state ->
            savedStateHandle["searchInput"] = state.input.text
            savedStateHandle["searchUnreadOnly"] = state.unreadOnly
            savedStateHandle["searchParticipant"] = state.participantEmail
        }
    )
    val uiState = controller.uiState
    val events = controller.events
    init { controller.start() }

    /**
     * Built on first use and reused until refreshSession clears it.
     */
    private fun repository(): MailSearchRepository = repository ?: MailSearchRepository(
        snapshot = snapshot,
        cacheStore = MailCacheStore.getInstance(MyApplication.instance),
        correspondenceRepository = correspondenceRepository
    ).also { repository = it }

    fun refreshSession(cachedOnly: Boolean) {
        // Returns early when neither the mode nor the session has changed.
        if (this.cachedOnly == cachedOnly && MailSessionManager.isCurrent(snapshot)) return
        this.cachedOnly = cachedOnly
        snapshot = MailSessionManager.snapshot()
        // Assigned after the new snapshot so the next repository() call rebuilds with it before
        // controller.refresh runs searches again.
        repository = null
        controller.refresh()
    }
}

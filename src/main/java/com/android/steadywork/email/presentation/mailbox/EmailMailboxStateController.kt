/*
 * Drives the mailbox screen state: it loads an account's folder list and message pages through the
 * repository and publishes each outcome as one immutable UI state in a StateFlow. Each loader
 * first bumps a generation counter and captures the account and folder under a lock. It then calls
 * the suspending repository outside the lock and writes the result back only if no newer request
 * has started and the account and folder still match. refresh, selectFolder and loadMore return
 * false while the state holds no account key, and only initialize sets one. Failures put an error
 * into state and reach an optional callback, while coroutine cancellation only clears the loading
 * flags and is rethrown.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.domain.EmailFolderKind
import com.android.steadywork.email.domain.EmailFolderSummary
import com.android.steadywork.email.domain.EmailMailboxRepository
import com.android.steadywork.email.domain.EmailMessagePage
import com.android.steadywork.email.domain.EmailMessageSummary
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class EmailMailboxStateController(
    private val repository: EmailMailboxRepository,
    private val pageSize: Int = DEFAULT_PAGE_SIZE,
    private val reportFailure: (EmailMailboxOperation, Throwable) -> Unit = { _, _ -> },
) {
    init {
        // A page size of 0 or above 100 throws IllegalArgumentException at construction.
        require(pageSize in 1..MAX_PAGE_SIZE) { "pageSize must be between 1 and $MAX_PAGE_SIZE" }
    }

    // Guards generation and every write to mutableState together, so a request's number and the
    // state it captured stay consistent.
    private val lock = Any()
    private val mutableState = MutableStateFlow(EmailMailboxUiState())
    // Grows by one for every started request; a result whose request number no longer equals it is
    // dropped.
    private var generation = 0L

    val state: StateFlow<EmailMailboxUiState> = mutableState.asStateFlow()

    fun clearError() {
        synchronized(lock) {
            val current = mutableState.value
            if (current.error != null) {
                mutableState.value = current.copy(error = null)
            }
        }
    }

    suspend fun initialize(key: EmailAccountKey, preferredFolderPath: String? = null) {
        // Replaces the whole state rather than copying it, so folders, messages and any error from
        // an earlier account are discarded. The folder path is null because no folder is chosen
        // yet.
        val request = beginRequest(key, null) {
            EmailMailboxUiState(
                accountKey = key,
                isInitialLoading = true,
            )
        }
        val folders = try {
            repository.loadFolders(accountKey = key)
        } catch (error: CancellationException) {
            cancel(request)
            throw error
        } catch (error: Throwable) {
            fail(request, EmailMailboxOperation.LOAD_FOLDERS, error)
            return
        }
        // The preferred folder only wins if it is present in the freshly loaded list.
        val selectedFolderPath = selectFolderPath(folders, preferredFolderPath)
        val currentRequest = updateIfCurrent(request) { previous ->
            previous.copy(
                folders = folders,
                selectedFolderPath = selectedFolderPath,
                isInitialLoading = selectedFolderPath != null,
            )
        }
        // Stops if a newer request took over or the account has no folders; isInitialLoading was
        // already set to false for the empty case.
        if (!currentRequest || selectedFolderPath == null) return
        val folderRequest = request.copy(folderPath = selectedFolderPath)
        loadFirstPage(folderRequest, EmailMailboxOperation.LOAD_MESSAGES, forceRefresh = false)
    }

    suspend fun refresh(): Boolean {
        val snapshot = synchronized(lock) {
            val current = mutableState.value
            val key = current.accountKey ?: return false
            val folderPath = current.selectedFolderPath ?: return false
            // Bumping here makes any in-flight initialize, folder load or loadMore stale, so their
            // late results are ignored.
            generation++
            val pendingRequest = Request(
                generation = generation,
                accountKey = key,
                folderPath = folderPath,
            )
            mutableState.value = current.copy(
                isInitialLoading = false,
                isRefreshing = true,
                isLoadingMore = false,
                error = null,
            )
            pendingRequest
        }
        val folders = try {
            repository.loadFolders(accountKey = snapshot.accountKey, forceRefresh = true)
        } catch (error: CancellationException) {
            cancel(snapshot)
            throw error
        } catch (error: Throwable) {
            fail(snapshot, EmailMailboxOperation.REFRESH, error)
            // Returns true because a refresh was started even though it failed; false is kept for
            // "nothing to refresh".
            return true
        }
        val selectedFolderPath = selectFolderPath(folders, snapshot.folderPath)
        // Keeps the shown messages and cursor while the same folder is reloaded, so the list does
        // not blank out during refresh. If the folder vanished and another was picked, they are
        // cleared. isRefreshing stays true until loadFirstPage finishes.
        val currentRequest = updateIfCurrent(snapshot) { previous ->
            previous.copy(
                folders = folders,
                selectedFolderPath = selectedFolderPath,
                messages = if (selectedFolderPath == snapshot.folderPath) previous.messages else emptyList(),
                nextCursor = if (selectedFolderPath == snapshot.folderPath) previous.nextCursor else null,
                isRefreshing = selectedFolderPath != null,
            )
        }
        if (!currentRequest || selectedFolderPath == null) return true
        val folderRequest = snapshot.copy(folderPath = selectedFolderPath)
        loadFirstPage(folderRequest, EmailMailboxOperation.REFRESH, forceRefresh = true)
        return true
    }

    suspend fun selectFolder(folderPath: String): Boolean {
        val request = synchronized(lock) {
            val snapshot = mutableState.value
            val key = snapshot.accountKey ?: return false
            // An unknown path is rejected without touching state.
            if (snapshot.folders.none { folder -> folder.path == folderPath }) return false
            // Reselecting the current folder is treated as a pull-to-refresh: the null falls
            // through to return refresh() below.
            if (snapshot.selectedFolderPath == folderPath) {
                null
            } else {
                generation++
                val pendingRequest = Request(
                    generation = generation,
                    accountKey = key,
                    folderPath = folderPath,
                )
                mutableState.value = snapshot.copy(
                    selectedFolderPath = folderPath,
                    messages = emptyList(),
                    nextCursor = null,
                    isInitialLoading = true,
                    isRefreshing = false,
                    isLoadingMore = false,
                    error = null,
                )
                pendingRequest
            }
        } ?: return refresh()
        loadFirstPage(request, EmailMailboxOperation.SELECT_FOLDER, forceRefresh = false)
        return true
    }

    suspend fun loadMore(): Boolean {
        val (request, cursor) = synchronized(lock) {
            val snapshot = mutableState.value
            val key = snapshot.accountKey ?: return false
            val folderPath = snapshot.selectedFolderPath ?: return false
            val nextCursor = snapshot.nextCursor ?: return false
            // Refuses to page while isBusy reports another load; otherwise the generation bump
            // below would discard that load's result.
            if (snapshot.isBusy()) return false
            generation++
            val pendingRequest = Request(
                generation = generation,
                accountKey = key,
                folderPath = folderPath,
            )
            mutableState.value = snapshot.copy(isLoadingMore = true, error = null)
            pendingRequest to nextCursor
        }
        val page = try {
            repository.loadMessages(
                accountKey = request.accountKey,
                folderPath = request.folderPath.orEmpty(),
                cursor = cursor,
                pageSize = pageSize,
            )
        } catch (error: CancellationException) {
            cancel(request)
            throw error
        } catch (error: Throwable) {
            fail(request, EmailMailboxOperation.LOAD_MORE, error)
            return true
        }
        // A refresh or folder switch started while this page was loading bumps the generation, so
        // the stale page is not merged.
        updateIfCurrent(request) { previous ->
            previous.copy(
                messages = mergeMessages(previous.messages, page),
                nextCursor = page.nextCursor,
                isLoadingMore = false,
            )
        }
        return true
    }

    private suspend fun loadFirstPage(
        request: Request,
        operation: EmailMailboxOperation,
        forceRefresh: Boolean,
    ) {
        // A request without a folder path has no page to load; initialize and refresh always pass
        // one.
        val folderPath = request.folderPath ?: return
        val page = try {
            repository.loadMessages(
                accountKey = request.accountKey,
                folderPath = folderPath,
                pageSize = pageSize,
                forceRefresh = forceRefresh,
            )
        } catch (error: CancellationException) {
            cancel(request)
            throw error
        } catch (error: Throwable) {
            fail(request, operation, error)
            return
        }
        // Replaces the message list instead of merging, since this is the first page for the
        // folder.
        updateIfCurrent(request) { previous ->
            previous.copy(
                messages = page.messages,
                nextCursor = page.nextCursor,
                isInitialLoading = false,
                isRefreshing = false,
                isLoadingMore = false,
                error = null,
            )
        }
    }

    private fun beginRequest(
        accountKey: EmailAccountKey,
        folderPath: String?,
        update: (EmailMailboxUiState) -> EmailMailboxUiState,
    ): Request {
        // Counter bump, request capture and state write happen atomically, so no other request can
        // slip in between.
        return synchronized(lock) {
            generation++
            val pendingRequest = Request(
                generation = generation,
                accountKey = accountKey,
                folderPath = folderPath,
            )
            mutableState.value = update(mutableState.value)
            pendingRequest
        }
    }

    private fun updateIfCurrent(
        request: Request,
        update: (EmailMailboxUiState) -> EmailMailboxUiState,
    ): Boolean {
        synchronized(lock) {
            if (!isCurrent(request)) return false
            mutableState.value = update(mutableState.value)
            return true
        }
    }

    private fun isCurrent(request: Request): Boolean {
        val snapshot = mutableState.value
        // A null folder path, as made by initialize, matches any selected folder. For example,
        // request generation 5 with path "A" is current only while generation is still 5 and "A"
        // is still selected.
        return request.generation == generation &&
            request.accountKey == snapshot.accountKey &&
            (request.folderPath == null || request.folderPath == snapshot.selectedFolderPath)
    }

    private fun cancel(request: Request) {
        // Clears the spinners without setting an error, so a cancelled load leaves no error
        // message.
        updateIfCurrent(request) { previous ->
            previous.copy(isInitialLoading = false, isRefreshing = false, isLoadingMore = false)
        }
    }

    private fun fail(request: Request, operation: EmailMailboxOperation, throwable: Throwable) {
        val didFail = updateIfCurrent(request) { previous ->
            previous.copy(
                isInitialLoading = false,
                isRefreshing = false,
                isLoadingMore = false,
                error = EmailMailboxError(operation = operation),
            )
        }
        // The callback runs only for a still-current request, so superseded failures are neither
        // shown nor reported. runCatching keeps a throwing callback from breaking the caller.
        if (didFail) {
            runCatching { reportFailure(operation, throwable) }
        }
    }

    private fun mergeMessages(
        existing: List<EmailMessageSummary>,
        page: EmailMessagePage,
    ): List<EmailMessageSummary> {
        // Keeps existing order, replaces duplicates in place and appends new keys. For example,
        // existing [a, b] with page [b', c] gives [a, b', c].
        val byKey = LinkedHashMap(existing.associateBy { message -> message.key })
        page.messages.forEach { message -> byKey[message.key] = message }
        return byKey.values.toList()
    }

    private fun selectFolderPath(
        folders: List<EmailFolderSummary>,
        preferredPath: String?,
    ): String? = folders.firstOrNull { folder -> folder.path == preferredPath }?.path
        ?: folders.firstOrNull { folder -> folder.kind == EmailFolderKind.INBOX }?.path
        ?: folders.firstOrNull()?.path

    // Identifies one load attempt. It is compared against the live generation and state to decide
    // whether its result may still be applied.
    private data class Request(
        val generation: Long,
        val accountKey: EmailAccountKey,
        val folderPath: String? = null,
    )

    private companion object {
        const val DEFAULT_PAGE_SIZE = 30
        const val MAX_PAGE_SIZE = 100
    }
}

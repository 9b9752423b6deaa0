/*
 * Runs mail searches for one screen: user actions update a MailSearchUiState flow, and schedule
 * launches a debounced search coroutine that writes partial and final rows back into that state,
 * while loadMore appends later pages. Each run captures the generation counter. invalidate bumps
 * that counter and cancels both jobs, so a late callback, result or cleanup from an older run sees
 * a mismatched token and writes nothing. The canSearch and isSessionCurrent checks are repeated
 * before and after each suspension, and stopUnavailableSearch clears the results when either
 * fails. One-off message keys go out through the events flow.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import com.android.steadywork.email.original.common.MailDebugLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * The search lambda gets the conditions plus a callback for partial rows and returns the final
 * result; when loadNextPage is null, loadMore does nothing.
 */
class MailSearchController(
    private val scope: CoroutineScope,
    initialState: MailSearchUiState = MailSearchUiState(),
    private val search: suspend (
        MailSearchConditions,
        suspend (List<MailListRow>) -> Unit,
    ) -> MailSearchResult,
    private val loadNextPage: (suspend (MailSearchConditions, pageNumber: Int) -> MailSearchResult)? = null,
    private val canSearch: () -> Boolean = { true },
    private val isSessionCurrent: () -> Boolean = { true },
    private val saveConditions: (MailSearchUiState) -> Unit = {},
) {
    private val mutableState = MutableStateFlow(initialState)
    val uiState: StateFlow<MailSearchUiState> = mutableState.asStateFlow()
    // Keys are sent with trySend on a buffered channel, so sending never suspends the caller, and
    // a key is dropped rather than waited on when the buffer is full.
    private val feedback = Channel<String>(Channel.BUFFERED)
    val events: Flow<String> = feedback.receiveAsFlow()
    private var task: Job? = null
    private var loadMoreTask: Job? = null
    // Bumped by invalidate; each launched job keeps the value it saw and only touches state while
    // the two still match.
    private var generation = 0L
    // Page number the next loadMore requests; every fresh search resets it to 2, because the first
    // result counts as page 1.
    private var nextPage = 2
    // Set by refresh(showProgress = true) and consumed by the next search that gets past
    // schedule's checks.
    private var refreshIndicatorRequested = false
    // Conditions of the search now running, set after the debounce delay and cleared when it
    // finishes or is invalidated.
    private var requestedConditions: MailSearchConditions? = null
    // Conditions of the last successful search; schedule skips them unless forced, so every path
    // that must rerun them sets this to null.
    private var completedConditions: MailSearchConditions? = null
    // Keys of rows the user removed in the current generation; partial, final and next-page rows
    // are all filtered against it.
    private val removedKeys = mutableSetOf<MailKey>()

    // Not forced, so this does nothing when the current conditions already completed or are
    // already running.
    fun start() = schedule(immediate = true, force = false)

    fun changeInput(value: TextFieldValue) {
        // Input longer than 100 characters is ignored entirely, and the previous value stays.
        if (value.text.length > 100) return
        val previous = mutableState.value
        if (value == previous.input) return
        mutableState.value = mutableState.value.copy(input = value)
        saveConditions(mutableState.value)
        // When the edit changes the conditions, old rows and the selection are dropped at once
        // instead of after the new search.
        if (previous.conditions != mutableState.value.conditions) {
            completedConditions = null
            mutableState.value = mutableState.value.copy(
                resultConditions = null,
                rows = emptyList(),
                selectedMessageKey = null,
                failed = false,
            )
        }
        // A value that differs only in selection, such as a cursor move, counts as unchanged and
        // starts no search.
        val unchanged = previous.input.text == value.text && previous.input.composition == value.composition
        if (!unchanged && (
                previous.conditions != mutableState.value.conditions ||
                    value.composition != null ||
                    previous.input.composition != null
                )
        ) {
            invalidate()
            // IME の変換中は検索せず、確定後に検索する。
            if (value.composition == null) {
                // Text that is blank after trimming is scheduled at once, and schedule then clears
                // the list; other text waits 300 ms. Example: two qualifying edits 200 ms apart
                // each invalidate, so the first job is cancelled during its delay and only the
                // second runs.
                schedule(immediate = value.text.trim().isEmpty(), force = false)
            }
        }
    }

    // Clearing the composition commits IME text so schedule does not stop early. force reruns
    // completed conditions and reports empty input, but it leaves alone a search already running
    // for the same conditions.
    fun searchImmediately() {
        mutableState.value = mutableState.value.copy(input = mutableState.value.input.copy(composition = null))
        saveConditions(mutableState.value)
        schedule(immediate = true, force = true)
    }

    fun toggleUnread() {
        mutableState.value = mutableState.value.copy(unreadOnly = !mutableState.value.unreadOnly)
        conditionsChanged()
    }

    fun clearParticipant() {
        mutableState.value = mutableState.value.copy(participantEmail = "")
        conditionsChanged()
    }

    // Shared by the filter toggles: drops the completed results so the same conditions may run
    // again, then searches without debounce.
    private fun conditionsChanged() {
        completedConditions = null
        saveConditions(mutableState.value)
        invalidate()
        mutableState.value = mutableState.value.copy(
            resultConditions = null,
            rows = emptyList(),
            selectedMessageKey = null,
            failed = false,
        )
        schedule(immediate = true, force = false)
    }

    fun refresh(showProgress: Boolean = false) {
        // The OR keeps a pending indicator request if a later refresh passes false before the
        // search starts.
        refreshIndicatorRequested = refreshIndicatorRequested || showProgress
        // Clearing completedConditions, together with invalidate clearing requestedConditions,
        // makes schedule rerun unchanged conditions.
        completedConditions = null
        invalidate()
        schedule(immediate = true, force = false)
    }

    fun loadMore() {
        val pageLoader = loadNextPage ?: return
        val state = mutableState.value
        val conditions = state.conditions
        // Only one page load runs at a time, never during the main search, and only when the last
        // result allowed more pages.
        if (conditions.isEmpty() || !state.canLoadMore || state.isLoadingMore || state.isLoading) return
        if (!canSearch() || !isSessionCurrent()) return
        // Page and generation are captured now; if a new search starts meanwhile, the generation
        // changes and this page is discarded.
        val page = this.nextPage
        val token = generation
        mutableState.value = state.copy(isLoadingMore = true, isLoadMoreFailed = false)
        loadMoreTask?.cancel()
        val task = scope.launch {
            try {
                val result = pageLoader(conditions, page)
                if (token != generation || stopUnavailableSearch()) return@launch
                val current = mutableState.value
                // 表示中に消したメールは、遅れたページ追加でも戻さない。
                val retained = result.rows.filterNot { MailKey.from(it) in removedKeys }
                // Example: after a fresh search nextPage is 2, and a successful load of page 2
                // sets it to 3. A failed load leaves it at 2 for a retry.
                nextPage = page + 1
                // distinctBy keeps the first occurrence, so an overlapping page never duplicates a
                // shown row.
                mutableState.value = current.copy(
                    rows = (current.rows + retained).distinctBy(MailKey::from),
                    isLoadingMore = false,
                    canLoadMore = result.canLoadMore,
                    isLoadMoreFailed = false,
                    contentRevision = current.contentRevision + 1L,
                )
            } catch (error: CancellationException) {
                // Rethrown so that cancellation is not reported as a page failure.
                throw error
            } catch (error: Exception) {
                if (token == generation && !stopUnavailableSearch()) {
                    MailDebugLogger.w("MailSearch", "Next search page failed (${error::class.java.simpleName})")
                    mutableState.value = mutableState.value.copy(isLoadingMore = false, isLoadMoreFailed = true)
                }
            } finally {
                // 取消では generation が進むため、遅れた cleanup は新しい世代のジョブを消さない。
                if (token == generation) loadMoreTask = null
            }
        }
        loadMoreTask = task
    }

    fun removeMessage(uid: Long, folderPath: String?) {
        val state = mutableState.value
        val removed = state.rows.filter { it.message.uid() == uid && it.folderPath == folderPath }
        // Remembered so a later partial result or page from the same generation cannot bring the
        // row back.
        removedKeys.addAll(removed.map(MailKey::from))
        mutableState.value = state.copy(
            rows = state.rows.filterNot { it.message.uid() == uid && it.folderPath == folderPath },
            selectedMessageKey = state.selectedMessageKey?.takeUnless {
                it.uid == uid && it.folderPath == folderPath
            },
            contentRevision = state.contentRevision + 1L,
        )
    }

    // Other flag updates leave the rows as they are but still bump contentRevision, so observers
    // see a new revision.
    fun refreshMessageFlags(uid: Long, folderPath: String?, read: Boolean? = null) {
        val state = mutableState.value
        // 未読のみ表示中に既読になったメールは一覧から外す。
        val rows = if (state.unreadOnly && read == true) {
            state.rows.filterNot { it.message.uid() == uid && it.folderPath == folderPath }
        } else {
            state.rows
        }
        mutableState.value = state.copy(rows = rows, contentRevision = state.contentRevision + 1L)
    }

    fun clearSelection() {
        mutableState.value = mutableState.value.copy(selectedMessageKey = null)
    }

    fun selectMessage(row: MailListRow) {
        mutableState.value = mutableState.value.copy(selectedMessageKey = MailKey.from(row))
    }

    // Cancels running jobs and saves a default state; no search is scheduled.
    fun reset() {
        invalidate()
        completedConditions = null
        mutableState.value = MailSearchUiState()
        saveConditions(mutableState.value)
    }

    // Checks run in order (availability, IME composition, empty, invalid, duplicate), and only
    // then is the previous job cancelled and a new one launched.
    private fun schedule(immediate: Boolean, force: Boolean) {
        if (stopUnavailableSearch()) return
        val state = mutableState.value
        if (state.input.composition != null) return
        val conditions = state.conditions
        if (conditions.isEmpty()) {
            // 条件を消したときは前回の条件や結果を残さず、空状態へ戻す。
            invalidate()
            completedConditions = null
            mutableState.value = mutableState.value.copy(
                resultConditions = null,
                rows = emptyList(),
                selectedMessageKey = null,
                failed = false,
            )
            if (force) feedback.trySend("mail.search.input_required")
            return
        }
        if (!conditions.isValid()) {
            // 不正値では入力中の文字列を破棄せず、検索も発行しない。
            invalidate()
            feedback.trySend("mail.search.failed")
            return
        }
        // A forced call still skips conditions that are running; an unforced call also skips
        // conditions that already completed.
        if (
            conditions == requestedConditions ||
            (!force && conditions == completedConditions)
        ) {
            return
        }

        invalidate()
        val token = generation
        // Read and reset before launch, so only this search shows the refresh indicator.
        val showRefreshProgress = refreshIndicatorRequested
        refreshIndicatorRequested = false
        task = scope.launch {
            // Debounce; a later invalidate cancels the job while it waits here.
            if (!immediate) delay(300)
            if (stopUnavailableSearch()) return@launch
            // Marked as running only after the delay, so a request made during the delay is not
            // blocked as a duplicate.
            requestedConditions = conditions
            mutableState.value = mutableState.value.copy(
                isLoading = true,
                isRefreshing = showRefreshProgress,
                isLoadingMore = false,
                canLoadMore = false,
                isLoadMoreFailed = false,
                failed = false,
            )
            try {
                // Partial rows replace the list instead of appending to it, and isLoading stays
                // true until the final result.
                val result = search(conditions) { partial ->
                    if (token == generation && !stopUnavailableSearch()) {
                        val current = mutableState.value
                        val visible = partial.filterNot { MailKey.from(it) in removedKeys }
                        mutableState.value = current.copy(
                            resultConditions = conditions,
                            rows = visible,
                            isLoading = true,
                        )
                    }
                }
                // Checked again after suspending, because the session may have ended or a newer
                // search may have started.
                if (token != generation || stopUnavailableSearch()) return@launch
                completedConditions = conditions
                val current = mutableState.value

                mutableState.value = current.copy(
                    resultConditions = conditions,
                    rows = result.rows.filterNot { MailKey.from(it) in removedKeys },
                    isLoading = false,
                    isRefreshing = false,
                    canLoadMore = result.canLoadMore,
                    isLoadMoreFailed = false,
                )
                nextPage = 2
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // Errors from a stale or stopped search are swallowed without feedback.
                if (token == generation && !stopUnavailableSearch()) {
                    mutableState.value = mutableState.value.copy(
                        resultConditions = conditions,
                        isLoading = false,
                        failed = true,
                    )
                    feedback.trySend("mail.search.failed")
                }
            } finally {
                // 同じ世代の検索が終わったときだけ進捗表示を解除する。
                if (token == generation) {
                    requestedConditions = null
                    mutableState.value = mutableState.value.copy(
                        isLoading = false,
                        isRefreshing = false,
                    )
                }
            }
        }
    }

    // Bumps the generation so that checks in running jobs fail, cancels both jobs and resets the
    // loading flags. It keeps rows and resultConditions, so callers that want an empty list clear
    // them separately.
    private fun invalidate() {
        generation += 1
        // Removals apply to one generation only, so a new search shows those messages again if its
        // results contain them.
        removedKeys.clear()
        task?.cancel()
        task = null
        loadMoreTask?.cancel()
        loadMoreTask = null
        requestedConditions = null
        nextPage = 2
        mutableState.value = mutableState.value.copy(
            isLoading = false,
            isRefreshing = false,
            isLoadingMore = false,
            canLoadMore = false,
            isLoadMoreFailed = false,
        )
    }

    // Returns true and empties the results when searching is not allowed or the session is not
    // current. When called inside a job, invalidate also cancels that job, which then returns.
    private fun stopUnavailableSearch(): Boolean {
        if (canSearch() && isSessionCurrent()) return false
        invalidate()
        completedConditions = null
        mutableState.value = mutableState.value.copy(
            resultConditions = null,
            rows = emptyList(),
            selectedMessageKey = null,
            failed = false,
        )
        return true
    }

}

/*
 * Drives the message list of one mailbox session, whose snapshot is taken when the view model is
 * created. A folder is shown first from the local cache and then from the server in three steps:
 * folder info, a UID search, and a header fetch of PAGE_SIZE rows. Later pages come from the cache
 * cursor while one matches, and otherwise from the same search. Mark, move and delete actions run
 * folder group by folder group: the server operation, then the in-memory rows, then the cache on
 * Dispatchers.IO, then a return to the main thread for the next group. Every asynchronous result
 * is checked against requestGeneration, the open folder path or the session before it changes
 * state, and each change reaches the screen only through publish().
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.local.CachedMail
import com.android.steadywork.email.original.data.local.CachedMailboxCursor
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.api.EmailInboxBadge
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.data.mailcore.FailedMailManager
import com.android.steadywork.email.original.data.mailcore.ImapMessageMoveCoordinator
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.fetchMailListPreview
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.libmailcore.IMAPFolderInfo
import com.libmailcore.IMAPMessage
import com.libmailcore.IMAPSearchExpression
import com.libmailcore.IMAPSearchOperation
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * The open folder's message list of the mailbox in MailSessionManager: loads it from the cache and
 * over IMAP, pages, filters unread and starred mail, and marks, moves and deletes messages. Every
 * result is dropped once the session, folder or request generation it was started for has changed.
 * With cachedOnly, the mailbox's authorization has expired and only the cache is shown.
 */
class MailListViewModel(var cachedOnly: Boolean = false) : ViewModel() {
    /**
     * The shared session manager; every IMAP operation here goes through its mailListImapSession.
     */
    internal val sessionManager: MailSessionManager = MailSessionManager.instance
    /**
     * The session as it was when this view model was created; isSessionActive compares against it,
     * so a mailbox switch turns every later callback into a no-op.
     */
    internal val sessionSnapshot: MailSessionSnapshot = sessionManager.snapshot()
    /**
     * Lazy, so the cache store is only looked up when a cache read or write first happens.
     */
    internal val cacheStore: MailCacheStore by lazy { MailCacheStore.getInstance(MyApplication.instance) }
    /**
     * Trimming and lowercasing give the same cache key whatever the case or surrounding spaces of
     * the account address, and the namespace prefix keeps the same address in different owner
     * namespaces apart.
     */
    private val cacheAccountKey: String =
        "${MyApplication.ownerNamespace}:${sessionSnapshot.accountEmail.trim().lowercase()}"

    /**
     * The single source of UI state; it is written by publish() and by the selection and
     * scroll-to-top updates, which copy the current value so they don't erase the other's fields.
     */
    internal val mutableUiState = MutableStateFlow(MailListUiState())
    val uiState: StateFlow<MailListUiState> = mutableUiState.asStateFlow()
    /**
     * One-off events. tryEmit never suspends: with no collector an event is dropped, and once the
     * 16 extra slots are full tryEmit returns false and the event is lost.
     */
    internal val mutableEvents = MutableSharedFlow<MailListEvent>(extraBufferCapacity = 16)
    val events: SharedFlow<MailListEvent> = mutableEvents.asSharedFlow()

    /**
     * Holds the in-flight load operations and jobs so that refreshMailbox, onAccountDisabled and
     * onCleared can cancel them all at once.
     */
    internal val loadOperations = MailListLoadOperations()
    internal val actionOperations = MailListActionOperations()
    /**
     * Gets this class's modified UTF-7 decoder, so folder names are decoded before display.
     */
    internal val folderPresenter = MailListFolderPresenter(::decodeModifiedUtf7)
    /**
     * Watches the open folder for server changes and calls back into
     * refreshMailboxAfterFolderChange through MailListViewModelRefreshFunction.
     */
    internal val syncCoordinator = MailListSyncCoordinator(
        sessionManager = sessionManager,
        scope = viewModelScope,
        isMonitoringAllowed = { folderPath, generation ->
            !cachedOnly && isSessionActive() && generation == requestGeneration && folderPath == currentFolderPath
        },
        onFolderChanged = MailListViewModelRefreshFunction(this),
        logTag = "MailListSync",
        idleMaxTimeSeconds = 25 * 60L,
        retryDelayMillis = 30_000L,
        unsupportedIdlePollDelayMillis = 60_000L,
    )

    /**
     * Incremented by every refresh, folder switch and account disable; each async step carries the
     * value it started with and is discarded when the two differ.
     */
    internal var requestGeneration = 0
    /**
     * The generation of a pull-to-refresh in progress, or null; fail() clears it when that
     * generation fails.
     */
    internal var pullRefreshGeneration: Int? = null
    /**
     * Incremented per cache load so applyCachedMailbox can tell whether a newer cache load has
     * started since.
     */
    internal var cacheTaskToken = 0L
    /**
     * Incremented whenever row content or flags change in place, because the rows' messages are
     * mutated rather than replaced.
     */
    internal var contentRevision = 0L
    /**
     * Incremented whenever read state changes, separately from contentRevision.
     */
    internal var unreadStateRevision = 0L
    internal var currentFolderPath = "INBOX"
    internal var currentFolderName = ""
    /**
     * The server folder list; empty until the first load, which refreshMailbox uses as its cue to
     * fetch folders.
     */
    internal var folders: List<MailFolderItem> = emptyList()
    internal var rows: List<MailListRow> = emptyList()
    /**
     * Rows of the starred view, gathered across folders; publish() shows these instead of rows
     * while isShowingStarredFolder is set.
     */
    internal val starredRows = mutableListOf<MailListRow>()
    /** Folders still to be searched for flagged mail while the starred list loads. */
    internal val starredFolderQueue = ArrayDeque<String>()
    /**
     * The number of UIDs in the last search. loadedUidCount counts how many of them, newest first,
     * have been fetched, and canLoadMore compares the two.
     */
    internal var totalMessageCount = 0
    internal var loadedUidCount = 0
    internal var currentFolderServerCount = 0
    internal var currentFolderUidValidity = 0L
    internal var currentFolderUidNext = 0L
    /**
     * The open folder's unread UIDs from the last unread search; null until that search returns
     * after a refresh.
     */
    internal var currentFolderUnreadUids: IndexSet? = null
    internal var currentFolderUnreadCount = 0
    internal var inboxUnreadCount = 0
    /**
     * Cursor of the next cached page, or null when the cache has no more. nextCachedPageUnreadOnly
     * records which filter mode produced it, so a cursor is not reused after the filter changes.
     */
    internal var nextCachedPage: CachedMailboxCursor? = null
    internal var nextCachedPageUnreadOnly: Boolean? = null
    internal var isShowingInboxFolder = true
    internal var isShowingStarredFolder = false
    internal var isShowingUnreadOnly = false
    /** Whether the folder menu lists the custom folders under their group entry. */
    internal var showCustomFolders = true
    /**
     * True from refreshMailbox until the load ends or fails; while set, loadMoreMessages and
     * folder-change refreshes are ignored.
     */
    internal var isMailboxLoading = false
    internal var isLoadingMore = false
    internal var loadMoreFailed = false
    internal var unreadFilterLoadFailed = false
    internal var starredLoadJob: Job? = null
    internal var starredSearchOperation: IMAPSearchOperation? = null
    internal var pageCompletionJob: Job? = null
    internal var folderRefreshJob: Job? = null
    internal var currentFolderUnreadSearchJob: Job? = null
    internal var mdnSearchJob: Job? = null

    /**
     * False once the session manager has moved to another session than the one captured at
     * construction.
     */
    internal fun isSessionActive(): Boolean = sessionManager.isCurrent(sessionSnapshot)

    internal fun cacheAccountKey(): String = cacheAccountKey

    /**
     * Bit 1 of the flags is "seen", so a row is unread when that bit is clear; infix `and` binds
     * tighter than `==`.
     */
    internal fun isUnread(row: MailListRow): Boolean = row.message.flags() and 1 == 0

    /** Publishes the list state; a non-null errorMessage is shown as the load error. */
    internal fun publish(errorMessage: String? = null) {
        // Rebuilds the whole state from the fields, keeping only the selection and scroll revision
        // of the previous value. Because of this, a field change shows only after this call.
        mutableUiState.value = mutableUiState.value.copy(
            mailboxAccountKey = cacheAccountKey,
            currentFolderPath = currentFolderPath,
            currentFolderName = currentFolderName,
            folders = folderPresenter.displayFolders(folders, includeCustomFolders = showCustomFolders),
            selectableFolders = folderPresenter.movableFolders(folders),
            rows = if (isShowingStarredFolder) starredRows.toList() else rows,
            inboxUnreadCount = inboxUnreadCount,
            isUnreadOnly = isShowingUnreadOnly,
            isUnreadFilterLoadFailed = unreadFilterLoadFailed,
            isInitialLoading = isMailboxLoading && rows.isEmpty(),
            isLoadingMore = isLoadingMore,
            isLoadMoreFailed = loadMoreFailed,
            canLoadMore = nextCachedPage != null || loadedUidCount < totalMessageCount,
            hasLoadError = errorMessage != null,
            errorMessage = errorMessage,
        )
    }

    /**
     * Falls back to the localized move-failed text when the error is null or has no message.
     */
    internal fun publishDeleteFailure(error: MailException?) {
        mutableEvents.tryEmit(
            MailListEvent.DeleteError(error?.message ?: LanguageManager.text("mail.detail.move_failed"))
        )
    }

    private val cacheLoader by lazy { MailListCacheLoader(cacheStore) }
    private val folderCoordinator = MailListFolderCoordinator(sessionManager, actionOperations)
    /**
     * Selection lives in the UI state, so the coordinator reads and writes it through these
     * lambdas rather than keeping its own copy.
     */
    private val selection = MailListSelectionCoordinator(
        selectedKeys = { mutableUiState.value.selectedMessageKeys },
        publishSelection = { keys -> mutableUiState.value = mutableUiState.value.copy(selectedMessageKeys = keys) },
    )

    /** Reloads the open folder: the cached page first, then the folder status and newest page from the server. */
    fun refreshMailbox(force: Boolean = true) {
        // The new generation is taken before anything else, so results of the previous load that
        // arrive later fail their generation check.
        val generation = ++requestGeneration
        loadOperations.cancelAll()
        syncCoordinator.stop()
        // Server paging restarts from the newest message, and the unread set is stale until
        // refreshUnreadCountAfterListVisible reruns.
        loadedUidCount = 0
        currentFolderUnreadUids = null
        isMailboxLoading = true
        publish()
        // The cache load starts even in cache-only mode or when the session is not current; only
        // the server steps below are skipped.
        loadMailboxFromCache(restoreFolders = true, force = force, after = null)
        if (cachedOnly || !isSessionActive()) return
        // Captured now, so the folder info request is for the folder open at refresh time even if
        // the user switches while folders load.
        val folderPath = currentFolderPath
        viewModelScope.launch {
            if (folders.isEmpty()) {
                // A failed folder list load is ignored; the folder info load still runs with
                // whatever folders there are.
                runCatching { folderCoordinator.loadFoldersSuspending(folderPresenter::toFolderItem) }
                    .onSuccess { folders = it; syncSystemFolderPaths() }
            }
            // Re-checks the generation because the folder list load suspends and another refresh
            // may have started meanwhile.
            if (generation == requestGeneration) loadFolderInfo(generation, sessionManager.activeProvider, folderPath)
        }
    }

    /** Loads the next page, from the cache while it has one, else from the server. */
    fun loadMoreMessages() {
        // One load at a time: a page in flight or a full reload blocks a second request.
        if (isLoadingMore || isMailboxLoading) return
        val after = nextCachedPage
        // A cursor is only used when it was made under the current unread filter; in cache-only
        // mode it is used regardless, because there is no server to fall back on.
        if (after != null && (cachedOnly || nextCachedPageUnreadOnly == isShowingUnreadOnly)) {
            isLoadingMore = true
            // The completion callback clears isLoadingMore and publishes once the cache page has
            // been applied.
            loadMailboxFromCache(restoreFolders = false, force = false, after = after) { isLoadingMore = false; publish() }
            return
        }
        // The server page is only attempted when the search reported more UIDs than have been
        // loaded.
        if (cachedOnly || loadedUidCount >= totalMessageCount || !isSessionActive()) return
        isLoadingMore = true
        loadMoreFailed = false
        publish()
        // Runs a new UID search, so a page appended later reflects the server's current count.
        loadMailboxUids(requestGeneration, sessionManager.activeProvider, currentFolderPath, append = true)
    }

    internal fun loadFolderInfo(generation: Int, provider: EmailProvider, folderPath: String) {
        // The operation is stored before its job starts so cancelAll can reach it;
        // MailListLoadFolderInfo receives the start time and the session snapshot for its own
        // checks.
        val operation = sessionManager.mailListImapSession.folderInfoOperation(folderPath)
        loadOperations.folderInfoOperation = operation
        val load = MailListLoadFolderInfo(operation, this, generation, provider, SystemClock.elapsedRealtime(), folderPath, sessionManager.snapshot())
        loadOperations.folderInfoJob = viewModelScope.launch { load() }
    }

    /** Searches the folder's UIDs (only the unread ones while the Unread filter is on), then fetches the newest page not loaded yet. */
    internal fun loadMailboxUids(generation: Int, provider: EmailProvider, folderPath: String, append: Boolean = false) {
        // Drops the request when a newer generation exists or the account's provider has changed
        // since it was scheduled.
        if (generation != requestGeneration || provider != sessionManager.activeProvider) return
        val snapshot = sessionManager.snapshot()
        // Under the Unread filter the search returns only unread UIDs, so totalMessageCount and
        // paging count unread mail only.
        val expression = if (isShowingUnreadOnly) IMAPSearchExpression.searchUnread() else IMAPSearchExpression.searchAll()
        val search = sessionManager.mailListImapSession.searchOperation(folderPath, expression)
        loadOperations.mailboxSearchOperation = search
        loadOperations.mailboxSearchJob = viewModelScope.launch {
            try {
                val uids = awaitMailCoreOperation(
                    operationName = "mailbox UID search",
                    start = search::start,
                    cancel = search::cancel,
                    onFailure = { MailAuthorizationErrors.report(it, snapshot) },
                ) { search.uids() ?: IndexSet.indexSet() }
                // Identity against the stored operation: a newer search replaced this one, or
                // cancelAll cleared it, so this result is dropped.
                if (loadOperations.mailboxSearchOperation !== search || generation != requestGeneration) return@launch
                loadOperations.mailboxSearchOperation = null
                // Replaces the total on every search, including appends, so paging follows the
                // server's current count.
                totalMessageCount = uids.count()
                fetchMailboxUidPage(generation, folderPath, uids, append)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // Only the still-current search reports a failure; a non-MailException error is
                // reported with a null error.
                if (loadOperations.mailboxSearchOperation === search) fail(error as? MailException, generation)
            }
        }
    }

    /** Fetches the headers of the next PAGE_SIZE UIDs, newest first, after those already loaded. */
    internal fun fetchMailboxUidPage(generation: Int, folderPath: String, uids: IndexSet, append: Boolean) {
        // At most PAGE_SIZE, fewer for the last page: with 45 UIDs and 40 loaded, 5 are requested.
        val requestedCount = PAGE_SIZE.coerceAtMost(totalMessageCount - loadedUidCount)
        if (requestedCount <= 0) {
            // Nothing is left to fetch, so completion runs with no new messages; the page still
            // finishes and publishes.
            fetchFlagsAndComplete(folderPath, emptyList(), append, generation, retainedMessages = emptyList())
            return
        }
        // Skips the loadedUidCount newest UIDs, so each append continues below the page before it.
        val pageUids = newestUidPage(uids, loadedUidCount, requestedCount)
        val operation = sessionManager.mailListImapSession
            .fetchMessagesByUIDOperation(folderPath, LIST_REQUEST_KIND, pageUids)
        // scheduledAtMillis reads the first of these headers.
        operation.setExtraHeaders(listOf("X-WMail-Scheduled-Date", "X-WMail-Attachments", "X-HZYT-Mail-SendFail"))
        // Stored so cancelAll can cancel the fetch; MailListFetchMailboxUidPage gets the page UIDs
        // to retry with if parsing fails.
        loadOperations.fetchOperation = operation
        val fetch = MailListFetchMailboxUidPage(
            operation, this, generation, requestedCount, SystemClock.elapsedRealtime(), folderPath, uids, append,
            sessionManager.snapshot(), pageUids,
        )
        loadOperations.fetchJob = viewModelScope.launch { fetch() }
    }

    /** The UIDs of uids in descending order, skipping start of them and keeping count. */
    internal fun newestUidPage(uids: IndexSet, start: Int, count: Int): IndexSet {
        // Each range covers location through location + length. For ranges 1..5 and 10..10, the
        // descending list is 10,5,4,3,2,1, and start 2 with count 3 gives 4,3,2.
        val page = IndexSet.indexSet()
        // Expands every UID into a list before sorting, so the cost grows with the folder's full
        // message count, not with the page size.
        uids.allRanges()
            .flatMap { range -> (range.location..range.location + range.length).toList() }
            .sortedDescending()
            .drop(start)
            .take(count)
            .forEach(page::addIndex)
        return page
    }

    internal fun fetchFlagsAndComplete(
        folderPath: String,
        headers: List<IMAPMessage>,
        append: Boolean,
        generation: Int,
        retainedMessages: List<IMAPMessage> = emptyList(),
        parseFailedUids: List<Long> = emptyList(),
    ) {
        // Only one completion runs at a time; a new page cancels an unfinished completion of an
        // earlier one.
        pageCompletionJob?.cancel()
        pageCompletionJob = viewModelScope.launch {
            fetchFlagsAndCompletePageJob(
                completionCoroutineScope = this,
                hasPartialFailures = parseFailedUids.isNotEmpty(),
                newMessages = retainedMessages + headers,
                folderPath = folderPath,
                append = append,
                generation = generation,
                failedUids = parseFailedUids,
                loadMoreAfterCompletion = true,
            )
        }
    }

    /** Saves the fetched page and merges it into the rows; true when the page produced rows. */
    internal suspend fun completeFetchedMessages(
        messages: List<IMAPMessage>,
        folderPath: String,
        append: Boolean,
        generation: Int,
        partialFailure: Boolean,
        failedUids: List<Long>,
    ): Boolean = commitFetchedMessages(
        generation = generation,
        messages = messages,
        accountKey = cacheAccountKey,
        folderPath = folderPath,
        failedUids = failedUids,
        append = append,
        publishedHeaders = false,
        partialFailure = partialFailure,
    )

    /**
     * Delegates to CommitFetchedRows, which receives both the rows before the merge and the merged
     * rows.
     */
    internal fun committed(
        generation: Int,
        folderPath: String,
        previousRows: List<MailListRow>,
        merged: List<MailListRow>,
        publishedHeaders: Boolean,
        partialFailure: Boolean,
        fetchedRows: List<MailListRow>,
    ): Boolean = CommitFetchedRows(this, generation, folderPath, previousRows, merged, publishedHeaders, partialFailure, fetchedRows).commit()

    /** Ends the load of this generation and shows its error. */
    internal fun fail(error: MailException?, generation: Int) {
        // A failure of an older generation is ignored, so it can't overwrite the state of a newer
        // load.
        if (generation != requestGeneration) return
        isMailboxLoading = false
        // The load-more failure is only flagged when a page append was in progress, so a failed
        // full reload doesn't show a retry footer.
        loadMoreFailed = isLoadingMore
        isLoadingMore = false
        if (pullRefreshGeneration == generation) pullRefreshGeneration = null
        // The error text is the localized prefix, followed by ": " and the error message when
        // there is one.
        publish(LanguageManager.text("settings.load_failed") + (error?.message?.let { ": $it" } ?: ""))
    }

    /** Reloads the first cached page of the open folder. */
    internal fun refreshMailboxFromCache() {
        // force = true and no cursor, so the cache load starts again from the first page.
        loadMailboxFromCache(restoreFolders = false, force = true, after = null)
    }

    private fun loadMailboxFromCache(
        restoreFolders: Boolean,
        force: Boolean,
        after: CachedMailboxCursor?,
        onCompleted: (() -> Unit)? = null,
    ) {
        // The token, generation, folder and filter are captured before the IO hop so
        // applyCachedMailbox can discard the result if any of them changed meanwhile.
        val token = ++cacheTaskToken
        val generation = requestGeneration
        val folderPath = currentFolderPath
        val unreadOnly = isShowingUnreadOnly
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                // A cache read failure becomes a null result, which applyCachedMailbox receives
                // like any other outcome.
                runCatching {
                    cacheLoader.loadMailbox(cacheAccountKey, folderPath, restoreFolders, PAGE_SIZE, after, unreadOnly) {
                        // The loader is told which path counts as the inbox by comparing with the
                        // session's current inbox path.
                        it == sessionManager.inboxFolderPath
                    }
                }.getOrNull()
            }
            applyCachedMailbox(
                this@MailListViewModel, token, generation, cacheAccountKey, folderPath, result,
                restoreFolders, force, after, unreadOnly, onCompleted, null,
            )
        }
    }

    /** Called by the sync coordinator when the open folder's status differs from its baseline. */
    internal fun refreshMailboxAfterFolderChange(
        previousMessageCount: Int,
        previousUidNext: Long,
        previousUidValidity: Long,
        info: IMAPFolderInfo,
    ) {
        // Changes seen during a load are ignored, because that load already reads the new status.
        if (isMailboxLoading || isLoadingMore) return
        // Any difference in message count, next UID or UID validity triggers a reload; for
        // example, a new message raises both the count and the next UID.
        if (info.messageCount() != previousMessageCount || info.uidNext() != previousUidNext ||
            info.uidValidity() != previousUidValidity
        ) {
            // force = false is passed on to the cache step of the reload.
            refreshMailbox(force = false)
        }
    }

    /** Records the session's system folder paths from the folder list. */
    internal fun syncSystemFolderPaths() {
        // The first folder of the list whose path and flags classify as the type wins; a later
        // duplicate is ignored.
        fun pathOf(type: SystemFolderType) = folders.firstOrNull { mailSystemFolderType(it.path, it.flags) == type }?.path
        // The inbox path is only replaced when one is found, whereas the other four are set to
        // null when missing.
        pathOf(SystemFolderType.INBOX)?.let(sessionManager::setInboxFolderPath)
        sessionManager.setDraftsFolderPath(pathOf(SystemFolderType.DRAFTS))
        sessionManager.setSentFolderPath(pathOf(SystemFolderType.SENT))
        sessionManager.setTrashFolderPath(pathOf(SystemFolderType.TRASH))
        sessionManager.setJunkFolderPath(pathOf(SystemFolderType.JUNK))
    }

    /**
     * Either the path recorded from the folder list, or a path that classifies as drafts by name
     * alone.
     */
    internal fun isDraftFolder(path: String): Boolean =
        path == sessionManager.draftsFolderPath || mailSystemFolderType(path) == SystemFolderType.DRAFTS

    /** Drafts and sent mail are never counted as unread. */
    internal fun isUnreadSuppressedFolder(path: String): Boolean =
        isDraftFolder(path) || path == sessionManager.sentFolderPath || mailSystemFolderType(path) == SystemFolderType.SENT

    /** Decodes an IMAP modified UTF-7 folder name (RFC 3501 5.1.3). */
    internal fun decodeModifiedUtf7(path: String): String = buildString {
        // Walks the path: text outside &...- is copied unchanged, "&-" becomes a literal &, and
        // the part between is decoded.
        var index = 0
        while (index < path.length) {
            val start = path.indexOf('&', index)
            // No further '&': the rest is copied and the loop ends.
            if (start < 0) { append(path, index, path.length); break }
            append(path, index, start)
            val end = path.indexOf('-', start + 1)
            // An '&' without a closing '-' is copied as it stands, from the '&' to the end.
            if (end < 0) { append(path, start, path.length); break }
            if (end == start + 1) {
                append('&')
            } else {
                // Modified UTF-7 uses ',' where standard base64 uses '/'.
                val encoded = path.substring(start + 1, end).replace(',', '/')
                // Padded to a multiple of four: an encoded length of 6 gives (6 + 3) / 4 * 4 = 8,
                // so two '=' are added.
                val bytes = runCatching { java.util.Base64.getDecoder().decode(encoded.padEnd((encoded.length + 3) / 4 * 4, '=')) }
                    .getOrNull()
                // Undecodable base64 leaves the whole &...- run as it was; decoded bytes are read
                // as UTF-16 big-endian.
                if (bytes == null) append(path, start, end + 1) else append(String(bytes, Charsets.UTF_16BE))
            }
            // Goes on after the '-' that closed this run.
            index = end + 1
        }
    }

    /** Loads the list when first shown, then follows local draft changes while the list is started. */
    suspend fun observeMailList(context: Context) {
        // The initial load runs only when there are no rows and nothing is loading, so coming back
        // to a filled list doesn't reload it.
        if (rows.isEmpty() && !isMailboxLoading) refreshMailbox(force = false)
        // collect suspends for as long as the caller's coroutine runs, so code after this line
        // won't run until collection ends.
        FailedMailManager.localDraftRevision.collect(ContentRevisionCollector(this))
    }

    /** Reloads the list from the cache when it comes back into view. */
    fun onMailboxListVisible() {
        // Only the cache is reread here; the server is left to the sync coordinator.
        if (isSessionActive() && !isMailboxLoading) refreshMailboxFromCache()
    }

    /** Shows the cached list after a mailbox switch, once, when nothing is shown yet. */
    fun restoreMailboxListIfNeeded() {
        if (rows.isEmpty() && !isMailboxLoading) refreshMailbox(force = false)
    }

    /** A disabled account keeps the cached list but stops every server load. */
    fun onAccountDisabled() {
        // Bumping the generation makes every in-flight callback drop its result; rows are kept, so
        // the cached list stays visible.
        requestGeneration++
        loadOperations.cancelAll()
        syncCoordinator.stop()
        isMailboxLoading = false
        isLoadingMore = false
        publish()
    }

    /** Makes the row the session's selected message, for the detail to load. */
    fun selectMessage(row: MailListRow) {
        // The starred flag tells the session manager the row came from the cross-folder starred
        // view.
        sessionManager.selectMessage(row.message, row.folderPath, isShowingStarredFolder)
    }

    fun toggleUnreadFilter() {
        isShowingUnreadOnly = !isShowingUnreadOnly
        // The cursor belongs to the old filter mode, and the rows must not mix both modes, so both
        // are cleared before the reload.
        nextCachedPage = null
        rows = emptyList()
        refreshMailbox(force = true)
    }

    /** Marks every message of the open folder read, on the server and in the cache. */
    fun markAllMessagesAsRead() {
        // Needs a live session; in cache-only mode nothing happens.
        if (cachedOnly || !isSessionActive()) return
        val folderPath = currentFolderPath
        // A second tap cancels the unfinished search of the first, and markAllReadSearch drops the
        // result of any search that is no longer stored here.
        actionOperations.markAllReadSearchOperation?.cancel()
        val search = sessionManager.mailListImapSession.searchOperation(folderPath, IMAPSearchExpression.searchUnread())
        actionOperations.markAllReadSearchOperation = search
        actionOperations.markAllReadSearchJob = viewModelScope.launch {
            markAllReadSearch(search, folderPath, sessionManager.snapshot())
        }
    }

    /** Sets or clears read (isRead) or starred (isStarred) on the rows, folder by folder. */
    fun markSelectedMessages(
        rows: List<MailListRow>,
        isRead: Boolean? = null,
        isStarred: Boolean? = null,
        onCompleted: (Boolean) -> Unit = {},
    ) {
        // isStarred takes priority when both are given; with neither, the call does nothing. The
        // chosen Boolean says whether to set or clear the flag.
        val enabled = isStarred ?: isRead ?: return
        if (rows.isEmpty() || cachedOnly) return
        selection.clear()
        // Groups rows by folder because each server store acts on a single folder. Flag 4 is
        // "flagged" and flag 1 is "seen".
        processNext(rows.groupBy { it.folderPath }.entries.iterator(), Ref.BooleanRef(), onCompleted, enabled, if (isStarred != null) 4 else 1)
    }

    private fun processNext(
        groups: Iterator<Map.Entry<String, List<MailListRow>>>,
        reloadAfterReadChange: Ref.BooleanRef,
        onCompleted: (Boolean) -> Unit,
        enabled: Boolean,
        flag: Int,
    ) {
        // A session change ends the chain without calling onCompleted.
        if (!isSessionActive()) return
        if (!groups.hasNext()) {
            // After all groups: a read change reloads from the cache, because unread filtering and
            // counts may change, while a star change only republishes.
            if (reloadAfterReadChange.element) refreshMailboxFromCache() else publish()
            onCompleted(true)
            return
        }
        val (folderPath, group) = groups.next()
        val uids = group.map { it.message.uid() }
        val indexes = IndexSet.indexSet().also { set -> uids.forEach(set::addIndex) }
        sessionManager.mailListImapSession
            .storeFlagsByUIDOperation(folderPath, indexes, if (enabled) 0 else 1, flag)
            .start(object : OperationCallback {
                override fun succeeded() {
                    if (!isSessionActive()) return
                    for (row in group) {
                        // Both the current and the original flags are set, so the row isn't seen
                        // as having a pending local change.
                        val flags = if (enabled) row.message.flags() or flag else row.message.flags() and flag.inv()
                        row.message.setFlags(flags)
                        row.message.setOriginalFlags(flags)
                    }
                    // Any flag other than star changes read state, which marks the final step to
                    // reload from the cache.
                    if (flag != 4) {
                        unreadStateRevision++
                        reloadAfterReadChange.element = true
                    }
                    contentRevision++
                    val accountKey = cacheAccountKey
                    viewModelScope.launch(Dispatchers.IO) {
                        // The cache write runs on IO; markSelectedMessagesCache then goes back to
                        // the main thread for the next group.
                        markSelectedMessagesCache(flag, accountKey, folderPath, uids, enabled, groups, reloadAfterReadChange, onCompleted)
                    }
                }

                override fun failed(error: MailException) {
                    // A failed group stops the chain: later groups are never sent and onCompleted
                    // gets false.
                    MailAuthorizationErrors.report(error, sessionSnapshot)
                    onCompleted(false)
                }
            })
    }

    /** The row's preview text from the cached copy of the message, or "". */
    internal fun listSummaryForMessage(message: IMAPMessage, fallback: CachedMail?): String =
        fallback?.let { MailListCacheLoader.cachedPreview(it) }.orEmpty()

    /** A draft's scheduled send time, from its X-WMail-Scheduled-Date header (Asia/Shanghai). */
    internal fun scheduledAtMillis(message: IMAPMessage, folderPath: String): Long? {
        // Only drafts carry a scheduled time; elsewhere this is always null.
        if (!isDraftFolder(folderPath)) return null
        val value = message.header()?.extraHeaderValueForName("X-WMail-Scheduled-Date") ?: return null
        // A missing header or a value not in the shown pattern gives null rather than an error.
        return runCatching {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT)
                .apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }
                .parse(value.trim())?.time
        }.getOrNull()
    }

    internal fun markUnreadFilterLoadFailed(generation: Int) {
        // A failure from an older generation doesn't flag the current view.
        if (generation != requestGeneration) return
        unreadFilterLoadFailed = true
        publish()
    }

    internal fun completeUnreadFilterRequest(generation: Int) {
        // The flag clears only when the request is current and the Unread filter is still on.
        if (generation == requestGeneration && isShowingUnreadOnly) unreadFilterLoadFailed = false
    }

    /** Counts the open folder's unread mail on the server once its list shows. */
    internal fun refreshUnreadCountAfterListVisible(generation: Int) {
        // Drafts and sent folders are skipped, because their mail is never counted as unread.
        if (cachedOnly || !isSessionActive() || isUnreadSuppressedFolder(currentFolderPath)) return
        val folderPath = currentFolderPath
        val snapshot = sessionManager.snapshot()
        val search = sessionManager.mailListImapSession.searchOperation(folderPath, IMAPSearchExpression.searchUnread())
        // Each call replaces the previous unread search, so only the latest count is applied.
        currentFolderUnreadSearchJob?.cancel()
        currentFolderUnreadSearchJob = viewModelScope.launch {
            val uids = try {
                awaitMailCoreOperation(
                    operationName = "unread UID search",
                    start = search::start,
                    cancel = search::cancel,
                    onFailure = { MailAuthorizationErrors.report(it, snapshot) },
                ) { search.uids() ?: IndexSet.indexSet() }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // A failed count is dropped silently; the previous count stays.
                return@launch
            }
            // The count is applied only if the same generation and folder are still open.
            if (generation != requestGeneration || folderPath != currentFolderPath) return@launch
            currentFolderUnreadUids = uids
            currentFolderUnreadCount = uids.count()
            // The inbox count also feeds the app badge.
            if (folderPath == sessionManager.inboxFolderPath) {
                inboxUnreadCount = currentFolderUnreadCount
                EmailInboxBadge.update(sessionSnapshot, inboxUnreadCount)
            }
            unreadStateRevision++
            publish()
        }
    }

    /** Fetches the raw source of each message whose header failed to parse, for the log. */
    internal fun recoverFailedHeaders(generation: Int, folderPath: String, failedUids: List<Long>) {
        val snapshot = sessionManager.snapshot()
        for (uid in failedUids) {
            val operation = sessionManager.mailListImapSession.fetchMessageByUIDOperation(folderPath, uid)
            // Tracked with the load operations.
            loadOperations.diagnosticOperations.add(operation)
            viewModelScope.launch { diagnoseHeaderParseFailureJob(operation, generation, folderPath, uid, snapshot) }
        }
    }

    /** Fetches the body previews of the rows that have none, one by one, and shows and caches each. */
    internal fun enqueueBodyPreviewRefresh(generation: Int, pageRows: List<MailListRow>) {
        // Rows that already have a body and local failed drafts, which are not on the server, are
        // skipped.
        val pending = pageRows.filter { !it.hasBody && !it.isLocalFailedDraft }
        if (pending.isEmpty() || cachedOnly) return
        val accountKey = cacheAccountKey
        viewModelScope.launch {
            for (row in pending) {
                // Checked before each row, so a refresh or session change stops the remaining
                // fetches.
                if (generation != requestGeneration || !isSessionActive()) return@launch
                val preview = runCatching {
                    fetchMailListPreview(sessionSnapshot, row.folderPath, row.message.uid(), row.message.header())
                }.getOrNull() ?: continue
                withContext(Dispatchers.IO) {
                    cacheStore.updateListPreview(accountKey, row.folderPath, row.message.uid(), preview.text, preview.hasAttachments)
                }
                // Re-checked after the cache write, because a refresh may have replaced the rows
                // during the IO hop.
                if (generation != requestGeneration) return@launch
                val key = MailKey.from(row)
                // Matches by MailKey and copies the row, so the updated preview replaces the old
                // row object.
                rows = rows.map {
                    if (MailKey.from(it) == key) it.copy(preview = preview.text, hasBody = true, hasAttachments = preview.hasAttachments) else it
                }
                publish()
            }
        }
    }

    /**
     * Looks up the cached copies of the given messages by UID in one folder; this is a blocking
     * store call.
     */
    internal fun cachedMailsByUid(accountKey: String, folderPath: String, messages: List<IMAPMessage>): Map<Long, CachedMail> =
        cacheStore.findByUids(accountKey, folderPath, messages.map { it.uid() })

    /** Drops the folder's cached stars that the server no longer reports (all of them for an empty set). */
    internal fun clearStarredFolderResults(generation: Int, accountKey: String, folderPath: String, uids: IndexSet) {
        // Runs only for the current generation, so a starred search that another load has
        // superseded can't drop stars from the cache.
        if (generation == requestGeneration) cacheStore.clearMissingStars(accountKey, folderPath, uids)
    }

    /** Deletes the rows: local drafts here, server mail to the trash, or for good where the folder requires it. */
    fun deleteMessages(rows: List<MailListRow>, onCompleted: (Boolean) -> Unit = {}) {
        // Cache-only mode deletes nothing, not even local drafts.
        if (rows.isEmpty() || cachedOnly) return
        selection.clear()
        // Local failed drafts are removed locally; only the other rows go to the server.
        val (localDraftRows, serverRows) = rows.partition { it.isLocalFailedDraft }
        viewModelScope.launch { finishDeleteMessages(serverRows, onCompleted, localDraftRows, sessionSnapshot) }
    }

    /** Deletes the next folder group and goes on with the rest; true once every group is done. */
    internal fun deleteMessagesInFolders(
        groups: Iterator<Map.Entry<Pair<String, Boolean>, List<MailListRow>>>,
        onCompleted: (Boolean) -> Unit,
    ) {
        // A session change ends the chain without calling onCompleted.
        if (!isSessionActive()) return
        if (!groups.hasNext()) {
            // After the last group, the list is rebuilt from the cache, which each group has
            // already updated.
            refreshMailboxFromCache()
            onCompleted(true)
            return
        }
        val (key, groupRows) = groups.next()
        // Each group key pairs a folder with whether its mail is deleted permanently.
        val (folderPath, permanent) = key
        val uids = groupRows.map { it.message.uid() }
        val trashPath = sessionManager.trashFolderPath
        // Deletion is permanent when the group asks for it, when no trash folder is known, or when
        // the mail is already in the trash; otherwise it is moved to the trash.
        if (permanent || trashPath.isNullOrBlank() || trashPath == folderPath) {
            // Flag 8 is "deleted"; the callback expunges the folder.
            sessionManager.mailListImapSession
                .storeFlagsByUIDOperation(folderPath, IndexSet.indexSet().also { set -> uids.forEach(set::addIndex) }, 0, 8)
                .start(DeleteOperationCallback(this, folderPath, true, groupRows, groups, onCompleted, trashPath))
            return
        }
        val accountKey = cacheAccountKey
        // The move result carries the UID mapping that deleteMessagesCoroutine receives for the
        // cache.
        ImapMessageMoveCoordinator(sessionManager.mailListImapSession, viewModelScope, folderPath, uids, trashPath)
            .start { result, error ->
                if (result == null) {
                    // A failed move stops the remaining groups and reports the error both as an
                    // event and through onCompleted(false).
                    MailAuthorizationErrors.report(error, sessionSnapshot)
                    publishDeleteFailure(error)
                    onCompleted(false)
                } else {
                    viewModelScope.launch(Dispatchers.IO) {
                        deleteMessagesCoroutine(accountKey, folderPath, trashPath, result, groupRows, groups, onCompleted)
                    }
                }
            }
    }

    /** After the expunge: drops the group from the cache, then goes on with the next group. */
    internal fun finishDeleteGroup(
        folderPath: String,
        rows: List<MailListRow>,
        groups: Iterator<Map.Entry<Pair<String, Boolean>, List<MailListRow>>>,
        onCompleted: (Boolean) -> Unit,
    ) {
        // The rows leave the list at once; the cache update and the next group follow on IO.
        removeRows(rows)
        val accountKey = cacheAccountKey
        // Calls the overload that takes the account key, captured here on the main thread.
        viewModelScope.launch(Dispatchers.IO) { finishDeleteGroup(folderPath, rows, accountKey, groups, onCompleted) }
    }

    internal fun finishDeleteOnMain(
        folderPath: String,
        rows: List<MailListRow>,
        groups: Iterator<Map.Entry<Pair<String, Boolean>, List<MailListRow>>>,
        onCompleted: (Boolean) -> Unit,
    ) {
        // The same as finishDeleteGroup, but with no cache step before the next group.
        removeRows(rows)
        deleteMessagesInFolders(groups, onCompleted)
    }

    /** Moves the rows to targetPath on the server and in the cache. */
    fun moveMessages(rows: List<MailListRow>, targetPath: String, onCompleted: (Boolean) -> Unit = {}) {
        if (rows.isEmpty() || cachedOnly || !isSessionActive()) return
        selection.clear()
        val accountKey = cacheAccountKey
        // Rows already in the target are left out, and the rest are grouped per source folder,
        // with one move per folder.
        val groups = rows.filterNot { it.folderPath == targetPath }.groupBy { it.folderPath }.entries.iterator()
        // Runs the groups one after another; each group's cache update ends before the next move
        // starts.
        fun next() {
            if (!groups.hasNext()) {
                refreshMailboxFromCache()
                onCompleted(true)
                return
            }
            val (folderPath, groupRows) = groups.next()
            ImapMessageMoveCoordinator(sessionManager.mailListImapSession, viewModelScope, folderPath, groupRows.map { it.message.uid() }, targetPath)
                .start { result, error ->
                    if (result == null) {
                        MailAuthorizationErrors.report(error, sessionSnapshot)
                        // A failure stops the remaining groups; those already moved stay moved.
                        mutableEvents.tryEmit(MailListEvent.MoveError)
                        onCompleted(false)
                        return@start
                    }
                    // The moved rows leave the list before the cache update, so the list changes
                    // as soon as the server confirms.
                    removeRows(groupRows)
                    viewModelScope.launch {
                        withContext(Dispatchers.IO) {
                            // The cache moves its entries to the target using the server's
                            // old-to-new UID mapping.
                            cacheStore.moveBatch(accountKey, folderPath, targetPath, result.uidMapping)
                        }
                        next()
                    }
                }
        }
        next()
    }

    /** Moves junk mail back to the inbox. */
    fun markSelectedMessagesNotJunk(rows: List<MailListRow>) {
        // Uses the inbox path as recorded in the session manager.
        moveMessages(rows, sessionManager.inboxFolderPath)
    }

    private fun removeRows(removed: List<MailListRow>) {
        // Rows are matched by MailKey in both lists, so a row shown in both the folder and the
        // starred view is removed from each.
        val keys = removed.map(MailKey::from).toSet()
        rows = rows.filterNot { MailKey.from(it) in keys }
        starredRows.removeAll { MailKey.from(it) in keys }
        // The total is reduced by the number of rows and kept at least 0: a total of 3 with 5 rows
        // removed gives 0. loadedUidCount is then clamped so it never exceeds it.
        totalMessageCount = (totalMessageCount - removed.size).coerceAtLeast(0)
        loadedUidCount = loadedUidCount.coerceAtMost(totalMessageCount)
        contentRevision++
        publish()
    }

    /** Reloads the folder list from the server for the folder menu. */
    fun loadFoldersForMenu() {
        if (cachedOnly || !isSessionActive()) return
        // Failures are ignored; the menu keeps the folders it already has.
        viewModelScope.launch {
            runCatching { folderCoordinator.loadFoldersSuspending(folderPresenter::toFolderItem) }
                .onSuccess { loaded ->
                    if (!isSessionActive()) return@onSuccess
                    folders = loaded
                    syncSystemFolderPaths()
                    publish()
                }
        }
    }

    /** Shows or hides the custom folders under their group entry in the folder menu. */
    fun toggleCustomFolders() {
        // Only changes the folder menu; the rows and loads are unaffected.
        showCustomFolders = !showCustomFolders
        publish()
    }

    /**
     * Opens a folder of the menu: the starred entry gathers the flagged mail of every movable
     * folder, the group entry only folds the custom folders, any other path opens that folder.
     */
    fun selectFolder(path: String) {
        // The group entry is not a folder; choosing it only folds or unfolds the custom folders.
        if (path == "__my_folder_group__") {
            toggleCustomFolders()
            return
        }
        // Reopening the open folder does nothing, but leaving the starred view for the folder that
        // was open before it does reload.
        if (path == currentFolderPath && !isShowingStarredFolder) return
        selection.clear()
        currentFolderPath = path
        // Looked up with the custom folders included, so a folder hidden in the menu still gets
        // its display name.
        currentFolderName = folderPresenter.displayFolders(folders, includeCustomFolders = true)
            .firstOrNull { it.path == path }?.displayName.orEmpty()
        isShowingInboxFolder = path == sessionManager.inboxFolderPath
        isShowingStarredFolder = path == "__starred_mail_folder__"
        rows = emptyList()
        totalMessageCount = 0
        nextCachedPage = null
        // Bumps the scroll revision so the list jumps to the top of the new folder.
        mutableUiState.value = mutableUiState.value.copy(scrollToTopRevision = mutableUiState.value.scrollToTopRevision + 1)
        if (!isShowingStarredFolder) {
            refreshMailbox()
            return
        }
        // The starred view does its own reset instead of refreshMailbox: a new generation,
        // cancelled loads, and a queue of every movable folder.
        val generation = ++requestGeneration
        loadOperations.cancelAll()
        starredRows.clear()
        starredFolderQueue.clear()
        starredFolderQueue.addAll(folderPresenter.movableFolders(folders).map { it.path })
        isMailboxLoading = true
        publish()
        loadNextStarredFolder(generation)
    }

    /** Searches the next queued folder for flagged mail; once none is left, the starred list is published. */
    internal fun loadNextStarredFolder(generation: Int) {
        // A newer generation or another session ends the chain; the rest of the queue is left in
        // place.
        if (generation != requestGeneration || !isSessionActive()) return
        val folderPath = starredFolderQueue.removeFirstOrNull()
        // An empty queue means every folder was searched, so loading ends and the starred rows are
        // published.
        if (folderPath == null) {
            isMailboxLoading = false
            publish()
            return
        }
        val search = sessionManager.mailListImapSession.searchOperation(folderPath, IMAPSearchExpression.searchFlagged())
        // Stored so the current search can be identified.
        starredSearchOperation = search
        val authRequestSnapshot = sessionManager.snapshot()
        starredLoadJob = viewModelScope.launch {
            StarredFolderLoader(this@MailListViewModel, search, generation, folderPath, authRequestSnapshot)()
        }
    }

    /** Drops a message that the detail screen deleted or moved away. */
    fun removeDeletedMessage(messageUid: Long) {
        // Matches on UID alone, across both lists, so a same-UID row in another folder would also
        // be removed; distinctBy removes each key once.
        removeRows((rows + starredRows).filter { it.message.uid() == messageUid }.distinctBy(MailKey::from))
    }

    /** Mirrors a star change made on the detail screen; flag 4 is "flagged". */
    fun updateStarredMessage(messageUid: Long, starred: Boolean) {
        (rows + starredRows).filter { it.message.uid() == messageUid }.forEach { row ->
            val flags = if (starred) row.message.flags() or 4 else row.message.flags() and 4.inv()
            row.message.setFlags(flags)
            row.message.setOriginalFlags(flags)
        }
        // Unstarring drops the message from the starred view, while starring adds nothing to it.
        if (!starred) starredRows.removeAll { it.message.uid() == messageUid }
        contentRevision++
        publish()
    }

    /** Mirrors a read change made on the detail screen; flag 1 is "seen". */
    fun updateReadMessage(messageUid: Long, read: Boolean, folderPath: String) {
        (rows + starredRows).filter { it.message.uid() == messageUid && it.folderPath == folderPath }
            .distinctBy { it.message }
            .forEach { row ->
                if (isUnread(row) == read && folderPath == sessionManager.inboxFolderPath) {
                    // Kept at 0 or more.
                    inboxUnreadCount = (inboxUnreadCount + if (read) -1 else 1).coerceAtLeast(0)
                    EmailInboxBadge.update(sessionSnapshot, inboxUnreadCount)
                }
                val flags = if (read) row.message.flags() or 1 else row.message.flags() and 1.inv()
                row.message.setFlags(flags)
                row.message.setOriginalFlags(flags)
            }
        // Bumped even when no row matched.
        unreadStateRevision++
        contentRevision++
        publish()
    }

    /** Marks the sent message that a read receipt answered, as the detail screen found it. */
    fun updateReadReceiptMessage(messageId: String) {
        // Both sides are normalized before comparing, so differently formatted copies of the same
        // Message-ID match.
        val normalized = normalizeMessageId(messageId)
        rows.filter { normalizeMessageId(it.message.header()?.messageID().orEmpty()) == normalized }.forEach { row ->
            row.message.setCustomFlags((row.message.customFlags().orEmpty() + "\$MDNReceived").distinct())
        }
        contentRevision++
        publish()
    }

    /** Refetches the page's headers in ever smaller ranges after a parse error, to isolate the bad UIDs. */
    internal fun retryParsedHeaders(generation: Int, folderPath: String, pageUids: IndexSet, append: Boolean) {
        // The retry starts from one range covering the whole page, from index 0 to the page's
        // size.
        val total = pageUids.count()
        loadOperations.fetchJob = viewModelScope.launch {
            // Calls the top-level function of the same name, qualified so it doesn't resolve to
            // this method.
            com.android.steadywork.email.original.presentation.viewmodel.retryParsedHeaders(
                this@MailListViewModel, java.util.ArrayDeque(listOf(0 to total)), generation, folderPath, pageUids,
                mutableListOf(), mutableListOf(), total, append, sessionManager.snapshot(),
            )
        }
    }

    internal fun finishClear(onCompleted: (Boolean) -> Unit) = MailListFinishClear(this, onCompleted).finish()

    /**
     * Returns the rows of the given list that are selected.
     */
    fun selectedRows(rows: List<MailListRow>): List<MailListRow> = selection.selectedRows(rows)

    fun toggleMessageSelection(row: MailListRow) = selection.toggle(row)

    /**
     * Selects or clears every row currently published, so rows not loaded yet are never selected.
     */
    fun setAllMessagesSelected(selected: Boolean) = selection.setAllSelected(mutableUiState.value.rows, selected)

    fun clearMessageSelection() = selection.clear()

    override fun onCleared() {
        // Stops server work and monitoring when the view model is destroyed; jobs in
        // viewModelScope end with the scope as well.
        loadOperations.cancelAll()
        syncCoordinator.stop()
    }

    private suspend fun markAllReadSearch(
        searchOperation: IMAPSearchOperation,
        folderPath: String,
        authRequestSnapshot: MailSessionSnapshot,
    ) {
        try {
            val uids = awaitMailCoreOperation(
                operationName = "mark all read UID search",
                start = { completion -> searchOperation.start(completion) },
                cancel = { searchOperation.cancel() },
                onFailure = { exception ->
                    MailAuthorizationErrors.report(
                        e = exception,
                        snapshot = authRequestSnapshot,
                    )
                },
                result = { searchOperation.uids() ?: IndexSet.indexSet() },
            )
            // A newer mark-all request replaced this one, or the session changed, so the result is
            // dropped.
            if (
                actionOperations.markAllReadSearchOperation !== searchOperation ||
                !isSessionActive()
            ) return
            actionOperations.markAllReadSearchOperation = null
            actionOperations.markAllReadSearchJob = null
            // With no unread mail, nothing is sent to the server and the list is reloaded from the
            // cache.
            if (uids.count() == 0) {
                refreshMailboxFromCache()
                return
            }

            // Request kind 0 adds the flags; flag 1 is "seen".
            actionOperations.markAllReadOperation = sessionManager
                .mailListImapSession
                .storeFlagsByUIDOperation(
                    folderPath,
                    uids,
                    0,
                    1,
                    java.util.ArrayList(),
                )
            actionOperations.markAllReadOperation?.start(
                object : OperationCallback {
                    // The callback takes its own snapshot when it is created, shadowing the
                    // parameter, so failures are reported against the session current at that
                    // moment.
                    private val authRequestSnapshot = MailSessionManager.snapshot()
                    override fun succeeded() {
                        // The folder was left meanwhile, so the local rows, counts and cache are
                        // left untouched.
                        if (folderPath != currentFolderPath) return
                        // Only loaded rows of the folder are updated here; the cache batch below
                        // covers every unread UID.
                        val folderRows = rows.filter { it.folderPath == folderPath }
                        for (row in folderRows) {
                            val flags = row.message.flags() or 1
                            row.message.setFlags(flags)
                            row.message.setOriginalFlags(flags)
                        }
                        unreadStateRevision++
                        currentFolderUnreadUids = IndexSet.indexSet()
                        currentFolderUnreadCount = 0
                        if (folderPath == sessionManager.inboxFolderPath) {
                            inboxUnreadCount = 0
                            EmailInboxBadge.update(sessionSnapshot, 0)
                        }
                        contentRevision++
                        publish()
                        val accountKey = cacheAccountKey()
                        viewModelScope.launch(Dispatchers.IO) {
                            cacheStore.markAsReadBatch(
                                accountKey,
                                folderPath,
                                uids.allRanges().flatMap { range -> (range.location..range.location + range.length).toList() },
                            )
                            withContext(Dispatchers.Main.immediate) {
                                // Reloads from the cache only if the folder is still open after
                                // the IO write.
                                if (folderPath == currentFolderPath) refreshMailboxFromCache()
                            }
                        }
                    }

                    override fun failed(error: MailException) {
                        // The failure is reported for authorization handling and the slot is cleared.
                        actionOperations.markAllReadOperation = null
                        MailAuthorizationErrors.report(error, authRequestSnapshot)
                    }
                },
            )
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Only the still-current search clears its slots and reports; a superseded search
            // fails silently.
            if (actionOperations.markAllReadSearchOperation !== searchOperation) return
            actionOperations.markAllReadSearchOperation = null
            actionOperations.markAllReadSearchJob = null
            MailAuthorizationErrors.report(
                e = error as? MailException,
                snapshot = authRequestSnapshot,
            )
        }
    }

    private suspend fun markSelectedMessagesCache(
        flag: Int,
        accountKey: String,
        folderPath: String,
        uids: List<Long>,
        enabled: Boolean,
        groups: Iterator<Map.Entry<String, List<MailListRow>>>,
        reloadAfterReadChange: Ref.BooleanRef,
        onCompleted: (Boolean) -> Unit,
    ) {
        // Flag 4 is "flagged" (starred); anything else toggles the read state.
        if (flag == 4) {
            // Stars are set or cleared; read state is untouched on this branch.
            cacheStore.updateStarredBatch(accountKey, folderPath, uids, enabled)
        } else if (enabled) {
            cacheStore.markAsReadBatch(accountKey, folderPath, uids)
        } else {
            cacheStore.markAsUnreadBatch(accountKey, folderPath, uids)
        }

        // Goes back to the main thread before touching the rows or starting the next group's
        // server call.
        withContext(Dispatchers.Main.immediate) {
            processNext(
                groups,
                reloadAfterReadChange,
                onCompleted,
                enabled,
                flag,
            )
        }
    }

    companion object {
        /**
         * Rows per page, for both server fetches and cache pages.
         */
        const val PAGE_SIZE = 20
        /** Request kind bit mask of the list's header fetch, as the mail search uses. */
        const val LIST_REQUEST_KIND = 523
    }
}

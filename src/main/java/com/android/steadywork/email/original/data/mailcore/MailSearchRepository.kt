/*
 * Searches one account's mail by combining a local cache lookup with IMAP searches through
 * MailCore. For corporate accounts filtered by a participant, it queries a correspondence service
 * instead. search returns cached rows first through onSnapshot. For a plain query it stops there
 * with canLoadMore set and records the cached keys, so loadRemotePage can later search every
 * folder over IMAP, drop UIDs already shown, and page through the sorted matches. Conversation
 * searches instead fetch remote rows directly, merge them with local rows and refresh their bodies
 * in batches, writing the results back to the cache. The remote* fields and localMatchKeys are
 * paging state shared between search and loadRemotePage, so search must run first with the same
 * conditions, and each remote step rechecks that the session snapshot is still current.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.common.MailDateTimeKt.effectiveMailDate
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.mailgate.WMailCorrespondenceRepository
import com.android.steadywork.email.original.data.local.CachedMail
import com.android.steadywork.email.original.data.local.CachedMailBody
import com.android.steadywork.email.original.data.local.MailCacheStore
import com.android.steadywork.email.original.presentation.viewmodel.MailKey
import com.android.steadywork.email.original.presentation.viewmodel.MailListCacheLoader
import com.android.steadywork.email.original.presentation.viewmodel.MailListPreviewSanitizer
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchConditions
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchResult
import com.libmailcore.IMAPMessage
import com.libmailcore.IMAPNamespace
import com.libmailcore.IMAPSearchExpression
import com.libmailcore.IndexSet
import com.libmailcore.MailException
import com.libmailcore.Operation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException

/**
 * Bound to one session snapshot. Every result is checked against MailSessionManager before use, so
 * work from a replaced session fails with IllegalStateException instead of producing rows.
 */
class MailSearchRepository(
    private val snapshot: MailSessionSnapshot,
    internal val cacheStore: MailCacheStore,
    private val correspondenceRepository: WMailCorrespondenceRepository? = null
) {
    /**
     * Read once at construction and used as the prefix of every cache key this instance builds.
     */
    private val hostCacheNamespace: String = MyApplication.ownerNamespace
    /**
     * Conditions that the current remote paging state belongs to. loadRemotePage refuses any other
     * conditions.
     */
    private var remoteSearchConditions: MailSearchConditions? = null
    /**
     * Kept sorted by folder path, then by descending UID. remoteOffset is the index where the next
     * page starts.
     */
    private var remoteMatches: List<RemoteSearchMatch> = emptyList()
    private var remoteOffset: Int = 0
    /**
     * Null means remote matches are not prepared yet for these conditions. An empty list means
     * they are prepared with no failed folders. A non-empty list names folders to search again
     * once the current matches run out.
     */
    private var remoteFoldersToRetry: List<String>? = null
    /**
     * Keys of the rows that search already returned from the cache. prepareRemoteSearch leaves
     * these out, so remote pages do not repeat them.
     */
    private var localMatchKeys: Set<MailKey> = emptySet()

    data class RemoteSearchMatch(val folderPath: String, val uid: Long)

    /**
     * Runs a MailCore operation as a suspend call: cancelling the coroutine cancels the operation,
     * and authorization failures are reported. The result is read only after the session and lock
     * are checked again, so a result that arrives after a session switch or lock throws rather
     * than being returned.
     */
    private suspend fun <T> await(operation: Operation, action: () -> T): T {
        return awaitMailCoreOperation(
            "mail search",
            operation::start,
            operation::cancel,
            { MailAuthorizationErrors.report(it, MailSessionManager.snapshot()) },
            {
                checkSearchAllowed()
                check(!MailSessionManager.isAccountLocked)
                action()
            }
        )
    }

    internal fun cacheAccountKey(): String = "$hostCacheNamespace:${snapshot.accountEmail.trim().lowercase()}"

    /**
     * Joins every searchable field with spaces. Without a body, the two body entries are empty
     * strings, and the extra spaces do not affect the substring checks in matchesQuery.
     */
    private fun cachedSearchText(
        mail: CachedMail,
        body: CachedMailBody? = null
    ): String {
        return listOf(
            mail.senderName,
            mail.senderMailbox,
            mail.toRecipients,
            mail.ccRecipients,
            mail.bccRecipients,
            mail.subject,
            mail.preview,
            body?.let { MailDisplayTextResolver.plainBody(it.plainTextBody) }.orEmpty(),
            body?.let { MailDisplayTextResolver.htmlPreview(it.htmlBody) }.orEmpty()
        ).joinToString(" ")
    }

    /**
     * Throws IllegalStateException once the session this repository was built for is no longer
     * current.
     */
    internal fun checkSearchAllowed() {
        check(MailSessionManager.isCurrent(snapshot))
    }

    /**
     * Fetches headers for the given UIDs in one operation and builds rows with cached previews. It
     * keeps only rows involving the participant, then, when a query is set, keeps only rows that
     * verifyRemoteMatch confirms.
     */
    private suspend fun fetchRows(
        folderPath: String,
        uids: List<Long>,
        conditions: MailSearchConditions = MailSearchConditions()
    ): List<MailListRow> {
        // Stops before starting a network operation if the coroutine has already been cancelled.
        currentCoroutineContext().ensureActive()
        val uidSet = IndexSet.indexSet().apply { uids.forEach { addIndex(it) } }
        // Request kind bit mask for the message list fetch.
        val fetchOperation = snapshot.mailListSession.fetchMessagesByUIDOperation(
            folderPath,
            523,
            uidSet
        )
        // These headers must be requested explicitly, so header readers such as scheduledAtMillis
        // can find them on the fetched messages.
        fetchOperation.setExtraHeaders(
            listOf(
                "X-WMail-Scheduled-Date",
                "X-WMail-Attachments",
                "X-HZYT-Mail-SendFail"
            )
        )
        val messages = await(fetchOperation) {
            fetchOperation.messages().orEmpty()
        }
        // One batched cache lookup per fetch, keyed by UID, run off the caller's dispatcher.
        val localRows = withContext(Dispatchers.Default) {
            checkSearchAllowed()
            val cachedByUid = cacheStore.findByUids(
                cacheAccountKey(),
                folderPath,
                messages.map { it.uid() }
            )
            messages
                .filter {
                    // An empty participant keeps every fetched message.
                    conditions.participantEmail.isEmpty() ||
                        matchesConversation(it, conditions.participantEmail)
                }
                .map { message ->
                    val cached = cachedByUid[message.uid()]
                    // hasBody is true only when the cache already holds a non-blank preview.
                    // bodyResolved starts false, and only refreshSearchBody sets it to true.
                    MailListRow(
                        message = message,
                        preview = cached?.let { MailListCacheLoader.cachedPreview(it) }.orEmpty(),
                        attachments = MailBodyRenderer.extractRemoteAttachmentNames(message.header()),
                        folderPath = folderPath,
                        scheduledAtMillis = scheduledAtMillis(message, folderPath),
                        hasBody = cached?.preview?.isNotBlank() == true,
                        bodyResolved = false
                    )
                }
        }
        // Rows whose content does not contain the query terms are dropped.
        return withContext(Dispatchers.Default) {
            // A blank query skips verification, which avoids a possible body download per row.
            if (conditions.query.isBlank()) {
                localRows
            } else {
                // Rows are verified one after another, and each may wait up to the body timeout,
                // so a large batch can take a long time.
                localRows.mapNotNull { verifyRemoteMatch(it, conditions.query) }
            }
        }
    }

    /**
     * Passes the sender mailbox and every To, Cc and Bcc mailbox. A message without a header
     * yields an empty sender and an empty recipient list.
     */
    private fun matchesConversation(message: IMAPMessage, participantEmail: String): Boolean {
        val header = message.header()
        return MailConversationMatcher.matches(
            snapshot.accountEmail,
            participantEmail,
            header?.from()?.mailbox().orEmpty(),
            (
                header?.to().orEmpty() + header?.cc().orEmpty() + header?.bcc().orEmpty()
                ).map { it.mailbox().orEmpty() }
        )
    }

    /**
     * Every whitespace-separated term must occur somewhere in the text, ignoring case. For
     * example, "Foo  bar" matches "foo-bar baz". A blank query produces no terms, so all() returns
     * true.
     */
    private fun matchesQuery(
        query: String,
        text: String
    ): Boolean {
        val normalizedText = text.lowercase(Locale.ROOT)
        return query.trim().split(Regex("\\s+"))
            .filter(String::isNotBlank)
            .all { normalizedText.contains(it.lowercase(Locale.ROOT)) }
    }

    /**
     * Secondary rows come first and the filter keeps the first row per folder and UID, so on a
     * clash the secondary row wins. search passes remote rows as secondary, which replaces cached
     * rows with freshly fetched ones.
     */
    internal fun mergeRows(
        primary: List<MailListRow>,
        secondary: List<MailListRow>
    ): List<MailListRow> {
        val keys = hashSetOf<Pair<String, Long>>()
        return (secondary + primary)
            .filter { keys.add(it.folderPath to it.message.uid()) }
            .sortRows()
    }

    /**
     * Builds the IMAP search expression: the content query (or everything when the query is
     * empty), ANDed with unread when unreadOnly is set, then ANDed with a participant clause.
     */
    private fun toExpression(conditions: MailSearchConditions): IMAPSearchExpression {
        val text = if (conditions.query.isEmpty()) {
            IMAPSearchExpression.searchAll()
        } else {
            IMAPSearchExpression.searchContent(conditions.query)
        }
        val textUnread = if (conditions.unreadOnly) {
            IMAPSearchExpression.searchAnd(text, IMAPSearchExpression.searchUnread())
        } else text
        if (conditions.participantEmail.isEmpty()) return textUnread
        val target = conditions.participantEmail.trim().removePrefix("<").removeSuffix(">")
        val account = snapshot.accountEmail.trim().removePrefix("<").removeSuffix(">")
        // Searching the account's own address means mail sent to oneself. Any other participant
        // means mail from the account to them, or from them to the account.
        val participantExpression = if (target.equals(account, true)) {
            IMAPSearchExpression.searchAnd(
                IMAPSearchExpression.searchFrom(account),
                IMAPSearchExpression.searchRecipient(account)
            )
        } else {
            IMAPSearchExpression.searchOr(
                IMAPSearchExpression.searchAnd(
                    IMAPSearchExpression.searchFrom(account),
                    IMAPSearchExpression.searchRecipient(target)
                ),
                IMAPSearchExpression.searchAnd(
                    IMAPSearchExpression.searchFrom(target),
                    IMAPSearchExpression.searchRecipient(account)
                )
            )
        }
        return IMAPSearchExpression.searchAnd(textUnread, participantExpression)
    }

    /**
     * Uses the repository passed in, not the one given to the constructor, and requires a
     * participant.
     */
    suspend fun loadConversationPage(
        repository: WMailCorrespondenceRepository,
        conditions: MailSearchConditions,
        page: Int
    ): MailSearchResult {
        check(conditions.participantEmail.isNotEmpty())
        return searchCorporateCorrespondencePage(repository, conditions, page)
    }

    /**
     * Lists every folder and skips those with flag bit 4 set. When unreadOnly is set, it also
     * skips folders with any bit of 0x220 set, plus the sent and drafts paths. Blank and duplicate
     * paths are dropped.
     */
    private suspend fun remoteSearchFolders(
        conditions: MailSearchConditions
    ): List<String> {
        val operation = snapshot.mailListSession.fetchAllFoldersOperation()
        return await(operation) {
            operation.folders().orEmpty()
                .filterNot { (it.flags() and 4) != 0 }
                .filterNot {
                    conditions.unreadOnly && (it.flags() and 0x220) != 0
                }
                .map { it.path() }
                .filter { it.isNotBlank() }
                .distinct()
                .filterNot {
                    conditions.unreadOnly &&
                        (it == snapshot.sentFolderPath || it == snapshot.draftsFolderPath)
                }
        }
    }

    /**
     * Compares against MailSessionManager's drafts path rather than the snapshot's. Messages
     * outside that folder never get a scheduled time.
     */
    private fun scheduledAtMillis(
        message: IMAPMessage,
        folderPath: String
    ): Long? {
        if (folderPath != MailSessionManager.draftsFolderPath) return null
        val value = message.header()?.extraHeaderValueForName("X-WMail-Scheduled-Date") ?: return null
        // The header value is read as local time in the Asia/Shanghai zone. Any parse failure
        // yields null instead of an exception.
        return runCatching {
            SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss",
                Locale.ROOT
            ).apply {
                timeZone = TimeZone.getTimeZone("Asia/Shanghai")
            }.parse(value.trim())?.time
        }.getOrNull()
    }

    /**
     * Entry point for a new search. It rejects invalid or empty conditions and throws if the
     * session is stale or has no account email.
     */
    suspend fun search(
        conditions: MailSearchConditions,
        onSnapshot: suspend (List<MailListRow>) -> Unit = {},
        isExhaustive: Boolean = true
    ): MailSearchResult {
        checkSearchAllowed()
        require(conditions.isValid())
        require(!conditions.isEmpty())
        check(snapshot.accountEmail.isNotBlank())
        // The correspondence service is used only when it was supplied, the account is corporate,
        // and a participant is given.
        val corporateCorrespondence =
            correspondenceRepository != null &&
                snapshot.accountKind == EmailAccountKind.CORPORATE &&
                    conditions.participantEmail.isNotEmpty()
        // Paging state is reset only for plain searches. Conversation searches leave any earlier
        // remote paging untouched.
        if (!corporateCorrespondence && conditions.participantEmail.isEmpty()) {
            remoteSearchConditions = conditions
            remoteMatches = emptyList()
            remoteOffset = 0
            remoteFoldersToRetry = null
            localMatchKeys = emptySet()
        }
        // A corporate search on an unlocked account skips the cache because the server page
        // replaces it. When locked, it falls through to the cached conversation search. Any
        // failure other than cancellation yields no local rows.
        val localRows = try {
            when {
                corporateCorrespondence && !MailSessionManager.isAccountLocked -> emptyList()
                conditions.participantEmail.isNotEmpty() -> searchLocalConversation(conditions)
                else -> searchLocal(conditions)
            }
        } catch (failure: CancellationException) {
            throw failure
        } catch (failure: Exception) {
            emptyList()
        }
        val localRowsAvailable = localRows.isNotEmpty()
        if (localRowsAvailable) onSnapshot(localRows)
        // Non-exhaustive requests and locked accounts get only cached rows, with no further
        // paging.
        if (!isExhaustive || MailSessionManager.isAccountLocked) {
            return MailSearchResult(localRows)
        }
        // Plain searches end here. Further results come from loadRemotePage, which excludes the
        // keys recorded now.
        if (corporateCorrespondence.not() &&
            conditions.participantEmail.isEmpty()
        ) {
            localMatchKeys = localRows.mapTo(LinkedHashSet()) { MailKey.from(it) }
            return MailSearchResult(localRows, canLoadMore = true)
        }
        val rows: List<MailListRow>
        val hasMore: Boolean
        // Only the first server page is loaded here. Later pages come from loadConversationPage.
        if (corporateCorrespondence) {
            val page = searchCorporateCorrespondencePage(
                checkNotNull(correspondenceRepository),
                conditions,
                page = 1
            )
            hasMore = page.canLoadMore
            rows = page.rows
            onSnapshot(rows)
        } else {
            // Intermediate remote batches are merged with local rows, so the caller always sees
            // the combined list.
            rows = mergeRows(
                localRows,
                searchRemote(conditions) { remoteRows ->
                    onSnapshot(mergeRows(localRows, remoteRows))
                }
            )
            // searchRemote walks every matching UID, so nothing is left to page.
            hasMore = false
        }
        if (rows.isEmpty()) return MailSearchResult(emptyList(), hasMore)
        onSnapshot(rows)
        // Corporate rows already carry server previews and attachments, so their bodies are not
        // refreshed.
        if (corporateCorrespondence) return MailSearchResult(rows, hasMore)
        val refreshed = refreshRows(rows, onSnapshot)
        return MailSearchResult(refreshed, hasMore)
    }

    /**
     * Confirms that a server hit really contains the query. It first checks visible header text,
     * the preview, attachment names and any cached metadata and body. It downloads the body only
     * when no cached body exists, and returns null when the text still does not match.
     */
    internal suspend fun verifyRemoteMatch(
        row: MailListRow,
        query: String
    ): MailListRow? {
        val header = row.message.header()
        val visibleText = listOf(
            header?.subject().orEmpty(),
            header?.from()?.displayName().orEmpty(),
            header?.from()?.mailbox().orEmpty(),
            (header?.to().orEmpty() + header?.cc().orEmpty() + header?.bcc().orEmpty())
                .joinToString(" ") { "${it.displayName().orEmpty()} ${it.mailbox().orEmpty()}" },
            row.preview,
            row.attachments.joinToString(" ")
        ).joinToString(" ")
        val metadata = withContext(Dispatchers.Default) {
            cacheStore.find(cacheAccountKey(), row.folderPath, row.message.uid())
        }?.let { cachedSearchText(it) }.orEmpty()
        val cachedBody = withContext(Dispatchers.Default) {
            cacheStore.findBodyCache(cacheAccountKey(), row.folderPath, row.message.uid())
        }?.let {
            "${MailDisplayTextResolver.plainBody(it.plainTextBody).orEmpty()} " +
                MailDisplayTextResolver.htmlPreview(it.htmlBody).orEmpty()
        }
        val remoteText = "$metadata ${cachedBody.orEmpty()}"
        val searchText = "$visibleText $remoteText"
        if (matchesQuery(query, searchText)) return row
        // A cached body has already been checked above, so a miss here is final.
        if (cachedBody != null) return null
        checkSearchAllowed()
        val operation = snapshot.mailBodySession.fetchParsedMessageByUIDOperation(
            row.folderPath,
            row.message.uid(),
            true
        ) ?: return null
        // After a 30 second timeout or an empty parse, the row is dropped rather than kept
        // unverified.
        val parser = withTimeoutOrNull(BODY_REFRESH_TIMEOUT_MILLIS) {
            await(operation) { operation.parser() }
        } ?: return null
        checkSearchAllowed()
        return row.takeIf { matchesQuery(query, "$searchText ${MailBodyRenderer.renderPlainTextBody(parser)}") }
    }

    /**
     * Full-text search over the cached mail of all folders. With unreadOnly, a message is kept
     * only when bit 1 is clear in both its current and original flags. Sent and drafts folders are
     * excluded as well.
     */
    private suspend fun searchLocal(conditions: MailSearchConditions): List<MailListRow> {
        return withContext(Dispatchers.Default) {
            checkSearchAllowed()
            cacheStore.searchAllFolders(cacheAccountKey(), conditions.query).asSequence()
                .filter { !conditions.unreadOnly || ((it.flags or it.originalFlags) and 1) == 0 }
                .filterNot {
                    conditions.unreadOnly &&
                        (it.folderPath == snapshot.sentFolderPath || it.folderPath == snapshot.draftsFolderPath)
                }
                .map(MailListCacheLoader.Companion::toMailListRow)
                .toList()
                .also { checkSearchAllowed() }
                .sortRows()
        }
    }

    /**
     * Cached conversation lookup for the account and participant, filtered by unread state and by
     * the query. The resulting rows are checked again with matchesConversation against their
     * headers.
     */
    private suspend fun searchLocalConversation(conditions: MailSearchConditions): List<MailListRow> =
        withContext(Dispatchers.Default) {
            checkSearchAllowed()
            cacheStore.searchConversationAllFolders(
                cacheAccountKey(),
                snapshot.accountEmail,
                conditions.participantEmail
            ).asSequence()
                .filter { !conditions.unreadOnly || ((it.flags or it.originalFlags) and 1) == 0 }
                .filterNot {
                    conditions.unreadOnly &&
                        (it.folderPath == snapshot.sentFolderPath || it.folderPath == snapshot.draftsFolderPath)
                }
                .filter {
                    conditions.query.isBlank() ||
                        matchesQuery(
                            conditions.query,
                            cachedSearchText(
                                it,
                                cacheStore.findBodyCache(cacheAccountKey(), it.folderPath, it.uid)
                            )
                        )
                }
                .map(MailListCacheLoader.Companion::toMailListRow)
                .filter { matchesConversation(it.message, conditions.participantEmail) }
                .toList()
                .also { checkSearchAllowed() }
                .sortRows()
        }

    /**
     * Searches every listed folder in turn and fetches the matches in batches of 50. After each
     * batch, the caller receives the sorted rows found so far. Sent and drafts are skipped inside
     * the loop for unread searches.
     */
    private suspend fun searchRemote(
        conditions: MailSearchConditions,
        onSnapshot: suspend (List<MailListRow>) -> Unit = {}
    ): List<MailListRow> {
        checkSearchAllowed()
        check(!MailSessionManager.isAccountLocked)
        val allFoldersOperation = snapshot.mailListSession.fetchAllFoldersOperation()
        val folders = await(allFoldersOperation) {
            allFoldersOperation.folders().orEmpty()
                .filterNot { (it.flags() and 4) != 0 }
                .filterNot {
                    conditions.unreadOnly && (it.flags() and 0x220) != 0
                }
                .map { it.path() }
                .filter { it.isNotBlank() }
                .distinct()
        }
        val rows = mutableListOf<MailListRow>()
        for (folder in folders) {
            currentCoroutineContext().ensureActive()
            check(MailSessionManager.isCurrent(snapshot))
            if (conditions.unreadOnly &&
                (folder == snapshot.sentFolderPath || folder == snapshot.draftsFolderPath)
            ) {
                continue
            }
            val searchOperation = snapshot.mailListSession.searchOperation(folder, toExpression(conditions))
            val folderRows = mutableListOf<Long>()
            val uids = await(searchOperation) { searchOperation.uids() }
            for (range in uids.allRanges().orEmpty()) {
                val start = range.location
                val length = range.length
                // A MailCore range covers its location plus length more UIDs, so location 100 with
                // length 2 gives 100, 101 and 102. An unbounded length is reduced, so the last UID
                // is exactly Long.MAX_VALUE and does not overflow.
                val count = if (length == Long.MAX_VALUE) length - start + 1 else length + 1
                for (index in 0L until count) {
                    folderRows += start + index
                    // Flushes a full batch, so a single fetch never asks for more than 50 UIDs.
                    if (folderRows.size == FETCH_BATCH_SIZE) {
                        rows += fetchRows(folder, folderRows.toList(), conditions)
                        onSnapshot(rows.sortRows())
                        folderRows.clear()
                    }
                }
            }
            // Fetches whatever is left of the folder after its last full batch.
            if (folderRows.isNotEmpty()) {
                rows += fetchRows(folder, folderRows, conditions)
                onSnapshot(rows.sortRows())
            }
        }
        return rows.sortRows()
    }

    private suspend fun prepareRemoteSearch(
        conditions: MailSearchConditions,
        foldersToRetry: List<String>?
    ) {
        // On a retry, only the folders that failed earlier are searched. A failure to list the
        // folders is logged and passed up.
        val folders = foldersToRetry ?: try {
            remoteSearchFolders(conditions)
        } catch (error: MailException) {
            MailDebugLogger.w("MailSearch", "IMAP folder listing failed (code=${error.errorCode()})")
            throw error
        }
        val matches = ArrayList<RemoteSearchMatch>()
        val retryFolders = ArrayList<String>()
        var firstError: MailException? = null
        for (folder in folders) {
            currentCoroutineContext().ensureActive()
            checkSearchAllowed()
            val searchOperation = snapshot.mailListSession.searchOperation(folder, toExpression(conditions))
            val ranges = try {
                await(searchOperation) { searchOperation.uids()?.allRanges().orEmpty() }
            } catch (error: MailException) {
                MailDebugLogger.w("MailSearch", "IMAP folder search failed (code=${error.errorCode()})")
                when (error.errorCode()) {
                    // A folder failing with code 11 is skipped without being retried.
                    11 -> Unit
                    // These folders are searched again when the next page is requested.
                    19, 32 -> {
                        retryFolders += folder
                        if (firstError == null) firstError = error
                    }
                    else -> throw error
                }
                continue
            }
            for (range in ranges) {
                var length = range.length
                // Same range expansion as in searchRemote: location 10 with length 2 yields UIDs
                // 10, 11 and 12.
                if (length == Long.MAX_VALUE) length -= range.location
                for (offset in 0L until length + 1L) {
                    val uid = range.location + offset
                    // UIDs already returned from the cache are left out of the remote matches.
                    if (!localMatchKeys.contains(MailKey(folder, uid))) {
                        matches += RemoteSearchMatch(folder, uid)
                    }
                }
            }
        }
        currentCoroutineContext().ensureActive()
        checkSearchAllowed()
        // This replaces the previous matches, so after a retry the pages contain only the retried
        // folders' hits. Within a folder, higher UIDs come first.
        remoteMatches = matches.sortedWith(
            compareBy<RemoteSearchMatch> { it.folderPath }.thenByDescending { it.uid }
        )
        remoteOffset = 0
        remoteFoldersToRetry = retryFolders
        // An error is thrown only when nothing matched and some folder failed with a retryable
        // code. A partial success returns normally and keeps the failed folders for later.
        if (matches.isEmpty() && firstError != null) throw firstError
    }

    /**
     * Returns the next page of up to 30 remote matches. A locked account gets an empty page with
     * no further paging.
     */
    suspend fun loadRemotePage(conditions: MailSearchConditions): MailSearchResult {
        checkSearchAllowed()
        if (MailSessionManager.isAccountLocked) return MailSearchResult(emptyList())
        check(remoteSearchConditions == conditions)
        // Matches are prepared on the first call, and again once all matches are used while failed
        // folders remain.
        if (remoteFoldersToRetry == null ||
            (remoteOffset == remoteMatches.size && remoteFoldersToRetry.orEmpty().isNotEmpty())
        ) {
            prepareRemoteSearch(conditions, remoteFoldersToRetry)
        }
        // For example, with 45 matches and offset 30, the page ends at 30 + min(30, 15) = 45.
        val nextOffset = minOf(REMOTE_SEARCH_PAGE_SIZE, remoteMatches.size - remoteOffset)
            .let { remoteOffset + it }
        val page = remoteMatches.subList(remoteOffset, nextOffset)
        // Pages are fetched per folder without the query or participant, so rows are not verified
        // again. A fetch failing with code 11 drops that folder's part of the page.
        val rows = page.groupBy { it.folderPath }.flatMap { (folder, matches) ->
            try {
                fetchRows(folder, matches.map { it.uid })
            } catch (error: MailException) {
                MailDebugLogger.w(
                    "MailSearch",
                    "IMAP fetch failed (code=${error.errorCode()})"
                )
                if (error.errorCode() == 11) emptyList() else throw error
            }
        }
        currentCoroutineContext().ensureActive()
        checkSearchAllowed()
        // The offset advances only after every fetch succeeds, so a thrown error leaves the same
        // page to be requested again.
        remoteOffset = nextOffset
        MailDebugLogger.d("MailSearch", "IMAP search page loaded (uids=${page.size}, rows=${rows.size})")
        // More pages remain while matches are left or failed folders are waiting to be searched
        // again.
        val hasMore = remoteOffset < remoteMatches.size ||
            (remoteFoldersToRetry?.isNotEmpty() == true)
        return MailSearchResult(rows.sortRows(), hasMore)
    }

    /**
     * Fetches one page from the correspondence service, maps its folder names to IMAP paths, and
     * fetches the real rows over IMAP. The server's preview and attachment names replace the IMAP
     * ones when present.
     */
    private suspend fun searchCorporateCorrespondencePage(
        repository: WMailCorrespondenceRepository,
        conditions: MailSearchConditions,
        page: Int
    ): MailSearchResult {
        val rows = linkedMapOf<MailKey, MailListRow>()
        // Paths are built with an empty prefix and '/' as the delimiter. Only INBOX, in any case,
        // maps to the snapshot's own inbox path.
        val namespace = IMAPNamespace.namespaceWithPrefix("", '/')
        val folderMap = linkedMapOf<String, String>()
        currentCoroutineContext().ensureActive()
        checkSearchAllowed()
        check(!MailSessionManager.isAccountLocked)
        val response = repository.query(
            snapshot.accountEmail,
            conditions.participantEmail.removePrefix("<").removeSuffix(">").trim(),
            page,
            conditions.query.takeIf { it.isNotBlank() },
            conditions.unreadOnly
        )
        checkSearchAllowed()
        check(!MailSessionManager.isAccountLocked)
        val serverKeys = response.items.map { message ->
            val folderPath = folderMap.getOrPut(message.folder) {
                if (message.folder.equals("INBOX", ignoreCase = true)) {
                    snapshot.inboxFolderPath
                } else {
                    namespace.pathForComponents(listOf(message.folder))
                }
            }
            MailKey(folderPath, message.uid) to message
        }
        // Fetches each folder's distinct UIDs in batches of 50. Server items whose UID returns no
        // IMAP row are silently left out.
        val localRowsByKey = serverKeys.groupBy({ it.first.folderPath }, { it.first.uid })
            .flatMap { (folder, uids) ->
                uids.distinct().chunked(FETCH_BATCH_SIZE).flatMap { fetchRows(folder, it) }
            }
            .associateBy { MailKey.from(it) }
        // Rows keep the server's order. A repeated key overwrites the earlier row but keeps its
        // position.
        serverKeys.forEach { (key, serverMessage) ->
            val row = localRowsByKey[key] ?: return@forEach
            val preview = MailListPreviewSanitizer.sanitize(
                serverMessage.textBody.orEmpty()
            )
            rows[key] = row.copy(
                preview = preview.ifBlank { row.preview },
                attachments = serverMessage.attachmentNames.orEmpty()
                    .map(MailDisplayTextResolver::decodeFilename)
                    .ifEmpty { row.attachments },
                hasBody = row.hasBody || preview.isNotBlank()
            )
        }
        // Uses Long arithmetic: for example, page 2 with size 20 and total 45 gives 40 < 45, so
        // more pages exist.
        return MailSearchResult(
            rows = rows.values.toList(),
            canLoadMore =
                response.page.toLong() * response.pageSize < response.totalCount
        )
    }

    /**
     * Refreshes bodies eight rows at a time, running each batch concurrently, and sends the
     * updated list after every batch. If the account becomes locked, it stops early and returns
     * the rows refreshed so far.
     */
    private suspend fun refreshRows(
        rows: List<MailListRow>,
        onSnapshot: suspend (List<MailListRow>) -> Unit
    ): List<MailListRow> {
        val refreshed = rows.toMutableList()
        for (start in rows.indices step BODY_REFRESH_BATCH_SIZE) {
            if (MailSessionManager.isAccountLocked) return refreshed.toList()
            val end = minOf(start + BODY_REFRESH_BATCH_SIZE, rows.size)
            coroutineScope {
                (start until end).map { index -> async { refreshSearchBody(rows[index]) } }.awaitAll()
            }.forEachIndexed { offset, row -> refreshed[start + offset] = row }
            onSnapshot(refreshed.toList())
        }
        return refreshed.toList()
    }

    /**
     * Downloads and renders the full message, then stores it in the cache. It returns the
     * refreshed row only when the cache write reports success; otherwise it returns the original
     * row.
     */
    internal suspend fun refreshSearchBody(row: MailListRow): MailListRow {
        return try {
            checkSearchAllowed()
            if (MailSessionManager.isAccountLocked) return row
            val operation = snapshot.mailBodySession.fetchParsedMessageByUIDOperation(
                row.folderPath,
                row.message.uid(),
                true
            ) ?: return row
            val parser = withTimeoutOrNull(BODY_REFRESH_TIMEOUT_MILLIS) {
                await(operation) { operation.parser() }
            } ?: return row
            checkSearchAllowed()
            val remoteHeader = parser.header()
            val remoteSubject = remoteHeader
                ?.let { MailDisplayTextResolver.applyRawHeaderFallback(parser, it) }
                .orEmpty()
            val htmlBody = MailBodyRenderer.replaceInlineResources(
                parser,
                MailBodyRenderer.renderDetailHtmlBody(parser).orEmpty()
            ).orEmpty()
            val plainTextBody = MailBodyRenderer.renderPlainTextBody(parser)
            val attachments = MailBodyRenderer.resolveAttachmentMetadata(parser)
            val storedContentSize = MailBodyRenderer.calculateStoredContentSizeBytes(
                parser,
                row.message.size()
            )
            val refreshedRow = row.copy(
                preview = MailListPreviewSanitizer.sanitize(MailBodyRenderer.renderPreviewText(parser)),
                attachments = attachments.map { it.fileName },
                hasBody = MailBodyRenderer.hasVisibleBody(htmlBody, plainTextBody),
                bodyResolved = true
            )
            checkSearchAllowed()
            currentCoroutineContext().ensureActive()
            // The lock is checked again just before writing, so a lock that arrives during parsing
            // prevents the cache update.
            if (!MailSessionManager.isAccountLocked &&
                cacheStore.refreshFullContent(
                    cacheAccountKey(),
                    row.folderPath,
                    row.message.uid(),
                    remoteHeader,
                    remoteSubject,
                    htmlBody,
                    plainTextBody,
                    refreshedRow.preview,
                    attachments,
                    storedContentSize
                )
            ) {
                // Updates the shared header object in place, so every holder of this message sees
                // the merged names and subject.
                val header = row.message.header()
                MailBodyRenderer.mergeAddressNames(header, remoteHeader)
                if (remoteSubject.isNotBlank() && header != null) header.setSubject(remoteSubject)
                refreshedRow
            } else row
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Errors are swallowed for the row, except when the session has been replaced, in
            // which case this check throws.
            checkSearchAllowed()
            row
        }
    }

    /**
     * Newest effective date first. Rows without a date sort last. Ties are broken by folder path
     * and then by descending UID, so the order is stable.
     */
    private fun List<MailListRow>.sortRows(): List<MailListRow> =
        sortedWith(compareByDescending<MailListRow> { effectiveMailDate(it.message.header()?.date(), it.message.header()?.receivedDate())?.time }
            .thenBy { it.folderPath }
            .thenByDescending { it.message.uid() })

    /**
     * Batch and page sizes, plus the timeout for each body download.
     */
    private companion object {
        const val BODY_REFRESH_BATCH_SIZE = 8
        const val BODY_REFRESH_TIMEOUT_MILLIS = 30_000L
        const val FETCH_BATCH_SIZE = 50
        const val REMOTE_SEARCH_PAGE_SIZE = 30
    }

}

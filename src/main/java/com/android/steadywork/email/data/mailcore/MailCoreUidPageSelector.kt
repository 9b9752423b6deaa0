package com.android.steadywork.email.data.mailcore

internal object MailCoreUidPageSelector {
    /**
     * Select a page of IMAP UIDs older than beforeUid, newest first.
     * A non-positive pageSize is a programmer error, not "return every UID".
     */
    fun select(
        serverUids: Collection<Long>,
        beforeUid: Long?,
        pageSize: Int,
    ): List<Long> {
        require(pageSize > 0) { "pageSize must be positive" }
        // Keep only positive UIDs below beforeUid, without duplicates.
        return serverUids
            .asSequence()
            .filter { remoteUid -> remoteUid > 0L && (beforeUid == null || remoteUid < beforeUid) }
            .distinct()
            .sortedDescending()
            .take(pageSize)
            .toList()
    }

    /** Split all positive UIDs, newest first, into chunks of batchSize. */
    fun snapshotBatches(serverUids: Collection<Long>, batchSize: Int): List<List<Long>> {
        // Int.MAX_VALUE lifts the page limit. chunked throws unless batchSize is positive. For
        // example, UIDs 5, 3, 9, 3, 0 with batchSize 2 give [[9, 5], [3]].
        return select(
            serverUids = serverUids,
            beforeUid = null,
            pageSize = Int.MAX_VALUE,
        ).chunked(batchSize)
    }
}

/*
 * Every public call runs through locked, which moves to the IO dispatcher, holds fileLock and runs
 * three checks before touching the store. Save and delete compare revisions inside the same store
 * transaction that writes or removes the row, so the check and the write see one state.
 */
package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.domain.draft.EmailDraft
import com.android.steadywork.email.domain.draft.EmailDraftAttachmentRef
import com.android.steadywork.email.domain.draft.EmailDraftContent
import com.android.steadywork.email.domain.draft.EmailDraftRepository
import com.android.steadywork.email.domain.draft.EmailDraftRevisionConflictException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Checks that a draft's attachment file is still the one its reference describes. */
fun interface EmailDraftAttachmentValidator {
    /**
     * Returns nothing, so a mismatch can only show as a thrown exception; save runs it before
     * opening any transaction, which leaves the store untouched.
     */
    fun validate(accountKey: EmailAccountKey, attachment: EmailDraftAttachmentRef)
}

/**
 * Drafts stored as versioned JSON payloads in the local draft store. Every save and delete names
 * the revision the caller last saw; a draft that has moved on since fails with
 * EmailDraftRevisionConflictException. Work runs under the attachment files' lock, so no
 * attachment cleanup runs in between.
 */
class LocalEmailDraftRepository(
    private val store: EmailDraftStore,
    private val fileLock: Any,
    private val attachmentValidator: EmailDraftAttachmentValidator,
    private val ensureOpen: () -> Unit,
    private val accountAvailable: (EmailAccountKey) -> Unit,
) : EmailDraftRepository {
    private val codec = EmailDraftPayloadCodec()
    /**
     * Volatile, so a close on another thread is seen by locked's check; calls already inside the
     * lock still finish.
     */
    @Volatile
    private var closed = false

    /** Refuses every later call. */
    fun close() {
        closed = true
    }

    override suspend fun save(
        accountKey: EmailAccountKey,
        draftId: String,
        emailDraftContent: EmailDraftContent,
        expectedRevision: Long,
    ): EmailDraft = locked(accountKey) {
        requireKey(accountKey, draftId)
        emailDraftContent.attachments.forEach { attachmentValidator.validate(accountKey, it) }
        store.transaction {
            val existing = read(accountKey, draftId)?.let { codec.decode(it.payloadJson) }
            // An absent draft counts as revision 0, so a first save needs expectedRevision 0.
            // Example: stored 3 and expected 3 saves revision 4; expected 2 throws
            // EmailDraftRevisionConflictException(2, 3) and writes nothing.
            val actualRevision = existing?.revision ?: 0L
            if (actualRevision != expectedRevision) throw EmailDraftRevisionConflictException(expectedRevision, actualRevision)
            val now = System.currentTimeMillis()
            val createdAt = existing?.createdAtMillis ?: now
            // createdAt is kept from the first save, and maxOf stops updatedAtMillis falling below
            // it when the clock moves back: created 1000 and now 900 gives updated 1000.
            val draft = EmailDraft(accountKey, draftId, emailDraftContent, actualRevision + 1, createdAt, maxOf(now, createdAt))
            upsert(EmailDraftRecord(accountKey, draftId, codec.encode(draft), draft.createdAtMillis, draft.updatedAtMillis))
            draft
        }
    }

    override suspend fun load(accountKey: EmailAccountKey, draftId: String): EmailDraft? = locked(accountKey) {
        requireKey(accountKey, draftId)
        store.transaction { read(accountKey, draftId) }?.let { codec.decode(it.payloadJson) }
    }

    /** Newest first. */
    override suspend fun list(accountKey: EmailAccountKey): List<EmailDraft> = locked(accountKey) {
        // Order comes only from this sort, which is stable, so drafts with equal times keep the
        // store's order.
        store.transaction { list(accountKey) }.map { codec.decode(it.payloadJson) }.sortedByDescending { it.updatedAtMillis }
    }

    override suspend fun delete(accountKey: EmailAccountKey, draftId: String, expectedRevision: Long): Boolean = locked(accountKey) {
        requireKey(accountKey, draftId)
        store.transaction {
            // A missing draft returns false before any revision check, so deleting an absent draft
            // is never a conflict.
            val existing = read(accountKey, draftId)?.let { codec.decode(it.payloadJson) } ?: return@transaction false
            if (existing.revision != expectedRevision) throw EmailDraftRevisionConflictException(expectedRevision, existing.revision)
            delete(accountKey, draftId)
            true
        }
    }

    override suspend fun clearAccount(accountKey: EmailAccountKey) = locked(accountKey) {
        store.transaction { list(accountKey).forEach { delete(accountKey, it.draftId) } }
    }

    override suspend fun referencedAssetIds(accountKey: EmailAccountKey): Set<String> = locked(accountKey) {
        // The set merges an asset that several drafts reference into one id.
        store.transaction { list(accountKey) }
            .flatMap { record -> codec.decode(record.payloadJson).content.attachments.map { it.assetId } }
            .toSet()
    }

    /**
     * The block does not suspend, so nothing suspends while the monitor is held; an IO thread
     * blocks instead. If any check throws, the block never runs.
     */
    private suspend fun <T> locked(accountKey: EmailAccountKey, block: () -> T): T = withContext(Dispatchers.IO) {
        synchronized(fileLock) {
            check(!closed) { "Draft repository is closed" }
            ensureOpen()
            accountAvailable(accountKey)
            block()
        }
    }
}

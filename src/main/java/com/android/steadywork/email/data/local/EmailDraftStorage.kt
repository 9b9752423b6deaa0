/*
 * Keeps draft records and attachment files for one owner's accounts behind a single file lock that
 * the repository shares. Each public operation takes the lock, then checks that storage is open
 * and that the account key belongs to the owner, before it touches the store or the files. The
 * repository gets the same closed check and account check as callbacks, so closing or clearing an
 * account also affects repository calls. clearAccountDrafts marks an account removed, and
 * checkAccount rejects it afterwards.
 */
package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.domain.draft.EmailDraftAttachmentRef
import java.io.Closeable
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class EmailDraftStorage(
    private val identity: EmailHostIdentity,
    private val store: EmailDraftStore,
    private val files: EmailDraftAttachmentFiles,
) : Closeable {
    /**
     * Accounts whose drafts were cleared. checkAccount refuses them, but checkOwner alone does not
     * look at this set.
     */
    private val removed = mutableSetOf<EmailAccountKey>()
    private var closed = false
    private val codec = EmailDraftPayloadCodec()
    val repository = LocalEmailDraftRepository(
        store,
        fileLock = files.lock,
        attachmentValidator = EmailDraftAttachmentValidator { key, attachment ->
            val file = files.resolve(key, attachment.assetId) ?: error("Draft attachment is missing")
            // Rejects an attachment if its file no longer resolves or if the file's length differs
            // from the recorded sizeBytes.
            check(file.length() == attachment.sizeBytes) { "Draft attachment size changed" }
        },
        ensureOpen = { check(!closed) { "Draft storage is closed" } },
        accountAvailable = { checkAccount(it) },
    )

    private fun checkOwner(key: EmailAccountKey) {
        // If the key has no ':', the whole value becomes the type, so the check below fails.
        val type = key.value.substringBefore(':')
        require(type == "third-party" || type == "corporate") { "Unsupported draft account key" }
        // The owner id's length is part of the prefix. For owner "u7" the prefix is
        // "corporate:2:u7:", which a key built for owner "u" ("corporate:1:u:") can't match.
        val owner = "$type:${identity.ownerUserId.length}:${identity.ownerUserId}:"
        require(key.value.startsWith(owner)) { "Draft account belongs to another owner" }
    }

    private fun checkAccount(key: EmailAccountKey) {
        check(!closed && key !in removed) { "Draft account is unavailable" }
        checkOwner(key)
    }

    suspend fun collectUnreferenced(
        accountKey: EmailAccountKey,
        protectedAssetIds: Set<String>,
        createdBeforeMillis: Long,
    ): Set<String> = withContext(Dispatchers.IO) {
        files.withLock {
            checkAccount(accountKey)
            // Collects in one transaction the asset ids that every stored draft of the account
            // still references.
            val referenced = store.transaction {
                list(accountKey).flatMap { record ->
                    val draft = codec.decode(record.payloadJson)
                    // A decoded payload that disagrees with its record throws here, so
                    // files.collectUnreferenced is never reached and no file is removed.
                    check(
                        draft.accountKey == accountKey &&
                            draft.draftId == record.draftId &&
                            draft.createdAtMillis == record.createdAtMillis &&
                            draft.updatedAtMillis == record.updatedAtMillis,
                    ) { "Draft identity mismatch; attachment cleanup aborted" }
                    draft.content.attachments.map { it.assetId }
                }.toSet()
            }
            files.collectUnreferenced(
                accountKey,
                referenced,
                protectedAssetIds,
                createdBeforeMillis,
            )
        }
    }

    suspend fun importAttachment(
        accountKey: EmailAccountKey,
        source: InputStream,
        fileName: String,
        mimeType: String? = null,
        contentId: String? = null,
        maxBytes: Long? = null,
    ): EmailDraftAttachmentRef = withContext(Dispatchers.IO) {
        // Captured before the lock is taken. The import callback then throws CancellationException
        // through ensureActive once the caller is cancelled.
        val context = currentCoroutineContext()
        files.withLock {
            checkAccount(accountKey)
            val file = files.import(accountKey, source, fileName, mimeType, maxBytes) {
                context.ensureActive()
            }
            // The id and size come from the imported file, and the name, MIME type and content id
            // come from the caller.
            EmailDraftAttachmentRef(file.id, fileName, file.size, mimeType, contentId)
        }
    }

    suspend fun openAttachment(accountKey: EmailAccountKey, assetId: String): InputStream = withContext(Dispatchers.IO) {
        files.withLock {
            checkAccount(accountKey)
            // A missing asset throws IllegalStateException instead of returning null.
            checkNotNull(files.open(accountKey, assetId)) { "Draft attachment is missing" }
        }
    }

    fun clearAccountDrafts(accountKey: EmailAccountKey) {
        files.withLock {
            check(!closed) { "Draft storage is closed" }
            checkOwner(accountKey)
            // Marked before the deletion, so the account stays unavailable through checkAccount
            // even if the transaction fails.
            removed += accountKey
            store.transaction {
                list(accountKey).forEach { delete(accountKey, it.draftId) }
            }
        }
    }

    fun clearAccountFiles(accountKey: EmailAccountKey) {
        files.withLock {
            check(!closed) { "Draft storage is closed" }
            checkOwner(accountKey)
            // Unlike clearAccountDrafts, this doesn't mark the account removed.
            files.clearAccount(accountKey)
        }
    }

    override fun close() {
        files.withLock {
            // Set under the lock, so a locked operation that is already running never sees the
            // flag change partway through.
            closed = true
            repository.close()
        }
    }
}

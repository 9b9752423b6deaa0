/*
 * Keeps unsent or locally saved mail for the current account as local drafts in FailedMailStore,
 * addressed either by string id or by a negative synthetic uid derived from that id. Saving and
 * updating parse the MIME with MessageParser to fill the stored header fields and preview, and
 * each write that reaches the store bumps localDraftRevision so observers can reload.
 * migrateCurrentAccountToDrafts hands the account's non-local failed mails to MailDraftManager one
 * at a time, with a key in migratingAccounts keeping a second run for the same account and session
 * generation from overlapping.
 */
package com.android.steadywork.email.original.data.mailcore

import android.os.Handler
import android.os.Looper
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.local.FailedMail
import com.android.steadywork.email.original.data.local.FailedMailStore
import com.android.steadywork.email.original.presentation.viewmodel.MailSendRequest
import com.libmailcore.Address
import com.libmailcore.MessageParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.util.UUID

object FailedMailManager {
    /**
     * Holds keys of migrations in progress; a key is released when its run finishes the list, sees
     * the session change, or fails while loading.
     */
    private val migratingAccounts = mutableSetOf<String>()
    /**
     * Only the fact that the value changes matters; it is incremented once per store change.
     */
    private val mutableLocalDraftRevision = MutableStateFlow(0L)
    val localDraftRevision = mutableLocalDraftRevision.asStateFlow()

    private val store get() = FailedMailStore.getInstance(MyApplication.instance)

    // Local drafts get negative uids derived from their id.
    fun syntheticUid(id: String): Long = -(id.hashCode().toLong() and 0x7fffffffL) - 1L

    /**
     * Recomputes the synthetic uid of every local draft of the current account: a hashCode of 5
     * gives -6, and any masked value maps into -1 down to -2147483648. If two ids map to the same
     * uid, the first match wins.
     */
    fun findLocalDraft(uid: Long): FailedMail? {
        return store.localDrafts(MailSessionManager.currentAccountEmail)
            .firstOrNull { syntheticUid(it.id) == uid }
    }

    /**
     * Returns null both when the id is unknown and when the draft belongs to another account.
     */
    fun findLocalDraft(id: String): FailedMail? {
        return store.localDrafts(MailSessionManager.currentAccountEmail)
            .firstOrNull { it.id == id }
    }

    fun saveLocally(request: MailSendRequest, errorMessage: String, existingId: String? = null) {
        // A parse failure leaves parser null, so subject and recipient fields fall back to empty
        // values instead of aborting the save.
        val parser = runCatching {
            MessageParser.messageParserWithData(request.data)
        }.getOrNull()
        val header = parser?.header()
        val now = System.currentTimeMillis()
        // An existingId that no longer resolves is treated as absent, so a fresh UUID is generated
        // and the mail is inserted as new.
        val existing = existingId?.let(::findLocalDraft)
        val failedMail = FailedMail(
            id = existing?.id ?: UUID.randomUUID().toString(),
            accountEmail = MailSessionManager.currentAccountEmail,
            fromAddress = request.from.mailbox().orEmpty(),
            recipients = request.recipients.mapNotNull { it.mailbox()?.takeIf(String::isNotBlank) },
            toRecipients = Address.RFC822StringForAddresses(header?.to().orEmpty()),
            ccRecipients = Address.RFC822StringForAddresses(header?.cc().orEmpty()),
            bccRecipients = Address.RFC822StringForAddresses(header?.bcc().orEmpty()),
            subject = header?.subject().orEmpty(),
            preview = MailBodyRenderer.renderPreviewText(parser),
            errorMessage = errorMessage,
            mime = request.data,
            createdAtMillis = existing?.createdAtMillis ?: now,
            updatedAtMillis = now,
            localOnly = true,
        )
        val failedMailStore = store
        if (existing == null) {
            failedMailStore.saveLocal(failedMail)
        } else {
            failedMailStore.updateLocalDraft(failedMail)
        }
        notifyLocalDraftsChanged()
    }

    /**
     * Throws when no local draft of the current account has this uid.
     */
    fun updateLocalDraft(uid: Long, data: ByteArray) {
        val draft = findLocalDraft(uid)
            ?: throw IllegalStateException("Local failed draft is unavailable")
        updateLocalDraft(draft, data)
    }

    fun updateLocalDraft(id: String, data: ByteArray) {
        val draft = findLocalDraft(id)
            ?: throw IllegalStateException("Local failed draft is unavailable")
        updateLocalDraft(draft, data)
    }

    /**
     * Unlike saveLocally, a parse failure propagates here. Recipients are rebuilt from To, Cc and
     * Bcc with blank mailboxes dropped, while copy keeps id, account, createdAtMillis and
     * errorMessage.
     */
    private fun updateLocalDraft(draft: FailedMail, mime: ByteArray) {
        val parser = MessageParser.messageParserWithData(mime)
        val header = parser.header()
        val recipients = ((header?.to().orEmpty()) +
            (header?.cc().orEmpty()) +
            (header?.bcc().orEmpty()))
            .mapNotNull { it.mailbox()?.takeIf(String::isNotBlank) }
        store.updateLocalDraft(draft.copy(
            fromAddress = header?.from()?.mailbox().orEmpty(),
            recipients = recipients,
            toRecipients = Address.RFC822StringForAddresses(header?.to().orEmpty()),
            ccRecipients = Address.RFC822StringForAddresses(header?.cc().orEmpty()),
            bccRecipients = Address.RFC822StringForAddresses(header?.bcc().orEmpty()),
            subject = header?.subject().orEmpty(),
            preview = MailBodyRenderer.renderPreviewText(parser),
            mime = mime,
            updatedAtMillis = System.currentTimeMillis(),
        ))
        notifyLocalDraftsChanged()
    }

    fun deleteLocalDraft(uid: Long) {
        findLocalDraft(uid)?.let { deleteLocalDraft(it.id) }
    }

    fun deleteLocalDraft(id: String) {
        // Skipping unknown ids also skips the revision bump.
        if (findLocalDraft(id) == null) return
        store.deleteLocalDraft(id)
        notifyLocalDraftsChanged()
    }

    suspend fun migrateCurrentAccountToDrafts() {
        val email = MailSessionManager.currentAccountEmail.trim().lowercase()
        val snapshot = MailSessionManager.snapshot()
        // Including the session generation lets a new session start its own migration while an
        // older run's key is still held.
        val migrationKey = "${MyApplication.ownerNamespace}:$email:${snapshot.generation}"
        if (email.isBlank()) return
        // Set.add returns false when the key is already present, which makes a concurrent second
        // call return without work.
        val acquired = synchronized(migratingAccounts) { migratingAccounts.add(migrationKey) }
        if (!acquired) return
        val (migrationStore, eligible) = try {
            withContext(Dispatchers.IO) {
                val failedMailStore = store
                // Only mails not marked localOnly whose account matches case-insensitively are
                // migrated.
                failedMailStore to failedMailStore.all()
                    .filter { !it.localOnly && it.accountEmail.equals(email, ignoreCase = true) }
            }
        } catch (e: Throwable) {
            synchronized(migratingAccounts) { migratingAccounts.remove(migrationKey) }
            throw e
        }
        // The session may have changed during the IO load, so the key is released and nothing is
        // migrated.
        if (!MailSessionManager.isCurrent(snapshot)) {
            synchronized(migratingAccounts) { migratingAccounts.remove(migrationKey) }
            return
        }

        // Advances through the list by recursion from save callbacks; a retry calls it again with
        // the same index.
        fun migrateNext(index: Int) {
            if (!MailSessionManager.isCurrent(snapshot)) {
                synchronized(migratingAccounts) { migratingAccounts.remove(migrationKey) }
                return
            }
            val failedMail = eligible.getOrNull(index) ?: run {
                synchronized(migratingAccounts) { migratingAccounts.remove(migrationKey) }
                return
            }
            // Mails with no MIME are deleted from the store without being saved as drafts.
            if (failedMail.mime.isEmpty()) {
                migrationStore.delete(failedMail.id)
                migrateNext(index + 1)
                return
            }

            val sourceMime = MailSendFailureHeader.update(failedMail.mime, failed = true)
            // The store entry is deleted only on success; a failed save keeps it and moves on to
            // the next mail.
            val started = MailDraftManager.save(sourceMime) { result ->
                if (result.success) migrationStore.delete(failedMail.id)
                migrateNext(index + 1)
            }
            // When index 2 cannot start, index 2 is retried every 500 ms on the main looper until
            // saving starts or the session changes.
            if (!started) {
                // Saving did not start; retry the same mail after a delay.
                Handler(Looper.getMainLooper())
                    .postDelayed({ migrateNext(index) }, 500)
            }
        }

        migrateNext(0)
    }

    private fun notifyLocalDraftsChanged() {
        mutableLocalDraftRevision.value += 1
    }
}

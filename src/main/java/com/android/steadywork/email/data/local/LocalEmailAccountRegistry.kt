/*
 * Keeps one owner's third-party email accounts in a single JSON snapshot. Each record holds a
 * plain summary and the account's serialized protocol session, encrypted and stored as Base64
 * ciphertext and IV. Every public operation goes through access: it reads the whole snapshot,
 * changes the record list and writes it back, all under one process-wide lock on the IO
 * dispatcher. read and write check the version, the owner, unique keys, at most one current
 * account and the ciphertext/IV shape, so an invalid list never reaches storage. aad binds each
 * credential to its owner and account key, and loadProtocolSession checks that binding again after
 * decrypting.
 */
package com.android.steadywork.email.data.local

import android.content.Context
import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.domain.EmailAccountArtifactCleaner
import com.android.steadywork.email.domain.EmailAccountRegistry
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Base64

class LocalEmailAccountRegistry(
    private val ownerUserId: String,
    private val storage: EmailAccountSnapshotStorage,
    private val cipher: EmailCredentialCipher,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : EmailAccountRegistry {

    init {
        // The key checks in validateSummary and the aad both depend on this owner id, so a blank
        // one fails construction with IllegalArgumentException.
        require(ownerUserId.isNotBlank())
    }

    private val gson = Gson()

    /**
     * The returned cleaner drops only one account's encrypted credential and keeps its summary, so
     * the account is still listed but loadProtocolSession fails with "credentials have been
     * cleared".
     */
    fun credentialCleaner(): EmailAccountArtifactCleaner {
        return object : EmailAccountArtifactCleaner {
            override suspend fun clear(accountKey: EmailAccountKey) {
                access {
                    val snapshot = read()
                    // No write happens when no record with this key still holds ciphertext, so
                    // clearing an unknown or already cleared account does nothing.
                    if (snapshot.accounts.none {
                            it.summary.key == accountKey && it.ciphertext != null
                        }
                    ) {
                        return@access
                    }
                    write(
                        snapshot.accounts.map { record ->
                            if (record.summary.key == accountKey) {
                                /**
                                 * ciphertext and iv are cleared together because validateRecords
                                 * requires both to be null or both to be set.
                                 */
                                record.copy(ciphertext = null, iv = null)
                            } else {
                                record
                            }
                        }
                    )
                }
            }
        }
    }

    override suspend fun loadAccounts(): List<EmailAccountSummary> = access {
        read().accounts.map { it.summary }
    }

    suspend fun currentAccount(): EmailAccountSummary? = access {
        // singleOrNull yields null when no account is current; validateRecords already limits the
        // current count to one.
        read().accounts.singleOrNull { it.summary.isCurrent }?.summary
    }

    suspend fun save(session: EmailProtocolSession) = access {
        validateSession(session)
        val snapshot = read()
        val rawAccount = session.account
        // A stored record that is current keeps that flag, so saving its session again with
        // isCurrent false does not deactivate it.
        val isCurrent = rawAccount.isCurrent || snapshot.accounts.any {
            it.summary.key == session.account.key && it.summary.isCurrent
        }
        val account = rawAccount.copy(isCurrent = isCurrent)
        validateSummary(account)

        val plaintext = gson.toJson(session).toByteArray(Charsets.UTF_8)
        val encrypted = try {
            cipher.encrypt(plaintext, aad(session.account.key))
        } finally {
            // The JSON bytes are zeroed in finally, whether or not encryption throws.
            plaintext.fill(0)
        }

        val record = Record(
            summary = account,
            ciphertext = Base64.getEncoder().encodeToString(encrypted.ciphertext),
            iv = Base64.getEncoder().encodeToString(encrypted.iv)
        )
        val accounts = snapshot.accounts.toMutableList()
        val index = accounts.indexOfFirst { it.summary.key == session.account.key }
        // An existing key is replaced at the same position, and a new key is appended, so list
        // order is kept.
        if (index < 0) accounts += record else accounts[index] = record
        val updated = accounts.map {
            // When the saved account is current, every other record loses the flag. For example,
            // saving B as current while A is current leaves only B current.
            if (account.isCurrent && it.summary.key != account.key) {
                it.copy(summary = it.summary.copy(isCurrent = false))
            } else {
                it
            }
        }
        write(updated)
    }

    suspend fun activate(accountKey: EmailAccountKey) = access {
        val snapshot = read()
        // Disabled accounts are refused here because validateSummary forbids a record that is both
        // current and disabled.
        require(snapshot.accounts.any { it.summary.key == accountKey && !it.summary.isDisabled }) {
            "Active account must exist and be enabled"
        }
        write(snapshot.accounts.map {
            it.copy(
                summary = it.summary.copy(
                    isCurrent = it.summary.key == accountKey
                )
            )
        })
    }

    override suspend fun removeAndActivate(
        removedKey: EmailAccountKey,
        nextActiveKey: EmailAccountKey?
    ) = access {
        val snapshot = read()
        val remaining = snapshot.accounts.filterNot { it.summary.key == removedKey }
        // validNext is null when the requested fallback is the removed key, is missing, or is
        // disabled; the require turns that into an exception, and only a null request passes.
        val validNext = nextActiveKey?.takeIf { key ->
            key != removedKey && remaining.any { it.summary.key == key && !it.summary.isDisabled }
        }
        require(nextActiveKey == null || validNext == nextActiveKey) {
            "Fallback account must exist, be enabled, and differ from the removed account"
        }
        val removedWasCurrent = snapshot.accounts.any {
            it.summary.key == removedKey && it.summary.isCurrent
        }
        // The fallback only takes over when the removed account was the current one.
        val activeKey = if (removedWasCurrent) {
            // If the removed account was current and nextActiveKey is null, no account is current
            // afterwards.
            validNext
        } else {
            // Otherwise the existing current account stays current and nextActiveKey is ignored.
            // For example, removing A while B is current and C is requested leaves B current.
            remaining.firstOrNull { it.summary.isCurrent }?.summary?.key
        }
        write(remaining.map {
            it.copy(
                summary = it.summary.copy(
                    isCurrent = it.summary.key == activeKey
                )
            )
        })
    }

    suspend fun loadProtocolSession(accountKey: EmailAccountKey): EmailProtocolSession = access {
        val record = read().accounts.firstOrNull { it.summary.key == accountKey }
            ?: throw NoSuchElementException("Email account does not exist")
        check(!record.summary.isDisabled) { "Email account is disabled" }
        val ciphertext = record.ciphertext
        val iv = record.iv
        check(ciphertext != null && iv != null) { "Email credentials have been cleared" }
        val plaintext = cipher.decrypt(
            EmailEncryptedCredential(
                ciphertext = Base64.getDecoder().decode(ciphertext),
                iv = Base64.getDecoder().decode(iv)
            ),
            aad(accountKey)
        )
        try {
            val session = gson.fromJson(
                plaintext.toString(Charsets.UTF_8),
                EmailProtocolSession::class.java
            )
            validateSession(session)
            // Besides the aad binding, the decrypted session's own key must equal the requested
            // key.
            check(session.account.key == accountKey) { "Credential account mismatch" }
            // The stored summary replaces the one inside the ciphertext, so current and disabled
            // flags match the latest snapshot writes.
            session.copy(account = record.summary)
        } finally {
            plaintext.fill(0)
        }
    }

    // Runs the block on the IO dispatcher, serialized across all registry instances.
    private suspend fun <T> access(block: () -> T): T = withContext(ioDispatcher) {
        // lock belongs to the companion, so all instances in the process share it; block does not
        // suspend, so the lock is never held across a suspension.
        synchronized(lock) { block() }
    }

    private fun read(): Snapshot {
        // With no stored bytes the result is an empty version-1 snapshot for this owner, so first
        // use needs no setup.
        val bytes = storage.read() ?: return Snapshot(1, ownerUserId, emptyList())
        return try {
            gson.fromJson(bytes.toString(Charsets.UTF_8), Snapshot::class.java).also {
                require(it.version == 1 && it.ownerUserId == ownerUserId)
                validateRecords(it.accounts)
            }
        } catch (exception: Exception) {
            // Any parse or validation failure, including a snapshot written for another owner,
            // becomes an IOException that wraps the cause.
            throw IOException("Invalid email account snapshot", exception)
        }
    }

    private fun write(accounts: List<Record>) {
        // Validation runs before storage.write, so an invalid list throws instead of being
        // persisted.
        validateRecords(accounts)
        storage.write(
            gson.toJson(Snapshot(1, ownerUserId, accounts))
                .toByteArray(Charsets.UTF_8)
        )
    }

    private fun validateRecords(records: List<Record>) {
        val keys = records.map { it.summary.key }
        require(keys.distinct().size == records.size)
        require(records.count { it.summary.isCurrent } <= 1)
        records.forEach { record ->
            validateSummary(record.summary)
            require((record.ciphertext == null) == (record.iv == null))
            if (record.ciphertext != null && record.iv != null) {
                /**
                 * The cipher from open is AES-GCM, whose 128-bit tag needs at least 16 bytes of
                 * ciphertext and whose standard nonce is 12 bytes.
                 */
                require(Base64.getDecoder().decode(record.ciphertext).size >= 16)
                require(Base64.getDecoder().decode(record.iv).size == 12)
            }
        }
    }

    private fun validateSummary(summary: EmailAccountSummary) {
        require(summary.key.value.isNotBlank())
        require(summary.emailAddress.isNotBlank())
        requireNotNull(summary.displayName)
        requireNotNull(summary.kind)
        require(summary.kind == EmailAccountKind.THIRD_PARTY)
        // The key must be the one derived from this owner and the address, so a record from
        // another owner or with an edited address is rejected.
        require(summary.key == EmailAccountKeyFactory.thirdParty(ownerUserId, summary.emailAddress)) {
            "Email account key does not match its owner and address"
        }
        // A current account must be enabled.
        require(!summary.isCurrent || !summary.isDisabled)
    }

    private fun validateSession(session: EmailProtocolSession) {
        validateSummary(session.account)
        require(session.account.kind == EmailAccountKind.THIRD_PARTY) {
            "Only local third-party accounts are supported"
        }
        require(session.username.isNotBlank() && session.credential.isNotEmpty())
        require(session.imapHost.isNotBlank() && session.smtpHost.isNotBlank())
        // Both ports must lie in the TCP port range.
        require(session.imapPort in 1..65535 && session.smtpPort in 1..65535)
        requireNotNull(session.credentialKind)
        requireNotNull(session.imapSecurity)
        requireNotNull(session.smtpSecurity)
    }

    // Additional authenticated data binding a credential to its owner and account.
    private fun aad(accountKey: EmailAccountKey): ByteArray {
        // Encoding as a JSON array keeps the fields apart, so owner "a_b" with key "c" cannot give
        // the same bytes as owner "a" with key "b_c".
        return gson.toJson(listOf("email-credential-v1", ownerUserId, accountKey.value))
            .toByteArray(Charsets.UTF_8)
    }

    data class Snapshot(
        val version: Int,
        val ownerUserId: String,
        val accounts: List<Record>
    )

    data class Record(
        val summary: EmailAccountSummary,
        val ciphertext: String?,
        val iv: String?
    )

    companion object {
        /**
         * One lock per loaded class means registries for different owners also run one at a time.
         */
        private val lock = Any()

        fun open(
            context: Context,
            identity: EmailHostIdentity,
            ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        ): LocalEmailAccountRegistry {
            val scope = EmailOwnerStorageScopeFactory.create(identity)
            // The keystore alias comes from the scope namespace, so each owner scope gets its own
            // credential key name.
            val keyStore = EmailAccountKeystoreKey("${scope.namespace}_account_credentials_v1")
            return LocalEmailAccountRegistry(
                ownerUserId = scope.ownerUserId,
                storage = AtomicEmailAccountSnapshotStorage(context, scope),
                cipher = AesGcmEmailCredentialCipher(keyStore::get),
                ioDispatcher = ioDispatcher
            )
        }
    }
}

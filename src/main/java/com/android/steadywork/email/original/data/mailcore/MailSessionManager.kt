/*
 * Keeps the active mail account as one session snapshot, tagged with a generation number, which
 * sign-in, folder and selection calls replace or read. The three public activation entry points
 * and logout each build a fresh snapshot of three identically configured IMAP sessions. Each
 * publishes that snapshot under sessionLock with a generation one higher, and only afterwards
 * cancels work on the sessions it replaced. Folder path setters swap in a copy that keeps the
 * generation, while per-folder UID validities and the selected message sit beside the snapshot and
 * are tied to its generation. Callers holding an older snapshot can check it with isCurrent before
 * they record or clear anything.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.api.EmailInboxBadge
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig
import com.android.steadywork.email.original.domain.model.EmailAuthenticationMode
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.libmailcore.AuthType
import com.libmailcore.IMAPMessage
import com.libmailcore.IMAPSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Owns MailCore sessions for one signed-in account.
 *
 * Every account switch and every logout publishes a new snapshot generation, so IMAP sessions, cached folders and
 * the selected message of one login are not carried over to the next one, even for the same address.
 */
object MailSessionManager {
    /**
     * Guards every write to currentSnapshot, folderUidValidities and selectedMailSnapshot. It is a
     * JVM monitor and so reentrant: setSelectedMessageFolderPath calling currentSelectedMail while
     * holding it does not deadlock.
     */
    private val sessionLock = Any()
    /**
     * UID validity per folder path for the current generation only. publishSnapshot empties it on
     * every account switch or logout, and a missing entry reads as 0.
     */
    private val folderUidValidities = linkedMapOf<String, Long>()

    /**
     * Set by updateAccountLock and reset to false on every activation and logout. It is volatile
     * so getters see it without taking the lock.
     */
    @Volatile private var accountLocked = false
    /**
     * The opened message, stamped with the generation it was selected under. Readers go through
     * currentSelectedMail, so an entry left from an earlier generation is discarded instead of
     * returned.
     */
    @Volatile private var selectedMailSnapshot: SelectedMailSnapshot? = null

    /**
     * Starts as an empty signed-out snapshot on NETEASE_163 with generation 0, so the first
     * activation publishes generation 1. Volatile lets snapshot() and the getters read it without
     * the lock, while writes happen under sessionLock.
     */
    @Volatile
    private var currentSnapshot = createPasswordSnapshot(
        generation = 0L,
        provider = EmailProvider.NETEASE_163,
        accountEmail = "",
        authorizationCode = ""
    )

    /**
     * Mirrors selectedMailSnapshot for observers. Every place that changes the field sets this
     * value in the same locked block, so the two stay in step.
     */
    private val selectedMailState = MutableStateFlow<SelectedMailSnapshot?>(null)
    val selectedMailFlow: StateFlow<SelectedMailSnapshot?> = selectedMailState.asStateFlow()

    /**
     * Publishes the snapshot built by [snapshotFactory] under the session lock, then cancels the operations still
     * running on the previous snapshot's sessions.
     */
    private inline fun activateAccount(
        provider: EmailProvider,
        accountEmail: String,
        credential: String,
        snapshotFactory: () -> MailSessionSnapshot
    ) {
        // The factory runs inside the lock, so the provider credentials it sets and the generation
        // it reads cannot interleave with another switch. Two racing activations therefore get
        // consecutive generations rather than the same one.
        val oldSnapshot = synchronized(sessionLock) {
            accountLocked = false
            val newSnapshot = snapshotFactory()
            // Clearing the selection before the new snapshot becomes visible means no reader can
            // pair the new sessions with a message from the previous login.
            selectedMailSnapshot = null
            selectedMailState.value = null
            publishSnapshot(newSnapshot)
        }
        // Cancelling runs after the lock is released, so the lock is not held while the old
        // sessions stop their operations.
        cancelSnapshotOperations(oldSnapshot)
        // The logged generation is read again through snapshot(), so it shows whatever is current
        // at logging time.
        MailDebugLogger.i(
            TAG,
            "账号会话已切换: provider=${provider.name}, email=${accountEmail.trim()}, " +
                "credentialPresent=${credential.isNotBlank()}, generation=${snapshot().generation}"
        )
    }

    /**
     * Stops the operations of all three sessions that createSnapshot built for the given snapshot.
     */
    private fun cancelSnapshotOperations(snapshot: MailSessionSnapshot) {
        snapshot.imapSession.cancelAllOperations()
        snapshot.mailBodySession.cancelAllOperations()
        snapshot.mailIdleSession.cancelAllOperations()
    }

    private fun configurePasswordSession(
        session: IMAPSession,
        provider: EmailProvider,
        accountEmail: String,
        authorizationCode: String
    ) {
        // An empty OAuth token and AuthTypeSASLNone set the session up for username and password
        // login. Username and code are trimmed, so " user " logs in as "user".
        session.setOAuth2Token("")
        session.setAuthType(AuthType.AuthTypeSASLNone)
        session.setUsername(accountEmail.trim())
        session.setPassword(authorizationCode.trim())
        session.setHostname(provider.imapHost)
        session.setPort(provider.imapPort)
        session.setConnectionType(provider.imapConnectionType)
    }

    /**
     * Builds the three sessions for XOAUTH2 login. The account kind defaults to THIRD_PARTY here,
     * whereas the password path defaults to CORPORATE.
     */
    private fun createOAuthSnapshot(
        generation: Long,
        provider: EmailProvider,
        accountEmail: String,
        accessToken: String,
        accountKind: EmailAccountKind = EmailAccountKind.THIRD_PARTY
    ): MailSessionSnapshot = createSnapshot(generation, provider, accountEmail, accountKind) { session ->
        configureOAuthSession(session, provider, accountEmail, accessToken)
    }

    /**
     * Used both for real password accounts and for the empty signed-out snapshot that initialises
     * the object and that logout publishes.
     */
    private fun createPasswordSnapshot(
        generation: Long,
        provider: EmailProvider,
        accountEmail: String,
        authorizationCode: String,
        accountKind: EmailAccountKind = EmailAccountKind.CORPORATE
    ): MailSessionSnapshot = createSnapshot(generation, provider, accountEmail, accountKind) { session ->
        configurePasswordSession(session, provider, accountEmail, authorizationCode)
    }

    private inline fun createSnapshot(
        generation: Long,
        provider: EmailProvider,
        accountEmail: String,
        accountKind: EmailAccountKind = EmailAccountKind.CORPORATE,
        configure: (IMAPSession) -> Unit
    ): MailSessionSnapshot {
        // Index 0 becomes imapSession, 1 mailBodySession and 2 mailIdleSession. All three get the
        // same credentials, host and client identity from the loop below.
        val sessions = arrayOf(IMAPSession(), IMAPSession(), IMAPSession())
        sessions.forEach { session ->
            configure(session)
            // Each session opens at most one server connection, so one snapshot holds at most
            // three.
            session.setMaximumConnections(1)
            session.clientIdentity().apply {
                setVendor("LibMailCore")
                setName("Email Android")
                setVersion("1.0")
            }
        }
        // The stored address is trimmed, matching the username the sessions were given. Folder
        // paths not passed here take the snapshot's defaults.
        return MailSessionSnapshot(
            generation = generation,
            accountEmail = accountEmail.trim(),
            provider = provider,
            accountKind = accountKind,
            imapSession = sessions[0],
            mailBodySession = sessions[1],
            mailIdleSession = sessions[2]
        )
    }

    /**
     * Returns the selection only when its generation matches the current snapshot. A stale one,
     * say generation 3 while the current is 4, is cleared from both the field and the flow, and
     * null is returned.
     */
    private fun currentSelectedMail(): SelectedMailSnapshot? = synchronized(sessionLock) {
        val selected = selectedMailSnapshot ?: return@synchronized null
        if (selected.sessionGeneration == currentSnapshot.generation) {
            selected
        } else {
            selectedMailSnapshot = null
            selectedMailState.value = null
            null
        }
    }

    /**
     * Every caller holds sessionLock when calling this. It drops the old account's UID validities,
     * swaps the snapshot, refreshes the inbox badge and returns the previous snapshot so the
     * caller can cancel its sessions.
     */
    private fun publishSnapshot(newSnapshot: MailSessionSnapshot): MailSessionSnapshot {
        val oldSnapshot = currentSnapshot
        folderUidValidities.clear()
        currentSnapshot = newSnapshot
        EmailInboxBadge.refresh()
        return oldSnapshot
    }

    /**
     * The copy keeps the generation and the sessions, so snapshots captured before a folder update
     * still pass isCurrent.
     */
    private inline fun updateFolders(transform: MailSessionSnapshot.() -> MailSessionSnapshot) {
        synchronized(sessionLock) {
            val snapshot = currentSnapshot
            currentSnapshot = snapshot.transform()
        }
    }

    /**
     * Unlike activatePasswordAccount, no authentication-mode check is made: the provider is always
     * CUSTOM, and its settings come from config inside the lock.
     */
    fun activateCustomAccount(config: CustomMailAccountConfig, accountKind: EmailAccountKind = EmailAccountKind.CORPORATE) {
        MailDebugLogger.i(
            TAG,
            "激活自定义邮箱会话: email=${config.email.trim()}, " +
                "credentialPresent=${config.password.isNotBlank()}, credentialLength=${config.password.length}, " +
                "imapHost=${config.imapHost}, imapPort=${config.imapPort}, " +
                "smtpHost=${config.smtpHost}, smtpPort=${config.smtpPort}"
        )
        activateAccount(EmailProvider.CUSTOM, config.email, config.password) {
            // Runs before createPasswordSnapshot reads the provider's IMAP host, port and
            // connection type for the new sessions.
            EmailProvider.CUSTOM.configureCustomAccount(config)
            createPasswordSnapshot(
                generation = currentSnapshot.generation + 1,
                provider = EmailProvider.CUSTOM,
                accountEmail = config.email,
                authorizationCode = config.password,
                accountKind = accountKind
            )
        }
    }

    /**
     * Atomically publishes an account that signs in with an app-specific password.
     *
     * Returns false, without touching the current session, for providers that use another authentication mode.
     */
    fun activatePasswordAccount(
        provider: EmailProvider,
        email: String,
        authorizationCode: String,
        accountKind: EmailAccountKind = EmailAccountKind.THIRD_PARTY
    ): Boolean {
        // This check runs before any logging or locking, so a rejected provider leaves the
        // snapshot, the selection and the lock flag unchanged.
        if (provider.authenticationMode != EmailAuthenticationMode.APP_PASSWORD) return false
        MailDebugLogger.i(
            TAG,
            "激活密码类邮箱会话: provider=${provider.name}, email=${email.trim()}, " +
                "credentialPresent=${authorizationCode.isNotBlank()}, credentialLength=${authorizationCode.length}"
        )
        activateAccount(provider, email, authorizationCode) {
            provider.configureCredentials(email, authorizationCode)
            createPasswordSnapshot(
                generation = currentSnapshot.generation + 1,
                provider = provider,
                accountEmail = email,
                authorizationCode = authorizationCode,
                accountKind = accountKind
            )
        }
        return true
    }

    /**
     * Cancels the pending operations of the current snapshot's IMAP, body and idle sessions.
     */
    fun cancelPendingOperations() {
        // Targets the snapshot current at the time of the call. Sessions of a snapshot published
        // afterwards are not affected.
        cancelSnapshotOperations(snapshot())
    }

    /**
     * Clears unconditionally, whatever generation the selection came from. The overload that takes
     * a snapshot adds the generation check.
     */
    fun clearSelectedMessage() {
        synchronized(sessionLock) {
            selectedMailSnapshot = null
            selectedMailState.value = null
        }
    }

    fun configureOAuthSession(provider: EmailProvider, email: String, accessToken: String) {
        // Throws IllegalArgumentException for non-OAuth providers before any logging or state
        // change. Unlike activatePasswordAccount, it does not return a flag.
        require(provider.usesOAuthAuthentication) {
            "Only OAuth providers can be configured through configureOAuthSession()"
        }
        MailDebugLogger.i(
            TAG,
            "激活 OAuth 邮箱会话: provider=${provider.name}, email=${email.trim()}, " +
                "tokenPresent=${accessToken.isNotBlank()}, tokenLength=${accessToken.length}, " +
                "imapHost=${provider.imapHost}, imapPort=${provider.imapPort}, " +
                "authType=${AuthType.AuthTypeXOAuth2}"
        )
        // The access token is handed to the provider as its credential and becomes the OAuth2
        // token of all three sessions.
        activateAccount(provider, email, accessToken) {
            provider.configureCredentials(email, accessToken)
            createOAuthSnapshot(
                generation = currentSnapshot.generation + 1,
                provider = provider,
                accountEmail = email,
                accessToken = accessToken
            )
        }
    }

    val draftsFolderPath: String?
        get() = snapshot().draftsFolderPath

    val activeProvider: EmailProvider
        get() = snapshot().provider

    val currentAccountEmail: String
        get() = snapshot().accountEmail

    /**
     * Returns 0 both for a stale snapshot and for a folder with no recorded value, so 0 means
     * unknown to callers.
     */
    internal fun folderUidValidity(snapshot: MailSessionSnapshot, folder: String): Long = synchronized(sessionLock) {
        if (!isCurrent(snapshot)) return 0L
        folderUidValidities[folder] ?: 0L
    }

    /**
     * Compares generations only. A copy made by a folder setter still counts as current, while any
     * snapshot from before an account switch or logout does not.
     */
    fun isCurrent(snapshot: MailSessionSnapshot): Boolean = currentSnapshot.generation == snapshot.generation

    val imapSession: IMAPSession
        get() = snapshot().imapSession

    val inboxFolderPath: String
        get() = snapshot().inboxFolderPath

    val isAccountLocked: Boolean
        get() = accountLocked

    val junkFolderPath: String?
        get() = snapshot().junkFolderPath

    val mailBodyImapSession: IMAPSession
        get() = snapshot().mailBodySession

    val mailEventImapSession: IMAPSession
        get() = snapshot().mailEventSession

    val mailIdleImapSession: IMAPSession
        get() = snapshot().mailIdleSession

    val mailListImapSession: IMAPSession
        get() = snapshot().mailListSession

    val selectedMessage: IMAPMessage?
        get() = currentSelectedMail()?.message

    val selectedMessageFolderPath: String?
        get() = currentSelectedMail()?.folderPath

    val selectedMessageFromStarredFolder: Boolean
        get() = currentSelectedMail()?.fromStarredFolder ?: false

    val sentFolderPath: String?
        get() = snapshot().sentFolderPath

    val trashFolderPath: String?
        get() = snapshot().trashFolderPath

    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: MailSessionManager
        get() = this

    private const val TAG = "MailSessionManager"

    /**
     * Reads the snapshot once, so both comparisons use the same login's paths. A null drafts or
     * sent path never matches a folder string.
     */
    internal fun isEditableMimeFolder(folder: String): Boolean = snapshot().let { snapshot ->
        folder == snapshot.draftsFolderPath || folder == snapshot.sentFolderPath
    }

    /**
     * Resets the lock flag before taking the lock. It then empties the provider credentials and
     * publishes an empty NETEASE_163 snapshot with the next generation, matching the initial
     * state.
     */
    fun logout() {
        accountLocked = false
        val oldSnapshot = synchronized(sessionLock) {
            currentSnapshot.provider.configureCredentials("", "")
            selectedMailSnapshot = null
            selectedMailState.value = null
            publishSnapshot(createPasswordSnapshot(currentSnapshot.generation + 1, EmailProvider.NETEASE_163, "", ""))
        }
        // Same order as activateAccount: the previous sessions are cancelled only after the
        // signed-out snapshot is visible.
        cancelSnapshotOperations(oldSnapshot)
    }

    /**
     * Skipped when the snapshot is stale or the value is 0 or negative, so a late response from a
     * previous login cannot fill the new account's map. A later value for the same folder
     * overwrites the earlier one.
     */
    internal fun recordFolderUidValidity(snapshot: MailSessionSnapshot, folder: String, uidValidity: Long) {
        synchronized(sessionLock) {
            if (isCurrent(snapshot) && uidValidity > 0L) folderUidValidities[folder] = uidValidity
        }
    }

    /**
     * Stamps the selection with the current generation, so a later switch makes
     * currentSelectedMail discard it.
     */
    fun selectMessage(message: IMAPMessage, folderPath: String, fromStarredFolder: Boolean) {
        synchronized(sessionLock) {
            selectedMailSnapshot = SelectedMailSnapshot(
                sessionGeneration = currentSnapshot.generation,
                message = message,
                folderPath = folderPath,
                fromStarredFolder = fromStarredFolder
            )
            selectedMailState.value = selectedMailSnapshot
        }
    }

    /**
     * A blank path is stored as null, so setDraftsFolderPath("  ") removes the drafts folder
     * rather than keeping a blank one.
     */
    fun setDraftsFolderPath(path: String?) = updateFolders {
        copy(draftsFolderPath = path?.takeIf { it.isNotBlank() })
    }

    /**
     * Unlike the optional folders, the inbox path cannot be cleared. A blank path such as " " is
     * ignored and the previous inbox path stays.
     */
    fun setInboxFolderPath(path: String) {
        if (path.isNotBlank()) updateFolders { copy(inboxFolderPath = path) }
    }

    fun setJunkFolderPath(path: String?) = updateFolders {
        copy(junkFolderPath = path?.takeIf { it.isNotBlank() })
    }

    /**
     * A null message clears the selection. A non-null one keeps the previous folder path and
     * starred flag, or "" and false when nothing was selected.
     */
    fun setSelectedMessage(message: IMAPMessage?) {
        synchronized(sessionLock) {
            val old = selectedMailSnapshot
            selectedMailSnapshot = message?.let {
                SelectedMailSnapshot(
                    sessionGeneration = currentSnapshot.generation,
                    message = it,
                    folderPath = old?.folderPath.orEmpty(),
                    fromStarredFolder = old?.fromStarredFolder ?: false
                )
            }
            selectedMailState.value = selectedMailSnapshot
        }
    }

    /**
     * Changes only a selection of the current generation; with none, the call does nothing. A null
     * path is stored as "".
     */
    fun setSelectedMessageFolderPath(path: String?) {
        synchronized(sessionLock) {
            currentSelectedMail()?.let { old ->
                selectedMailSnapshot = old.copy(folderPath = path.orEmpty())
                selectedMailState.value = selectedMailSnapshot
            }
        }
    }

    /**
     * Does nothing when there is no selection of the current generation.
     */
    fun setSelectedMessageFromStarredFolder(fromStarredFolder: Boolean) {
        synchronized(sessionLock) {
            currentSelectedMail()?.let { old ->
                selectedMailSnapshot = old.copy(fromStarredFolder = fromStarredFolder)
                selectedMailState.value = selectedMailSnapshot
            }
        }
    }

    /**
     * A null or blank path clears the sent folder, as with the drafts, junk and trash setters.
     */
    fun setSentFolderPath(path: String?) = updateFolders {
        copy(sentFolderPath = path?.takeIf { it.isNotBlank() })
    }

    fun setTrashFolderPath(path: String?) = updateFolders {
        copy(trashFolderPath = path?.takeIf { it.isNotBlank() })
    }

    /**
     * Returns the volatile reference without locking. Each getter above calls this anew, so
     * callers needing several values from one login should keep the returned object.
     */
    fun snapshot(): MailSessionSnapshot = currentSnapshot

    /**
     * Not synchronized. Refreshing the badge lets the inbox indicator follow the lock change.
     */
    fun updateAccountLock(isAccountLocked: Boolean) {
        accountLocked = isAccountLocked
        EmailInboxBadge.refresh()
    }

    /**
     * Clears the selected message only while [snapshot] is still the current session generation.
     */
    fun clearSelectedMessage(snapshot: MailSessionSnapshot) {
        // Lets an operation started under an older login skip clearing a message selected after
        // the account changed.
        if (isCurrent(snapshot)) clearSelectedMessage()
    }

    /**
     * Mirror of configurePasswordSession for XOAUTH2: the username is trimmed, the password is
     * emptied, and the token is set without trimming.
     */
    private fun configureOAuthSession(
        session: IMAPSession,
        provider: EmailProvider,
        accountEmail: String,
        accessToken: String
    ) {
        session.setUsername(accountEmail.trim())
        session.setPassword("")
        session.setOAuth2Token(accessToken)
        session.setAuthType(AuthType.AuthTypeXOAuth2)
        session.setHostname(provider.imapHost)
        session.setPort(provider.imapPort)
        session.setConnectionType(provider.imapConnectionType)
    }
}

package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import android.os.SystemClock
import android.util.Log

import androidx.lifecycle.ViewModel

import com.android.steadywork.email.api.CorporateMailboxDisabledException
import com.android.steadywork.email.api.CorporateMailboxMissingException
import com.android.steadywork.email.api.EmailCredentialKind
import com.android.steadywork.email.api.EmailHomeSession
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.business.accountsettings.WMailAccountSettingsRepository
import com.android.steadywork.email.original.data.business.directory.WMailDirectoryRepository
import com.android.steadywork.email.original.data.business.mailmove.WMailMailMoveRepository
import com.android.steadywork.email.original.data.download.DownloadComponent
import com.android.steadywork.email.original.data.file.FileComponent
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig

import java.util.concurrent.CancellationException
import t00.j0

class EmailHomeViewModel(
    private val context: Context,
    private val gateway: EmailHomeSessionGateway
) : ViewModel() {
    internal val mutableConnection: j0<EmailHomeConnection>
    private var initializedAccountNamespace: String? = null
    private var snapshot: MailSessionSnapshot? = null
    private var corporateProtocol: EmailProtocolSession? = null
    var noCorporateMailboxDetected: Boolean = false
    private var directoryRepository: WMailDirectoryRepository? = null
    private var mailConfigRepository: WMailAccountSettingsRepository? = null
    private var mailMoveRepository: WMailMailMoveRepository? = null

    suspend fun connectServerSession(
        identity: EmailHostIdentity,
        restore: CachedAccountListRestore,
        accountEmail: String
    ) {
        // Holds the last step reached, so the failure log can name where the connection broke.
        var stage = "connect_server"
        val startTime = SystemClock.elapsedRealtime()
        try {
            Log.i("EmailHomeTiming", "Server session request started")
            // A selected tenant email id picks a specific session. Without one, the default
            // session is opened.
            val session: EmailHomeSession =
                restore.selectedTenantEmailId?.let { selectedTenantEmailId ->
                    gateway.openSession(selectedTenantEmailId)
                } ?: gateway.openSession()
            // Both the returned session and the gateway's current identity must match the
            // requested identity. A mismatch throws IllegalStateException, and the generic handler
            // then drops it silently once the identity has moved on.
            check(session.identity == identity && gateway.currentIdentity() == identity)
            val protocol = session.protocol
            // Only password credentials are accepted. Any other kind takes the generic failure
            // path.
            check(protocol.credentialKind == EmailCredentialKind.PASSWORD)
            corporateProtocol = protocol
            // This runs before the account storage below is re-scoped to the new mailbox.
            cancelMailWrites()
            stage = "activate_protocol_account"
            // Scope the app's account storage to this server mailbox.
            MyApplication.initialize(context, protocol.account.key.value)
            initializedAccountNamespace = protocol.account.key.value
            MailSessionManager.activateCustomAccount(
                CustomMailAccountConfig(
                    protocol.account.emailAddress,
                    protocol.credential,
                    protocol.imapHost,
                    protocol.imapPort,
                    protocol.smtpHost,
                    protocol.smtpPort
                )
            )
            snapshot = MailSessionManager.snapshot()

            check(gateway.currentIdentity() == identity)
            stage = "initialize_remote_components"
            FileComponent.initialize(session.remoteFiles)

            // Remote components are set up before the mailbox is published.
            directoryRepository =
                session.remoteFiles?.let { remoteFiles ->
                    stage = "initialize_remote_components"
                    BusinessComponent.initialize(remoteFiles)
                    mailMoveRepository =
                        BusinessComponent.mailMoveRepository
                    mailConfigRepository =
                        BusinessComponent.accountSettingsRepository
                    BusinessComponent.directoryRepository
                }
            DownloadComponent.initialize(context)
            // Identity is re-checked after each long step, so a switch mid-connect never publishes
            // a mailbox for the wrong account.
            check(gateway.currentIdentity() == identity)
            val accountMailboxAddress =
                protocol.account.emailAddress.ifBlank { accountEmail }
            publishMailbox(
                accountMailboxAddress,
                isCorporateAccount = true
            )
            validateStoredAccounts()
            Log.i(
                "EmailHome",
                "Background server mailbox ready: elapsedMs=${SystemClock.elapsedRealtime() - startTime}"
            )
        } catch (e: CancellationException) {
            throw e
        } catch (failure: CorporateMailboxDisabledException) {
            // Each recovery path runs only while this identity is still current.
            if (gateway.currentIdentity() == identity) {
                restoreLocalMailboxSession(identity, failure.account)
            }
        } catch (failure: MailboxPasswordRequiredException) {
            if (gateway.currentIdentity() == identity) {
                requireMailboxPassword(failure, false)
            }
        } catch (failure: CorporateMailboxMissingException) {
            if (gateway.currentIdentity() == identity) {
                noCorporateMailboxDetected = true
                restoreThirdPartyMailbox(identity)
            }
        } catch (failure: Exception) {
            // A stale attempt for an identity that is no longer current ends quietly, without
            // touching the UI state.
            if (gateway.currentIdentity() != identity) return
            Log.e(
                "EmailHome",
                "Background server connection failed: stage=$stage, " +
                    "error=${failure::class.java.name}\n" +
                    failure.stackTrace.joinToString("\n") { element -> "\tat $element" }
            )
            showConnectionFailureToast(failure)
            // copy keeps every other field and only ends loading with the failed flag set.
            mutableConnection.value = mutableConnection.value.copy(
                isLoading = false,
                loadFailed = true
            )
        }
    }
}

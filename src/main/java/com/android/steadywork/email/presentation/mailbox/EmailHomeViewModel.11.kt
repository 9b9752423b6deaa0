package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.api.EmailAccountChange
import com.android.steadywork.email.api.EmailBusinessException
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.api.LegacyThirdPartyEmailAccount
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.util.EmailToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

class EmailHomeViewModel : ViewModel() {

    private lateinit var context: Context
    private lateinit var gateway: EmailHomeSessionGateway
    private lateinit var mutableConnection: MutableStateFlow<EmailHomeConnection>
    private val accountChanges = EmailAccountChangeQueue()
    private val authorizationHintsShown = mutableSetOf<String>()
    private var connectionJob: Job? = null
    private var validationJob: Job? = null
    private var noCorporateRefreshJob: Job? = null
    private var owner: EmailHostIdentity? = null
    private var snapshot: MailSessionSnapshot? = null
    private var corporateProtocol: EmailProtocolSession? = null
    private var legacyImportComplete = false
    private var noCorporateMailboxDetected = false

    lateinit var connection: StateFlow<EmailHomeConnection>
        private set
    lateinit var cachedHomeAccounts: StateFlow<CachedHomeAccounts>
        private set

    fun connect() {
        connect(null)
    }

    /**
     * Reuses the running connection only when the owner is unchanged, a connection was started, a
     * detected no-corporate state has not failed, and any snapshot is still current. Otherwise it
     * reconnects from scratch.
     */
    fun ensureConnected() {
        val activeSnapshot = snapshot
        if (owner == gateway.currentIdentity() &&
            connectionJob != null &&
            (!noCorporateMailboxDetected || !mutableConnection.value.failed) &&
            (activeSnapshot == null || MailSessionManager.isCurrent(activeSnapshot))
        ) {
            if (activeSnapshot != null) {
                // Clearing the flag makes the legacy import run again for the current snapshot.
                legacyImportComplete = false
                importLegacyAccounts()
                return
            }
            // Without a corporate protocol, a settled state that lacks a corporate mailbox or has
            // a pending mail move re-reads the pending mail-move passwords.
            if (corporateProtocol == null &&
                !mutableConnection.value.loading &&
                (mutableConnection.value.corporateMailboxMissing || mutableConnection.value.mailMove != null)
            ) {
                val identity = owner
                if (identity != null) {
                    // Cancel any earlier refresh so only one can write the connection state.
                    noCorporateRefreshJob?.cancel()
                    noCorporateRefreshJob = viewModelScope.launch {
                        val response = try {
                            gateway.loadPendingMailMovePasswords()
                        } catch (error: CancellationException) {
                            throw error
                        } catch (error: Exception) {
                            return@launch
                        }
                        when (response) {
                            is ApiResult.Failure -> Unit
                            is ApiResult.Success -> {
                                // The identity may have changed while the request was running, so
                                // a stale result is discarded.
                                if (gateway.currentIdentity() != identity) {
                                    return@launch
                                }
                                // Null data is treated as no pending moves.
                                val pending = response.data ?: emptyList()
                                // Restores only when no mailbox is shown yet, so an existing
                                // mailbox is never replaced.
                                if (mutableConnection.value.mailbox == null) {
                                    restoreThirdPartyMailbox(identity, pending)
                                }
                            }
                        }
                    }
                    return
                }
            } else {
                // Outside the no-corporate case, an account change is queued for the current owner
                // instead of reconnecting.
                val identity = owner
                if (identity != null) {
                    accountChanges.enqueue(EmailAccountChange(identity))
                }
            }
            return
        }
        connect()
    }

    private fun captureFirstAccountAddress(target: Ref.ObjectRef<String?>, accounts: List<LegacyThirdPartyEmailAccount>) {
        // Only the first account's address is kept, and null is stored for an empty list.
        target.element = accounts.firstOrNull()?.emailAddress
        Log.i("EmailHome", "Third-party account query succeeded: count=" + accounts.size)
    }

    private fun formatStackFrame(element: StackTraceElement): CharSequence = "at $element"

    /**
     * Both the identity and the store namespace must still match. A change in either makes earlier
     * work stale.
     */
    internal fun isCurrent(identity: EmailHostIdentity, namespace: String): Boolean =
        gateway.currentIdentity() == identity &&
            MyApplication.accountStoreNamespace == namespace

    internal fun showAccountRemoved() {
        EmailToast.show(context, LanguageManager.text("settings.third_party.remove_success"), 0)
    }

    internal fun showConnectionFailureToast(e: Exception) {
        if (MyApplication.accountStoreNamespace.isBlank()) {
            MyApplication.initialize(context, noCorporateNamespace)
        }
        val businessError = e as? EmailBusinessException
        // Code 2035: show the exception's own message as is.
        if (businessError != null && businessError.code == 2035) {
            EmailToast.show(context, businessError.message ?: "", 1)
            return
        }
        val key = when {
            e is IOException -> "network_error"
            // For example, business code 1001 yields key "E1001".
            businessError != null -> "E" + businessError.code
            else -> "E9999"
        }
        // A key without a translation comes back unchanged; fall back to the generic error then.
        val translated = LanguageManager.text(key).takeIf { text -> text != key }
        val message = translated ?: LanguageManager.text("E9999")
        EmailToast.show(context, message, 1)
    }

    internal fun showExpiredAuthorization(mail: LinkedMail) {
        val settings = mutableConnection.value.settings
        if (settings != null) {
            // add() returns false for an address already prompted. Lowercasing with Locale.ROOT
            // makes case variants count once, whatever the device locale.
            if (authorizationHintsShown.add(mail.mail.lowercase(Locale.ROOT))) {
                settings.requestReauthorization(mail, true)
            }
        }
    }

    private fun showLegacyImportFailure() {
        EmailToast.show(context, LanguageManager.text("settings.third_party.import_failed"), 1)
    }

    internal fun showMailMoveSuccess() {
        EmailToast.show(context, LanguageManager.text("mail.move.pending.success"), 0)
    }

    private fun showThirdPartySetup() {
        val settings = EmailSettingsViewModel(
            context,
            ::updateThirdPartyAccounts,
            ::importLegacyAccounts,
            gateway,
            false,
            owner,
        )
        mutableConnection.value = EmailHomeConnection(
            null, false, false, false, null, null, false, false, true,
            settings = settings,
        )
    }

    private fun validateStoredAccounts() {
        // The earlier validation is cancelled even when there is no owner, and then nothing new
        // starts.
        validationJob?.cancel()
        val identity = owner ?: return
        // The namespace is captured now, so a later namespace change does not redirect this run.
        val synchronizer = accountSynchronizer(
            identity,
            MyApplication.accountStoreNamespace,
            LinkedMailStore.getInstance(context),
        )
        validationJob = viewModelScope.launch {
            synchronizer.validateStoredAccounts()
        }
    }
}

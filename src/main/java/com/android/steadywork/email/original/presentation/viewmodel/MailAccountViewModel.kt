/*
 * Validates an app-password mail account by logging in to IMAP and then to SMTP, and only after
 * both succeed hands the credentials to saveValidated and sends the UI to the mailbox. Every
 * asynchronous step captures a generation number, and loginGeneration is advanced by cancellation,
 * clearing and completion, so callbacks from an abandoned attempt find they are stale and return.
 * isLoginActive stops a second attempt from starting while one runs. The session and operation
 * fields hold the running mailcore objects so cancelValidation can stop them. UI state is rebuilt
 * whole in publish and exposed read-only through uiState.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.local.MailAccountAlreadyLinkedException
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.domain.model.EmailAuthenticationMode
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.libmailcore.Address
import com.libmailcore.AuthType
import com.libmailcore.IMAPOperation
import com.libmailcore.IMAPSession
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import com.libmailcore.SMTPOperation
import com.libmailcore.SMTPSession
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * saveValidated stores a checked account; a MailAccountAlreadyLinkedException it throws is shown
 * as an already-bound message, and any other exception as a generic failure.
 */
class MailAccountViewModel(
    private val saveValidated: suspend (EmailProvider, String, String) -> Unit
) : BaseViewModel() {
    private val mutableUiState = MutableStateFlow(MailAccountUiState())
    val uiState: StateFlow<MailAccountUiState> = mutableUiState.asStateFlow()
    private var validationSession: IMAPSession? = null
    private var validationOperation: IMAPOperation? = null
    private var smtpValidationSession: SMTPSession? = null
    private var smtpValidationOperation: SMTPOperation? = null
    private var saveJob: Job? = null
    private val sessionManager = MailSessionManager.instance
    /**
     * Identifies the current attempt; a callback acts only while this counter still equals the
     * value it captured.
     */
    private val loginGeneration = AtomicInteger()
    private val isLoginActive = AtomicBoolean(false)
    private val isStartupRestoreActive = AtomicBoolean(false)

    fun saveAccount(context: Context, provider: EmailProvider, email: String, authorizationCode: String) {
        val normalizedEmail = email.trim()
        val normalizedAuthorizationCode = authorizationCode.trim()
        if (normalizedEmail.isBlank()) {
            publish(errorMessage = LanguageManager.text("login.error.email_empty"))
            return
        }
        if (normalizedAuthorizationCode.isBlank()) {
            publish(errorMessage = LanguageManager.text("settings.third_party.auth_code_hint"))
            return
        }
        // Only app-password providers are accepted, because both sessions below log in with the
        // email as username and the authorization code as password.
        if (provider.authenticationMode != EmailAuthenticationMode.APP_PASSWORD) {
            publish(errorMessage = LanguageManager.text("login.error.no_providers"))
            return
        }
        // Atomic claim, so a repeated tap while an attempt runs returns at once; cancelLogin,
        // onCleared, finishValidationWithError and the save job release it.
        if (!isLoginActive.compareAndSet(false, true)) return
        val generation = loginGeneration.incrementAndGet()
        // Shows the trimmed values with progress on, clearing any earlier destination or error.
        publish(normalizedEmail, normalizedAuthorizationCode, null, null, true)
        validateImapAccount(
            context.applicationContext,
            provider,
            normalizedEmail,
            normalizedAuthorizationCode,
            generation
        )
    }

    /**
     * Advancing the generation makes late IMAP or SMTP callbacks return without effect; the
     * running operations and any pending save are then stopped.
     */
    fun cancelLogin() {
        saveJob?.cancel()
        loginGeneration.incrementAndGet()
        isLoginActive.set(false)
        cancelValidation()
        publish(isLoggingIn = false)
    }

    fun onDestinationHandled() { publish(destination = null) }

    fun onErrorHandled() { publish(errorMessage = null) }

    private fun validateImapAccount(context: Context, provider: EmailProvider, email: String, authorizationCode: String, generation: Int) {
        try {
            val session = IMAPSession().apply {
                setHostname(provider.imapHost)
                setPort(provider.imapPort)
                setConnectionType(provider.imapConnectionType)
                // The IMAP check logs in with no SASL mechanism; SMTP is tried afterwards with
                // SASL LOGIN.
                setAuthType(AuthType.AuthTypeSASLNone)
                setUsername(email)
                setPassword(authorizationCode)
                setCheckCertificateEnabled(true)
            }
            // Stored before the check starts so cancelValidation can stop it midway.
            validationSession = session
            MailDebugLogger.i(TAG, "开始 IMAP 登录验证: host=${provider.imapHost}, port=${provider.imapPort}, connectionType=${provider.imapConnectionType}, authType=${AuthType.AuthTypeSASLNone}, email=$email, credentialPresent=${authorizationCode.isNotBlank()}, credentialLength=${authorizationCode.length}")
            // A missing operation counts as a failed login instead of leaving the attempt pending.
            val operation = session.checkAccountOperation() ?: run {
                MailDebugLogger.w(TAG, "IMAP 登录验证未创建操作: host=${provider.imapHost}, email=$email")
                finishValidationWithError(generation)
                return
            }
            validationOperation = operation
            operation.start(object : OperationCallback {
                override fun succeeded() {
                    // Ignores a success that arrives after cancel or clear; the generation is not
                    // claimed here because the attempt goes on to SMTP.
                    if (!isCurrent(generation)) return
                    MailDebugLogger.i(TAG, "IMAP 登录认证成功: host=${provider.imapHost}, port=${provider.imapPort}, email=$email")
                    validationOperation = null
                    validationSession = null
                    startSmtpValidation(context, provider, email, authorizationCode, AuthType.AuthTypeSASLLogin, generation)
                }

                override fun failed(error: MailException?) {
                    MailDebugLogger.mailFailure(TAG, "IMAP login failed", error)
                    MailDebugLogger.w(
                        TAG,
                        "IMAP 登录认证失败: host=${provider.imapHost}, port=${provider.imapPort}, email=$email, " +
                            "code=${error?.errorCode()}, message=${error?.message}"
                    )
                    // No isCurrent check is needed: finishValidationWithError does nothing for a
                    // stale generation.
                    finishValidationWithError(generation)
                }
            })
        } catch (error: Exception) {
            MailDebugLogger.e(TAG, "IMAP 登录验证异常: host=${provider.imapHost}, email=$email, message=${error.message}")
            // Exceptions while building or starting the check end the attempt the same way as a
            // reported failure.
            finishValidationWithError(generation)
        }
    }

    /**
     * authType is SASL LOGIN on the first call and SASL PLAIN on the single retry.
     */
    private fun startSmtpValidation(context: Context, provider: EmailProvider, email: String, authorizationCode: String, authType: Int, generation: Int) {
        if (!isCurrent(generation)) return
        try {
            val session = SMTPSession().apply {
                setHostname(provider.smtpHost)
                setPort(provider.smtpPort)
                setConnectionType(provider.smtpConnectionType)
                setAuthType(authType)
                setUsername(email)
                setPassword(authorizationCode)
                setCheckCertificateEnabled(true)
            }
            smtpValidationSession = session
            // The account's own address is passed to the SMTP account check.
            val operation = session.checkAccountOperation(Address.addressWithMailbox(email)) ?: run {
                finishValidationWithError(generation)
                return
            }
            smtpValidationOperation = operation
            MailDebugLogger.i(TAG, "开始 SMTP 登录验证: host=${provider.smtpHost}, port=${provider.smtpPort}, connectionType=${provider.smtpConnectionType}, authType=$authType, email=$email")
            operation.start(object : OperationCallback {
                override fun succeeded() {
                    // Claims completion: for example generation 3 moves the counter to 4, so a
                    // failure callback still holding 3 is now stale and cannot also report an
                    // error.
                    if (!claimLoginCompletion(generation)) return
                    MailDebugLogger.i(TAG, "SMTP 登录认证成功: host=${provider.smtpHost}, port=${provider.smtpPort}, authType=$authType, email=$email")
                    smtpValidationOperation = null
                    smtpValidationSession = null
                    commitValidatedAccount(context, provider, email, authorizationCode)
                }

                override fun failed(error: MailException?) {
                    if (!isCurrent(generation)) return
                    MailDebugLogger.mailFailure(TAG, "SMTP login failed", error)
                    MailDebugLogger.w(
                        TAG,
                        "SMTP 登录认证失败: host=${provider.smtpHost}, port=${provider.smtpPort}, " +
                            "authType=$authType, email=$email, code=${error?.errorCode()}, message=${error?.message}"
                    )
                    // Fall back to SASL PLAIN when SASL LOGIN fails with error code 5
                    if (authType == AuthType.AuthTypeSASLLogin && error?.errorCode() == 5) {
                        smtpValidationOperation = null
                        smtpValidationSession = null
                        // The retry uses PLAIN, so if it fails too the attempt ends instead of
                        // looping.
                        startSmtpValidation(context, provider, email, authorizationCode, AuthType.AuthTypeSASLPlain, generation)
                    } else {
                        finishValidationWithError(generation)
                    }
                }
            })
        } catch (_: Exception) {
            finishValidationWithError(generation)
        }
    }

    private fun commitValidatedAccount(context: Context, provider: EmailProvider, email: String, authorizationCode: String) {
        // Kept so cancelLogin can stop a save that is still running.
        saveJob = viewModelScope.launch {
            // The try yields null on success, or else the text key of the error to show.
            val errorMessageKey = try {
                saveValidated(provider, email, authorizationCode)
                isLoginActive.set(false)
                // Clears the authorization code from state and sets MAILBOX as the destination;
                // onDestinationHandled resets it after navigation.
                publish(email, "", MailAccountDestination.MAILBOX, null, false)
                null
            } catch (error: CancellationException) {
                // Rethrown so coroutine cancellation, such as from cancelLogin, is not shown as a
                // save failure.
                throw error
            } catch (_: MailAccountAlreadyLinkedException) {
                "settings.add_account.email_already_bound"
            } catch (_: Exception) {
                "settings.account.operation_failed"
            }
            if (errorMessageKey != null) {
                isLoginActive.set(false)
                publishLoginFailure(errorMessageKey)
            }
        }
    }

    /**
     * Ends the attempt once: only a caller holding the current generation passes
     * claimLoginCompletion, and later callers return.
     */
    private fun finishValidationWithError(generation: Int) {
        if (!claimLoginCompletion(generation)) return
        isLoginActive.set(false)
        cancelValidation()
        publishLoginFailure()
    }

    /**
     * Compare-and-set lets exactly one completion path finish a given generation.
     */
    private fun claimLoginCompletion(generation: Int): Boolean = loginGeneration.compareAndSet(generation, generation + 1)

    /**
     * Stops the operations and every queued operation on each session, then drops the references;
     * fields that are already null are skipped.
     */
    private fun cancelValidation() {
        validationOperation?.cancel()
        smtpValidationOperation?.cancel()
        validationSession?.cancelAllOperations()
        smtpValidationSession?.cancelAllOperations()
        validationOperation = null
        smtpValidationOperation = null
        validationSession = null
        smtpValidationSession = null
    }

    private fun isCurrent(generation: Int): Boolean = loginGeneration.get() == generation

    private fun publishLoginFailure(key: String = "login.error.auth_failed") {
        publish(errorMessage = LanguageManager.text(key), isLoggingIn = false)
    }

    /**
     * Each parameter defaults to the current state, so callers name only what changes;
     * publish(errorMessage = null) keeps email, code, destination and isLoggingIn.
     */
    internal fun publish(
        email: String = mutableUiState.value.email ?: "",
        authorizationCode: String = mutableUiState.value.authorizationCode ?: "",
        destination: MailAccountDestination? = mutableUiState.value.destination,
        errorMessage: String? = mutableUiState.value.errorMessage,
        isLoggingIn: Boolean = mutableUiState.value.isLoggingIn
    ) {
        mutableUiState.value = MailAccountUiState(
            email,
            authorizationCode,
            destination,
            errorMessage,
            isLoggingIn
        )
    }

    /**
     * Same invalidation as cancelLogin without publishing state, so callbacks arriving after the
     * ViewModel is cleared change nothing.
     */
    override fun onCleared() {
        loginGeneration.incrementAndGet()
        isLoginActive.set(false)
        cancelValidation()
        super.onCleared()
    }

    private companion object {
        const val TAG = "MailSmtpLogin"
    }
}

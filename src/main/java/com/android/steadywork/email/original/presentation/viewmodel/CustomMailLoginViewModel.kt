/*
 * Runs a custom-mailbox login in three steps: an IMAP account check, then an SMTP account check,
 * then a coroutine that saves the validated config through the injected saveValidated. login
 * starts the chain, each libMailCore callback starts the next step, and any failure ends in
 * finishWithError. A shared generation counter ties every callback and the save coroutine to one
 * attempt. login, cancelLogin, finishWithError and onCleared each bump the counter, so late
 * results from an earlier attempt are ignored. State goes out through uiState, and one-off results
 * go out through events.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.local.MailAccountAlreadyLinkedException
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig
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
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 自定义邮箱登录 ViewModel。
 *
 * @param saveValidated 登录验证成功后保存邮箱绑定的现场处理挂起器。
 */
class CustomMailLoginViewModel(
    private val saveValidated: suspend (CustomMailAccountConfig) -> Unit,
) : BaseViewModel() {
    /**
     * Holds only the isLoggingIn flag, and publish always replaces the whole value.
     */
    private val mutableUiState = MutableStateFlow(CustomMailLoginUiState())

    /** 当前自定义邮箱登录状态。 */
    val uiState: StateFlow<CustomMailLoginUiState> = mutableUiState.asStateFlow()

    /**
     * With no replay and one extra slot, tryEmit delivers nothing when no collector is subscribed.
     * It returns false, dropping the event, once a lagging collector already has one event
     * buffered.
     */
    private val mutableEvents = MutableSharedFlow<CustomMailLoginEvent>(extraBufferCapacity = 1)

    /** 登录成功与错误一次性事件。 */
    val events: SharedFlow<CustomMailLoginEvent> = mutableEvents.asSharedFlow()

    /**
     * The counter is compared by isCurrent. For example, login sets it to 1 and cancelLogin raises
     * it to 2, so a late IMAP success carrying 1 returns without starting SMTP.
     */
    private val loginGeneration = AtomicInteger()

    /**
     * The compareAndSet in login admits one attempt at a time. Every path that ends an attempt
     * resets this flag to false.
     */
    private val isLoginActive = AtomicBoolean(false)

    /** 自定义邮箱登录日志标签。 */
    private val TAG = "CustomMailLoginViewModel"

    /**
     * These four references point at the in-flight step so cancelOperations can stop it. Each step
     * also clears its own references when it succeeds, before the next step begins.
     */
    private var imapSession: IMAPSession? = null

    private var smtpSession: SMTPSession? = null

    private var imapOperation: IMAPOperation? = null

    private var smtpOperation: SMTPOperation? = null
    /**
     * This field is set only once SMTP succeeds. cancelLogin cancels it, and viewModelScope
     * cancels it when the ViewModel is cleared.
     */
    private var saveJob: Job? = null

    /**
     * When called without an argument, this re-emits the current flag, which yields a fresh state
     * object.
     */
    internal fun publish(isLoggingIn: Boolean = mutableUiState.value.isLoggingIn) {
        mutableUiState.value = CustomMailLoginUiState(isLoggingIn = isLoggingIn)
    }

    /** 取消当前 libMailCore 操作并清空会话引用。 */
    private fun cancelOperations() {
        // Both the single operation and all of its session's operations are cancelled before the
        // references are dropped. The saved job is not touched here.
        imapOperation?.cancel()
        smtpOperation?.cancel()
        imapSession?.cancelAllOperations()
        smtpSession?.cancelAllOperations()
        imapOperation = null
        smtpOperation = null
        imapSession = null
        smtpSession = null
    }

    /**
     * 回到空闲态并发出单一错误。
     *
     * @param error 用户可见失败原因。
     * @param generation 触发失败的登录代次。
     */
    private fun finishWithError(
        error: CustomMailLoginError,
        generation: Int,
    ) {
        // A stale attempt must not reset the state of a newer one, so this returns early.
        if (!isCurrent(generation)) return
        // Bumping the counter first makes any later callback from this same attempt fail
        // isCurrent. This keeps the error event to one per attempt.
        loginGeneration.incrementAndGet()
        isLoginActive.set(false)
        cancelOperations()
        publish(false)
        mutableEvents.tryEmit(CustomMailLoginEvent.Error(error))
    }

    /** 判断异步 libMailCore 回调是否仍属于当前登录代次。 */
    private fun isCurrent(generation: Int): Boolean = loginGeneration.get() == generation

    /** 启动 IMAP 登录验证。 */
    private fun startImapCheck(
        context: Context,
        config: CustomMailAccountConfig,
        generation: Int,
    ) {
        val session =
            IMAPSession().apply {
                setHostname(config.imapHost)
                setPort(config.imapPort)
                setConnectionType(config.imapConnectionType)
                // IMAP always uses AuthTypeSASLNone with certificate checking on. Only the SMTP
                // step varies its auth type.
                setAuthType(AuthType.AuthTypeSASLNone)
                setUsername(config.email)
                setPassword(config.password)
                setCheckCertificateEnabled(true)
            }
        imapSession = session
        MailDebugLogger.i(
            TAG,
            "开始自定义 IMAP 登录验证: " +
                "host=${config.imapHost}, port=${config.imapPort}, " +
                "connectionType=${config.imapConnectionType}, " +
                "authType=${AuthType.AuthTypeSASLNone}, email=${config.email}, " +
                "credentialPresent=${config.password.isNotBlank()}, " +
                "credentialLength=${config.password.length}",
        )
        // A null operation fails the attempt right away with IMAP_CONNECTION_FAILED, and no
        // callback will ever arrive.
        val operation = session.checkAccountOperation()
        if (operation == null) {
            MailDebugLogger.w(TAG, "自定义 IMAP 登录验证未创建操作: host=${config.imapHost}, email=${config.email}")
            finishWithError(CustomMailLoginError.IMAP_CONNECTION_FAILED, generation)
            return
        }
        imapOperation = operation
        operation.start(
            object : OperationCallback {
                override fun succeeded() {
                    if (!isCurrent(generation)) return
                    MailDebugLogger.i(
                        TAG,
                        "自定义 IMAP 登录认证成功: host=${config.imapHost}, port=${config.imapPort}, email=${config.email}",
                    )
                    // The references are cleared without a cancel call because the operation has
                    // already finished. After this, cancelOperations reaches only the SMTP step.
                    imapOperation = null
                    imapSession = null
                    // SMTP always starts with LOGIN and carries the same generation, so the whole
                    // chain counts as one attempt.
                    startSmtpCheck(context, config, AuthType.AuthTypeSASLLogin, generation)
                }

                override fun failed(error: MailException?) {
                    MailDebugLogger.w(
                        TAG,
                        "自定义 IMAP 登录认证失败: host=${config.imapHost}, port=${config.imapPort}, " +
                            "email=${config.email}, code=${error?.errorCode()}, message=${error?.message}",
                    )
                    // The failure is logged even for a stale attempt, but only the current attempt
                    // turns it into an error.
                    if (!isCurrent(generation)) return
                    finishWithError(CustomMailLoginError.IMAP_CONNECTION_FAILED, generation)
                }
            },
        )
    }

    /** 启动 SMTP 登录验证；标准 LOGIN 被拒绝时只兼容降级为 PLAIN。 */
    private fun startSmtpCheck(
        context: Context,
        config: CustomMailAccountConfig,
        authType: Int,
        generation: Int,
    ) {
        val session =
            SMTPSession().apply {
                setHostname(config.smtpHost)
                setPort(config.smtpPort)
                setConnectionType(config.smtpConnectionType)
                setAuthType(authType)
                setUsername(config.email)
                setPassword(config.password)
                setCheckCertificateEnabled(true)
            }
        smtpSession = session
        MailDebugLogger.i(
            TAG,
            "开始自定义 SMTP 登录验证: " +
                "host=${config.smtpHost}, port=${config.smtpPort}, " +
                "connectionType=${config.smtpConnectionType}, authType=$authType, " +
                "email=${config.email}, credentialPresent=${config.password.isNotBlank()}, " +
                "credentialLength=${config.password.length}",
        )
        // The SMTP check uses an address built from the same email that serves as the username.
        val operation = session.checkAccountOperation(Address.addressWithMailbox(config.email))
        if (operation == null) {
            MailDebugLogger.w(TAG, "自定义 SMTP 登录验证未创建操作: host=${config.smtpHost}, email=${config.email}")
            finishWithError(CustomMailLoginError.SMTP_CONNECTION_FAILED, generation)
            return
        }
        smtpOperation = operation
        operation.start(
            object : OperationCallback {
                override fun succeeded() {
                    if (!isCurrent(generation)) return
                    MailDebugLogger.i(
                        TAG,
                        "自定义 SMTP 登录认证成功: host=${config.smtpHost}, port=${config.smtpPort}, " +
                            "authType=$authType, email=${config.email}",
                    )
                    smtpOperation = null
                    smtpSession = null
                    // Saving runs in viewModelScope, so the libMailCore callback returns at once.
                    saveJob = viewModelScope.launch {
                        try {
                            saveValidated(config)
                            // The counter is checked again after the suspend call, because
                            // cancelLogin may have run during the save. In that case no success
                            // event is sent.
                            if (!isCurrent(generation)) return@launch
                            isLoginActive.set(false)
                            publish(false)
                            mutableEvents.tryEmit(CustomMailLoginEvent.LoginSucceeded)
                        } catch (exception: CancellationException) {
                            throw exception
                        } catch (_: MailAccountAlreadyLinkedException) {
                            finishWithError(CustomMailLoginError.ALREADY_LINKED, generation)
                        } catch (exception: Exception) {
                            MailDebugLogger.w(TAG, "邮箱绑定保存失败: ${exception.javaClass.simpleName}")
                            finishWithError(CustomMailLoginError.SAVE_FAILED, generation)
                        }
                    }
                }

                override fun failed(error: MailException?) {
                    if (!isCurrent(generation)) return
                    MailDebugLogger.w(
                        TAG,
                        "自定义 SMTP 登录认证失败: host=${config.smtpHost}, port=${config.smtpPort}, " +
                            "authType=$authType, email=${config.email}, code=${error?.errorCode()}, message=${error?.message}",
                    )
                    // Falling back from LOGIN to PLAIN happens only for error code 5. A failed
                    // PLAIN attempt never retries, so SMTP runs at most twice per attempt.
                    if (
                        authType == AuthType.AuthTypeSASLLogin &&
                        error?.errorCode() == 5
                    ) {
                        smtpOperation = null
                        smtpSession = null
                        startSmtpCheck(context, config, AuthType.AuthTypeSASLPlain, generation)
                        return
                    }
                    finishWithError(CustomMailLoginError.SMTP_CONNECTION_FAILED, generation)
                }
            },
        )
    }

    /** 取消正在验证的登录，不保存账号。 */
    fun cancelLogin() {
        // The save is cancelled before the generation is bumped. Unlike finishWithError, this path
        // sends no event.
        saveJob?.cancel()
        loginGeneration.incrementAndGet()
        isLoginActive.set(false)
        cancelOperations()
        publish(false)
    }

    /** 确定同一邮箱与授权码，先验证 IMAP，再验证 SMTP，最后启动保存作用域。 */
    fun login(
        context: Context,
        request: CustomMailLoginRequest,
    ) {
        val parsed = request.toAccountConfig()
        parsed.error?.let { error ->
            mutableEvents.tryEmit(CustomMailLoginEvent.Error(error))
            return
        }
        // A validation error is still emitted above while another attempt is running. A second
        // valid request returns here silently.
        if (!isLoginActive.compareAndSet(false, true)) return
        // This expects toAccountConfig to return a config whenever it returns no error. Otherwise
        // checkNotNull throws.
        val config = checkNotNull(parsed.config)
        val generation = loginGeneration.incrementAndGet()
        publish(isLoggingIn = true)
        startImapCheck(context.applicationContext, config, generation)
    }

    /** 取消未完成登录，避免 ViewModel 清理后继续更新界面。 */
    override fun onCleared() {
        // The counter is bumped so that callbacks arriving after cleanup find themselves stale and
        // skip all state updates.
        loginGeneration.incrementAndGet()
        isLoginActive.set(false)
        cancelOperations()
        super.onCleared()
    }
}

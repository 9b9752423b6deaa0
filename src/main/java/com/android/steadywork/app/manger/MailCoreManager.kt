/*
 * Holds process-wide mail sessions: one IMAP session for commands, a second IMAP session kept for
 * IDLE, and one SMTP session. init builds all three from one set of credentials. getIMAP,
 * getIdleIMAP, getSMTP and the IMAP and SMTP properties throw IllegalStateException until init has
 * run. refreshOAuth2Token pushes a new token into whichever sessions exist. markAuthError finds
 * the account behind a failed send and flags it in the database. checkEmailAccount uses its own
 * throwaway session and never touches the shared ones.
 */
package com.android.steadywork.app.manger

import android.util.Log
import com.android.steadywork.app.db.EmailAccountDbController
import com.android.steadywork.data.model.bean.email.EmailAccountBean
import com.libmailcore.AuthType
import com.libmailcore.IMAPSession
import com.libmailcore.SMTPSession

object MailCoreManager {

    private const val TAG = "MailCoreManager"
    private var imapSession: IMAPSession? = null
    private var idleImapSession: IMAPSession? = null
    private var smtpSession: SMTPSession? = null

    /**
     * 初始化 IMAP
     */
    private fun initIMAP(
        host: String,
        port: Int = 993,
        username: String,
        password: String,
        connectionType: Int, // ✅ 外部可控的连接类型
        useOAuth: Boolean = false
    ) {
        // Both sessions get identical settings, so a blocking IDLE on one does not stall commands
        // sent on the other. Each init replaces both sessions.
        imapSession = createIMAPSession(host, port, username, password, connectionType, useOAuth)
        idleImapSession = createIMAPSession(host, port, username, password, connectionType, useOAuth)
    }

    /**
     * 初始化 SMTP（用 connectionType 而不是 port 决定连接方式）
     */
    private fun initSMTP(
        host: String,
        port: Int = 465,
        username: String,
        password: String,
        connectionType: Int, // ✅ 外部可控的连接类型
        useOAuth: Boolean
    ) {
        smtpSession = SMTPSession()
        smtpSession!!.apply {
            setTimeout(15)

            setHostname(host)
            setPort(port)
            setUsername(username)
            // When useOAuth is true, the password argument is used as the OAuth2 token.
            if (useOAuth) {
                setAuthType(AuthType.AuthTypeXOAuth2)
                setOAuth2Token(password)
            } else {
                setPassword(password)
            }
            // "work.im" 的 587 端口使用显式连接方式
            if (host.contains("work.im", ignoreCase = true) && port == 587 ){
                setConnectionType(2)
            } else when (connectionType) {
                2 -> setConnectionType(4)         // 隐式 TLS
                1 -> setConnectionType(2)         // STARTTLS 显式 TLS
                0 -> setConnectionType(1)         // 明文（不推荐）
            }
        }
    }

    /**
     * 统一对外的初始化入口
     */
    fun init(
        imapHost: String,
        imapPort: Int = 993,
        imapConnectionType: Int,
        smtpHost: String,
        smtpPort: Int = 465,
        smtpConnectionType: Int,
        username: String,
        password: String,
        useOAuth: Boolean = false
    ) {
        // 初始化 IMAP
        initIMAP(imapHost, imapPort, username, password, imapConnectionType, useOAuth)
        // 初始化 SMTP
        initSMTP(smtpHost, smtpPort, username, password, smtpConnectionType, useOAuth)
    }

    /**
     * Sessions that are still null are skipped. Called before init, this does nothing.
     */
    fun refreshOAuth2Token(token: String) {
        imapSession?.setOAuth2Token(token)
        idleImapSession?.setOAuth2Token(token)
        smtpSession?.setOAuth2Token(token)
    }

    /**
     * SMTP 鉴权/权限类失败时调用，将对应账号标记为鉴权错误。
     *
     * - **accountId > 0**：使用 [EmailAccountDbController.getEmailAccount] 按主键取本行，查询失败视为无账号。
     * - **smtpUsername 非空**：按邮箱地址取账号。
     * - **否则用 [currentSessionEmail]** 取当前会话的账号。
     */
    fun markAuthError(smtpUsername: String? = null, accountId: Long? = null) {
        val account =
            when {
                // An accountId above zero takes precedence over smtpUsername. A lookup that throws
                // is turned into null here. The username lookup below has no such wrapping, so its
                // exceptions propagate. With accountId 0 and a non-empty username, the username
                // branch is used.
                accountId != null && accountId > 0 ->
                    runCatching { EmailAccountDbController.get().getEmailAccount(accountId) }
                        .getOrNull()
                !smtpUsername.isNullOrEmpty() ->
                    EmailAccountDbController.get().getEmailAccount(smtpUsername)
                else -> {
                    // Falls back to the shared sessions' username, which is null if init never
                    // ran.
                    val cur = currentSessionEmail()
                    if (cur != null) EmailAccountDbController.get().getEmailAccount(cur) else null
                }
            }
        // The database is written only when the flag is not already set, so repeated failures do
        // not cause repeated updates or logs.
        if (account != null && !account.isAuthError) {
            account.isAuthError = true
            EmailAccountDbController.get().updateEmailAccount(account)
            Log.w(TAG, "markAuthError: ${account.email}")
        }
    }

    /**
     * 账号校验专用：每次调用新建独立 IMAPSession，不影响 imapSession / smtpSession。
     * Gmail 账号不在此校验。
     */
    fun checkEmailAccount(account: EmailAccountBean) {
        if (account.emailConfig == null || account.emailConfig.imapHost == null) return
        val host = account.emailConfig.imapHost
        // The match is case-sensitive, so a host written with capital letters is not skipped.
        if (host.contains("gmail")) return
        // 每次都是崭新的 session，生命周期独立，不与全局单例交叉
        val session = IMAPSession().apply {
            setHostname(account.emailConfig.imapHost)
            setPort(account.emailConfig.imapPort)
            setUsername(account.email)
            // Password authentication is always used here, even for accounts that use OAuth
            // elsewhere.
            setPassword(account.password)
            when (account.emailConfig.imapConnectionType) {
                2 -> setConnectionType(4)
                1 -> setConnectionType(2)
                0 -> setConnectionType(1)
            }
            setAllowsFolderConcurrentAccessEnabled(true)
            clientIdentity().apply {
                setName("SteadyWork")
                setVersion("1.0.7")
                setVendor("SteadyWork")
                setInfoForKey("support-email", "support@vendor.example")
            }
        }
        // The outcome is delivered to an EmailAccountCheckCallback bound to this account. This
        // method returns nothing itself.
        session.checkAccountOperation().start(EmailAccountCheckCallback(account))
    }


    /**
     * 创建并配置独立的 IMAPSession 实例
     * 每次调用都返回全新实例，不共享任何内部状态
     */
    fun createIMAPSession(
        host: String,
        port: Int,
        username: String,
        password: String,
        connectionType: Int,
        useOAuth: Boolean = false
    ): IMAPSession {
        // Every call builds a new instance. init calls this twice to get the command and IDLE
        // sessions.
        return IMAPSession().apply {
            setHostname(host)
            setPort(port)
            setUsername(username)

            if (useOAuth) {
                setAuthType(AuthType.AuthTypeXOAuth2)
                setOAuth2Token(password)
            } else {
                setPassword(password)
            }

            // 0: 明文, 1: STARTTLS, 2: 隐式 TLS
            when (connectionType) {
                2 -> setConnectionType(4)
                1 -> setConnectionType(2)
                0 -> setConnectionType(1)
            }

            setAllowsFolderConcurrentAccessEnabled(true)

            clientIdentity().apply {
                setName("SteadyWork")
                setVersion("1.0.7")
                setVendor("SteadyWork")
                setInfoForKey("support-email", "support@vendor.example")
            }
        }
    }

    /**
     * 当前会话账号：优先取 IMAP 用户名，其次取 SMTP 用户名。
     */
    fun currentSessionEmail(): String? {
        // An empty IMAP username falls through to SMTP. If both usernames are missing or empty,
        // the result is null.
        return (imapSession?.username()?.takeIf { it.isNotEmpty() })
            ?: smtpSession?.username()?.takeIf { it.isNotEmpty() }
    }

    fun getIMAP(): IMAPSession {
        return imapSession ?: throw IllegalStateException("IMAPSession 未初始化")
    }

    /** IDLE 监听专用：与常规 IMAP 指令 session 分离。 */
    fun getIdleIMAP(): IMAPSession {
        return idleImapSession ?: throw IllegalStateException("Idle IMAPSession 未初始化")
    }

    fun getSMTP(): SMTPSession {
        return smtpSession ?: throw IllegalStateException("SMTPSession 未初始化")
    }

    val IMAP: IMAPSession
        /**
         * A JvmName is needed because the default getter name would clash on the JVM with the
         * getIMAP() function above.
         */
        @JvmName("imapValue") get() = getIMAP()
    val SMTP: SMTPSession
        @JvmName("smtpValue") get() = getSMTP()
}

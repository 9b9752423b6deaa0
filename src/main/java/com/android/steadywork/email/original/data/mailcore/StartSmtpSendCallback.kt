/*
 * Handles the result of one SMTP send started by MailSendStatusManager. Both callbacks ignore
 * results whose operation is no longer MailSendStatusManager.sendOperation. On error code 5 under
 * SASL LOGIN, it switches the shared auth type to SASL PLAIN and restarts the send with the same
 * onResult. On any other failure it logs, asks for the server response, reports authorization
 * errors and finishes with sendError(). On success it records the request as delivered and
 * finishes.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.android.steadywork.email.original.presentation.viewmodel.MailSendRequest
import com.libmailcore.AuthType
import com.libmailcore.MailException
import com.libmailcore.OperationCallback
import com.libmailcore.SMTPOperation

internal class StartSmtpSendCallback(
    private val operation: SMTPOperation,
    private val provider: EmailProvider,
    private val pending: MailSendRequest,
    private val onResult: (Boolean, String?) -> Unit,
) : OperationCallback {
    /**
     * Taken when the callback is built, which ties authorization reports to the session at send
     * time.
     */
    private val authRequestSnapshot = MailSessionManager.snapshot()
    override fun failed(error: MailException?) {
        // Identity comparison: a superseded operation's late callback does nothing.
        if (MailSendStatusManager.sendOperation !== operation) {
            return
        }
        // An authentication failure with SASL LOGIN is retried once with SASL PLAIN.
        if (error?.errorCode() == 5 &&
            MailSendStatusManager.currentAuthType == AuthType.AuthTypeSASLLogin
        ) {
            MailDebugLogger.w(
                tag = "MailSendStatus",
                message = "SMTP SASLLogin 认证失败，重试 SASLPlain: code=${error.errorCode()}, message=${error.message}, host=${provider.smtpHost}, port=${provider.smtpPort}",
            )
            // The new attempt then runs with SASL PLAIN, so its own failure skips this branch and
            // there is no further retry.
            MailSendStatusManager.currentAuthType = AuthType.AuthTypeSASLPlain
            MailSendStatusManager.startSmtpSend(onResult)
            return
        }
        MailDebugLogger.e(
            tag = "MailSendStatus",
            message = "SMTP 发送失败: code=${error?.errorCode()}, message=${error?.message}, host=${provider.smtpHost}, port=${provider.smtpPort}, connectionType=${provider.smtpConnectionType}, authType=${MailSendStatusManager.currentAuthType}",
            error = error,
        )
        MailSendStatusManager.smtpServerResponse()
        MailAuthorizationErrors.report(error, authRequestSnapshot)
        val shouldReauthenticate =
            error?.errorCode() == 1 || error?.errorCode() == 30
        MailSendStatusManager.finishSending(
            success = false,
            errorMessage = MailSendStatusManager.sendError(),
            onResult = onResult,
        )
    }

    override fun succeeded() {
        if (MailSendStatusManager.sendOperation !== operation) {
            return
        }
        MailDebugLogger.i(
            tag = "MailSendStatus",
            message = "SMTP 发送成功: host=${provider.smtpHost}, recipients=${pending.recipients.size}",
        )
        // Reassigned with a new collection that includes pending, rather than changed in place.
        MailSendStatusManager.deliveredRequests = MailSendStatusManager.deliveredRequests + pending
        MailSendStatusManager.finishSending(
            success = true,
            errorMessage = null,
            onResult = onResult,
        )
    }
}

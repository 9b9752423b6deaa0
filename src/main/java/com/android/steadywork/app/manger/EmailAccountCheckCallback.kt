package com.android.steadywork.app.manger

import com.android.steadywork.data.model.bean.email.EmailAccountBean
import com.libmailcore.MailException
import com.libmailcore.OperationCallback

/**
 * The answer of an account check (MailCoreManager.checkEmailAccount): a refused login (error code
 * 5, authentication) flags the account so the mail screens ask for its password again.
 */
class EmailAccountCheckCallback(private val account: EmailAccountBean) : OperationCallback {
    override fun succeeded() {}

    override fun failed(exception: MailException) {
        if (exception.errorCode() == AUTH_ERROR) {
            MailCoreManager.markAuthError(smtpUsername = account.email, accountId = account.id)
        }
    }

    private companion object {
        const val AUTH_ERROR = 5
    }
}

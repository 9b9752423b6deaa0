/*
 * Finishes a login attempt: hides the loading indicator, then on success may reload the web page
 * and sync the account; on failure it either toasts an error or records the account as
 * auth-failed.
 */
package com.android.steadywork.ui.fragment.cloud

import com.android.steadywork.R
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.data.model.bean.email.EmailConfig
import com.android.steadywork.data.model.enums.EmailType

private fun CloudFragment.applyLoginResult(
    result: Boolean,
    isRefreshUI: Boolean,
    isSync: Boolean,
    email: String,
    pass: String,
    emailConfig: EmailConfig,
    showLoginToast: Boolean,
    emailType: EmailType
) {
    dismissLoading()
    when {
        result -> {
            if (isRefreshUI) {
                webLoadUrl()
            }
            // The sync request reuses the email, pass and config that just succeeded.
            if (isSync) {
                requestEmailAccountViewModel.getEmailAccountLogin(
                    email, pass, emailConfig
                )
            }
        }

        showLoginToast -> {
            // Uses the generic string when no specific error message is stored.
            val errorToast = emailLoginErrorMessage ?: getString(R.string.email_type_4)
            showToast(errorToast)
        }

        else -> saveAuthFailedAccount(
            emailType, email, pass, emailConfig, isRefreshUI
        )
    }
}

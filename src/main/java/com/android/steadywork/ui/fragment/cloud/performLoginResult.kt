/*
 * Forwards all five login arguments unchanged to performLogin and returns its Boolean, the same as
 * calling performLogin directly.
 */
package com.android.steadywork.ui.fragment.cloud

import com.android.steadywork.data.model.bean.email.EmailConfig
import com.android.steadywork.data.model.enums.EmailType

private fun CloudFragment.performLoginResult(
    emailType: EmailType,
    email: String,
    pass: String,
    emailConfig: EmailConfig,
    isRefreshUI: Boolean
): Boolean {
    return performLogin(emailType, email, pass, emailConfig, isRefreshUI)
}

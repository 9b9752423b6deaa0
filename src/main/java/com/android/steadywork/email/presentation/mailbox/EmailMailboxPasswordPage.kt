package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.Composable
import com.android.steadywork.email.original.presentation.page.AuthorizationCodeEmailLoginPage
import com.android.steadywork.email.original.presentation.page.AuthorizationCodeEmailLoginUiModel

/**
 * 邮箱密码页；`passwordFailed = true` 时展示错误文案
 */
@Composable
fun EmailMailboxPasswordPage(
    email: String,
    password: String,
    isLoading: Boolean,
    passwordFailed: Boolean,
    onPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onBack: () -> Unit
) {
    val presentation = AuthorizationCodeEmailLoginUiModel(
        titleKey = "login.mailbox_password.title",
        credentialLabelKey = "provider.login.password_label",
        credentialHintKey = "login.mailbox_password.placeholder",
        defaultDomain = null
    )
    // The hint goes in as the subtitle, so it is shown whether or not the password failed.
    val hintText = emailText("login.mailbox_password.hint")
    // 密码长度在 1..255 之间才允许提交
    val isPasswordValid = password.isNotEmpty() && password.length <= 255
    val errorText = if (passwordFailed) emailText("login.mailbox_password.failed") else null
    // Reuses the authorization-code login page: the password fills the code field and the mailbox
    // address is shown read-only.
    AuthorizationCodeEmailLoginPage(
        uiModel = presentation,
        account = email,
        credential = password,
        loading = isLoading,
        onAccountChange = {},
        onCredentialChange = onPasswordChange,
        onBack = onBack,
        onLogin = onSubmit,
        accountHintKey = "provider.login.account_hint.wecom",
        accountReadOnly = true,
        loginEnabled = isPasswordValid,
        errorMessage = errorText,
        subtitle = hintText,
    )
}

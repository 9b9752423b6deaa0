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
        fieldLabelKey = "provider.login.password_label",
        placeholderKey = "login.mailbox_password.placeholder",
        null
    )
    // The hint goes in as error detail text, so it is supplied whether or not the password failed.
    val hintText = emailText("login.mailbox_password.hint")
    // 密码长度在 1..255 之间才允许提交
    val isPasswordValid = password.isNotEmpty() && password.length <= 255
    val errorText = if (passwordFailed) emailText("login.mailbox_password.failed") else null
    // Reuses the authorization-code login page: the password fills the code field, its WeCom-use
    // action acts as back, and opening the email picker does nothing.
    AuthorizationCodeEmailLoginPage(
        uiModel = presentation,
        emailAddress = email,
        authorizationCode = password,
        isSubmitting = isLoading,
        onOpenEmailPicker = {},
        onAuthorizationCodeChange = onPasswordChange,
        onWeComUseClick = onBack,
        onSubmit = onSubmit,
        accountHintKey = "provider.login.account_hint.wecom",
        showAccountPrefix = true,
        isSubmitEnabled = isPasswordValid,
        errorText = errorText,
        errorDetailText = hintText,
        footerText = "",
    )
}

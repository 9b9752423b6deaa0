package com.android.steadywork.email.original.presentation.page

/**
 * 授权码邮箱页面展示内容。
 *
 * @property titleKey 页面说明文案。
 * @property credentialLabelKey 凭据输入标签。
 * @property credentialHintKey 凭据输入提示。
 * @property defaultDomain 默认域名。
 * @property accountHintKey 账号输入提示。
 */
data class AuthorizationCodeEmailLoginUiModel(
    val titleKey: String,
    val credentialLabelKey: String,
    val credentialHintKey: String,
    val defaultDomain: String?,
    val accountHintKey: String = "provider.login.account_placeholder",
)

package com.android.steadywork.data.model.bean.email

/**
 * 邮件配置响应模型
 *
 * @param mailConfig 邮件配置列表
 * @param Android 安卓端使用的配置ID
 */
data class EmailConfigResponse(
    val Android: List<Int>,
    val mailConfig: MutableList<EmailConfig>
)

package com.android.steadywork.email.original.data.business.accountsettings

import com.google.gson.annotations.SerializedName

/**
 * 租户邮件配置模型
 */
data class TenantMailConfigModel(
    /**
     * 邮件发送总大小上限 (MB)
     */
    val maxMessageSizeMb: Int = 0,

    /**
     * 邮件最大附件数量
     */
    val maxAttachmentCount: Int = 0,

    /**
     * 是否允许发送外部邮件
     */
    val allowExternalSend: Boolean = false,

    /**
     * 垃圾箱保留天数
     */
    val spamRetentionDays: Int = 0,

    /**
     * 普通附件大小上限 (MB)
     */
    val normalAttachmentSizeMb: Int = 0,

    /**
     * 大附件阈值 (MB)
     */
    val largeAttachmentThresholdMb: Int = 0,

    /**
     * 大附件最大限制 (MB)
     */
    val largeAttachmentSizeMb: Int? = null,

    /**
     * 垃圾邮件所带附件的保留天数
     */
    val spamAttachmentRetentionDays: Int = 0,

    /**
     * 大附件保留天数
     */
    @SerializedName("largeAttachmentRetentionDays")
    val largeAttachmentRetentionDays: Int = 0,

    /**
     * 内容过滤等级
     */
    val contentFilterLevel: Int = 0,

    /**
     * 是否启用访问控制
     */
    val enableAccessControl: Boolean = false,

    /**
     * 隔离策略
     */
    val quarantinePolicy: Int = 0
)

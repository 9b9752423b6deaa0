package com.android.steadywork.email.original.data.business.auth

/**
 * WMail 多账号列表项。
 */
data class WMailAccountListItem(
    val userId: Long = 0L,
    val tenantId: Int = 0,
    val tenantEmailId: Long = 0L,
    val tenantName: String? = null,
    val email: String? = null,
    val userName: String? = null,
    val picture: String? = null,
    val userType: Int = 0,
    val lastLoginDate: String? = null,
    val isCurrent: Boolean = false,
    /**
     * 该用户是否需要单独输入密码才能登录。
     */
    val needPassword: Boolean = false,
    /**
     * 该账号是否应使用邮箱单独密码登录。
     */
    val needMailboxPassword: Boolean = false,
    /**
     * 该账号是否已被禁用。
     */
    val isDisabled: Boolean = false,
    /**
     * 账户的邮箱别名列表，可为空。
     */
    val emailAliases: List<String>? = null,
    /**
     * 主域名，可为空。
     */
    val mainDomain: String? = null,
    val mailUid: String? = null,
    val isVip: Boolean = false,
    val totalCapacityBytes: Long = 0L,
    val usedMailBytes: Long = 0L,
    val usedFileBytes: Long = 0L,
    val usedBytes: Long = 0L,
    val isExpired: Boolean = false,
)

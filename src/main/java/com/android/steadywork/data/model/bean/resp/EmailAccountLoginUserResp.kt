/*
 * Holds one email account's login record: its address, authorization code, name, description and
 * key, the SMTP and IMAP host, port and connection-type settings, and its creation and last-login
 * times as strings.
 */
package com.android.steadywork.data.model.bean.resp

/**
 * Callers must pass id and the four Int port and connection-type values, which have no defaults;
 * most strings default to empty, the two times to null.
 */
data class EmailAccountLoginUserResp(
    /**
     * 邮箱地址
     */
    var emailAddress: String? = "",

    /**
     * 授权码
     */
    var authorizationCode: String? = "",

    /**
     * 邮箱id
     */
    var id: Int,

    /**
     * 邮箱名称
     */
    var mailName: String? = "",

    /**
     * 用户账户密码列表对应的key
     */
    var key: String? = "",

    /**
     * 邮箱描述
     */
    var mailDescription: String? = "",

    /**
     * 邮件协议的SMTP主机
     */
    var smtpHost: String? = "",

    /**
     * 邮件协议的SMTP服务端口
     */
    var smtpPort: Int,

    /**
     * 发送邮件时默认安全策略配置
     * 用于如何保护你的邮件在互联网上传输的技术和方法
     */
    var smtpConnectionType: Int,

    /**
     * 邮件协议的IMAP主机
     */
    var imapHost: String? = "",

    /**
     * 邮件协议的IMAP服务端口
     */
    var imapPort: Int,

    /**
     * 接收邮件时默认安全策略配置
     * 用于如何保护你的邮件在互联网上传输的技术和方法
     */
    var imapConnectionType: Int,

    /**
     * 创建时间
     */
    var createTime: String? = null,
    /**
     * 账号最后一次登录时间
     */
    var lastLoginTime: String? = null,
)

package com.android.steadywork.data.model.bean.req

/**
 * The id, ports and connection types have no defaults and must be passed; strings default empty
 * but accept null.
 */
data class EmailAccountLoginReq(
        var emailAddress: String? = "",//邮箱账号
        var authorizationCode: String? = "",//授权码
        var id: Int,//邮箱类型ID
        var mailName: String? = "",//邮箱类型名称
        var key: String? = "",//邮箱类型的key
        var mailDescription: String? = "",//邮箱描述
        var smtpHost: String? = "",//smtp域名
        var smtpPort: Int,//smtp端口
        var smtpConnectionType: Int,//smtp连接方式
        var imapHost: String? = "",//imap域名
        var imapPort: Int,//imap端口
        var imapConnectionType: Int//imap连接方式

)

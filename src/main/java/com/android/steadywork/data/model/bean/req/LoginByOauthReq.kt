package com.android.steadywork.data.model.bean.req

/**
 * All five fields are required; none is nullable or has a default.
 */
data class LoginByOauthReq(
    val openId: String, // 委托平台openId
     val phoneNo: String, // 手机号码
    val areaCode: String, // 区号
    val loginType: Int, // 登录类型
    val registerChannel: Int, // 注册渠道
)

package com.android.steadywork.data.model.bean.resp

import com.android.steadywork.data.model.bean.UserInfo

/**
 *Describe: 二维码扫描返回
 */
data class LoginQrCodeResp(
        val qrCodeType: Int = 0,//二维码类别（0：登录二维码，1：扫码跳转页面二维码，2：举报二维码，3：下载二维码）
        val qrCodeContent: String? = "",//登录二维码内容
        val token: String? = "",
        val imUserId: String? = "",//扫描二维码用户的imUserId（imUserId对应llyUserId用户的唯一标识）
        val nickName: String? = "",//扫描二维码用户的nickName（用户姓名）
        val avatar: String? = "",//扫描二维码用户的avatar（用户头像路径）
        val userId: Int = 0,//扫描二维码用户的userId
        val steadyWorkUserId: Int = 0,//扫描二维码用户的steadyWorkUserId
        val tenantId: Int = 0,//扫描二维码用户的tenantId
        val userBaseInfo: UserInfo?//扫描二维码用户的userBaseInfo

)

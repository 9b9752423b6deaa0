/*
 * Carries scanned QR code content with a client id and two integer user ids.
 */
package com.android.steadywork.data.model.bean.req

data class SendQrCodeReq(
    val clientId: String,
    val qrCodeContent: String,//二维码内容
    val steadyWorkUserId: Int,
    val userId: Int //当前用户id
)

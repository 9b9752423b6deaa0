/*
 * Asks the server to cancel a QR-code login and returns its response unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.req.SendQrCodeReq

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 取消二维码登录接口
 */
suspend fun cancelQRLogin(
    clientId: String,
    qrCodeContent: String,
    steadyWorkUserId: Int,
    userId: Int): ApiResponse<Any?> {
    // The four arguments go into SendQrCodeReq in the order they are declared.
    return getApiService().getCancelQRLogin(SendQrCodeReq(clientId, qrCodeContent, steadyWorkUserId, userId))
}

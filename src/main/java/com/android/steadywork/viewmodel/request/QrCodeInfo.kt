/*
 * Fetches the details behind a scanned QR login code so they can be shown before the login goes
 * further, and returns the service's response.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.req.SendQrCodeReq
import com.android.steadywork.data.model.bean.resp.LoginQrCodeResp

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 请求二维碼信息接口
 */
suspend fun qrCodeInfo(
    clientId: String,
    qrCodeContent: String,
    steadyWorkUserId: Int,
    userId: Int): ApiResponse<LoginQrCodeResp?> {
    // This uses the same SendQrCodeReq shape as the cancel call, with the same four arguments in
    // the same order.
    return getApiService().getQrCodeInfo(SendQrCodeReq(clientId, qrCodeContent, steadyWorkUserId, userId))
}

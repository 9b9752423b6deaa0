/*
 * Builds a SendSmsReq from area code, phone number and type, then sends it through apiService and
 * returns the Boolean response.
 */
package com.android.steadywork.data.model.bean.req

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.SendSmsReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 获取验证码
 * @return BaseResponse<Boolean>
 */
suspend fun sendSmsCodeRequest(
    areaCode: String,
    phoneNo: String,
    type: Int
): ApiResponse<Boolean?> {
    // The argument order must match the SendSmsReq constructor: area code, then phone number, then
    // type.
    val req = SendSmsReq(areaCode, phoneNo, type)
    return apiService.sendSmsCode(req)
}

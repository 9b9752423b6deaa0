/*
 * Wraps an area code, phone number and code into one request object and sends it through the
 * shared apiService as a suspend call, returning whatever response that call gives.
 */
package com.android.steadywork.data.model.bean.req

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.LoginByPhoneCodeReq
import com.android.steadywork.data.model.bean.resp.LoginResp
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

data class LoginByPhoneCodeReq(val areaCode: String, val phoneNo: String, val code: String)

/**
 * 验证码登录
 * @param areaCode String
 * @param phoneNo String
 * @param code String
 * @return BaseResponse<LoginResp>
 */
suspend fun loginByPhoneCodeRequest(
    areaCode: String,
    phoneNo: String,
    code: String
): ApiResponse<LoginResp?> {
    /**
     * The arguments go in the constructor's own order (areaCode, phoneNo, code), since all three
     * are Strings and a swap would still compile.
     */
    val req = LoginByPhoneCodeReq(areaCode, phoneNo, code)
    return apiService.loginByPhoneCode(req)
}

package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.req.CheckSmsCodeReq

//验证短信验证码
suspend fun checkSmsCode(
    areaCode: String,
    phoneNo: String,
    type: Int,
    code: String
) = getApiService().checkSmsCode(CheckSmsCodeReq(areaCode,phoneNo, type, code))

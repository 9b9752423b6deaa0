package com.android.steadywork.data.model.bean.req

/**
 * The order is areaCode, phoneNo, code, so positional calls must match.
 */
data class LoginByPhoneCodeReq(val areaCode: String, val phoneNo: String, val code: String)

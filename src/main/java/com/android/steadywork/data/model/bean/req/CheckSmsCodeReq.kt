package com.android.steadywork.data.model.bean.req

/** Checks a text message code sent to a phone for a purpose (type, as in SendSmsReq). */
data class CheckSmsCodeReq(
    val areaCode: String,
    val phoneNo: String,
    val type: Int,
    val code: String
)

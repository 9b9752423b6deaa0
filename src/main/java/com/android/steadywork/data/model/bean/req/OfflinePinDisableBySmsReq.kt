/*
 * Carries the area code, phone number and SMS code for disabling the offline PIN.
 */
package com.android.steadywork.data.model.bean.req

data class OfflinePinDisableBySmsReq(
    val areaCode: String, //国家号
    val phoneNo: String, //手机号
    val smsCode: String, //验证码
)

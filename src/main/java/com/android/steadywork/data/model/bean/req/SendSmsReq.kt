/*
 * A request holding an area code, a phone number and an integer type code.
 */
package com.android.steadywork.data.model.bean.req

data class SendSmsReq(
    val areaCode: String,
    val phoneNo: String,
    val type: Int
)

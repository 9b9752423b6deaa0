/*
 * A request carrying one mutable integer login type, which can be reassigned before sending.
 */
package com.android.steadywork.data.model.bean.req

data class UnBoundOpenidReq(
    var loginType: Int
)

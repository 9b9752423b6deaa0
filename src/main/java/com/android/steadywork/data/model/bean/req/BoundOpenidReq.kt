package com.android.steadywork.data.model.bean.req

/** Binds a third-party account (its open id) to the user, for the given login type. */
data class BoundOpenidReq(
    var openId: String?,
    var loginType: Int
)

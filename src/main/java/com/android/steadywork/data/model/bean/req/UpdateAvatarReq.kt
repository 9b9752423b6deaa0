/*
 * A request carrying one mutable avatar string, which can be reassigned before sending.
 */
package com.android.steadywork.data.model.bean.req

data class UpdateAvatarReq(
    var avatar: String
)

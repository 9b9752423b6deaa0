/*
 * Request body pairing a group id with a group avatar string, both reassignable vars.
 */
package com.android.steadywork.data.model.bean.req

data class UpdateGroupAvatarReq(
    var groupId: String,
    var groupAvatar: String
)

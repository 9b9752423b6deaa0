/*
 * Pairs an agree-or-reject decision with the id of the targeted user.
 */
package com.dalralia.data.model

data class MicApplyHandleReq(
    val agree: Boolean,
    val targetUserId: String
)

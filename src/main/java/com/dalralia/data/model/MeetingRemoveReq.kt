/*
 * Carries the id of the target user for a removal request.
 */
package com.dalralia.data.model

data class MeetingRemoveReq(
    val targetUserId: String
)

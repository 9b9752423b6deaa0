/*
 * Serializable meeting member whose uniqueKey joins tenantId and userId, so tenant 5 and user "a"
 * give "5_a".
 */
package com.dalralia.data.model

import java.io.Serializable

data class MeetingMinutesMember(
    val userId: String = "",
    val tenantId: Int = 0,
    val imUserId: String = "",
    val name: String = "",
    val avatar: String = "",
    val isOrganizer: Boolean = false,
) : Serializable {
  val uniqueKey: String
    get() = "${tenantId}_$userId"
}

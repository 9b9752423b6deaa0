/*
 * Pairs an operation code, 1 by default, with an optional list of target user ids that is null
 * unless set.
 */
package com.dalralia.data.model

data class MeetingCallingTypeReq(
    var operation: Int = 1,
    var targetUserIds: List<String>? =null
)

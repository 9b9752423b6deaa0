/*
 * Holds the pending counts for system messages, friend requests and group join requests.
 */
package com.android.steadywork.data.model

data class MessageCountBean(
    var systemMessageCount: Int = 0,  //系统消息数量
    var friendRequestCount: Int = 0,//好友申请数量
    var groupAuditCount: Int = 0    //入群申请数量
)

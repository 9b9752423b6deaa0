/*
 * Notification reply code; the default 0 matches no Operation value.
 */
package com.dalralia.data.model

data class DealnotificationReq(var operation: Int = 0){
    enum class Operation(val value: Int) {
        JoinMeeting(1), // 加入会议
        CloseMeeting(2), // 拒绝加入会议
        CloseByBusyMeeting(3), // 忙线拒绝
    }
}

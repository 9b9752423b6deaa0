package com.dalralia.ext

import com.dalralia.manager.ConferenceController

/**
 * 判断本端当前是否为会议主持人：本端 uid == 主持人 uid。
 * 本端信息尚未就绪 / 无主持人时返回 false。
 */
fun isMeetingHostNow(): Boolean {
    // Reads the current values once, so the result is a snapshot and does not update when the host
    // changes.
    val state = ConferenceController.getInstance()
    val myUid = state.userState.myUserId.value
    val hostUid = state.roomState.hostSub.value
    // Two missing ids would otherwise compare equal, so empty or null ids never count as host.
    if (myUid.isNullOrEmpty() || hostUid.isNullOrEmpty()) return false
    return myUid == hostUid
}

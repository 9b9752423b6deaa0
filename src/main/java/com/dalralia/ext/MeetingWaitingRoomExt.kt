/*
 * Sends a meeting join into the waiting room, either directly or when a join error carries code
 * 345.
 */
package com.dalralia.ext

import android.content.Context
import com.dalralia.manager.WaitingRoomController
import com.dalralia.ui.activity.MeetingWaitingRoomActivity
import me.hgj.jetpackmvvm.network.AppException

/** 进入会议需先进入等候室的错误码。 */
const val ERROR_MEETING_NEED_WAITING_ROOM = 345

/**
 * 进入等候室：会议 id 为空时不处理；先开始轮询再打开等候室页面。
 */
fun Context.enterWaitingRoom(meetingId: String) {
    if (meetingId.isEmpty()) return
    // Polling starts before the page opens, so the controller is already tracking this meeting
    // when the activity comes up.
    WaitingRoomController.getInstance().startPolling(meetingId)
    MeetingWaitingRoomActivity.start(this, meetingId)
}

/**
 * 进入会议出错时的兜底：错误码为 [ERROR_MEETING_NEED_WAITING_ROOM] 时上报并进入等候室，
 * 返回 true（调用方跳过后续错误处理）；否则返回 false。
 */
fun Context.handleJoinNeedWaitingRoom(error: AppException, meetingId: String): Boolean {
    if (error.errCode != ERROR_MEETING_NEED_WAITING_ROOM) return false
    // 命中 345 时上报本端被拒
    WaitingRoomController.getInstance().reportCallHandled()
    enterWaitingRoom(meetingId)
    return true
}

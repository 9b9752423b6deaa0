/*
 * Meeting event record: a type code, its string payload, a user ID and sub, and a version. Codes
 * 18 and 20 have no eventTypeOperation entry.
 */
package com.dalralia.data.model

data class Event(
    val eventData: String = "",
    val eventType: Int = 0,
    val userId: String = "",
    val userSub: String = "",
    val version: Long = 0
) {
    /**
     * Ordinal equals value minus one through WaitingRoomNewUserEnter (ordinal 16, value 17);
     * VoteChanged is ordinal 17 but value 19, so map eventType by value.
     */
    enum class eventTypeOperation(val value: Int) {
        /** 与会者加入会中 */
        Join(1),
        /** 与会者退出会中 */
        Leave(2),
        /** 与会者麦克风开关 */
        MicOperation(3),
        /** 与会者摄像头开关 */
        CameraOperation(4),
        /** 与会者共享屏幕或停止共享 */
        ScreenShareOperation(5),
        /** 与会者修改昵称 */
        ChangeUserName(6),
        /** 与会者设置主持人 */
        SetHost(7),
        /** 会议结束更新最终状态 */
        MeetingEnd(8),
        /** 会中将与会者移出 */
        Remove(9),
        /** 会议信息变更 */
        MeetingInfoChange(10),
        /** 与会者变更为主持人* */
        MeetingHostNtf(11),
        /** 麦位占用* */
        MicOccupied(12),
        /** 会议呼叫状态* */
        MeetingCallState(13),
        /** 会议分辨率 */
        MeetingResolution(14),
        /** 麦克风解除静音申请 */
        MicUnmuteApplication(15),
        /** 麦克风解除静音拒绝 */
        MicUnmuteRejected(16),
        /** 等待室有人申请加入会议* */
        WaitingRoomNewUserEnter(17),
        /** 投票的状态改变了* */
        VoteChanged(19),
        /**
         * Declared before TranscriptionChanged, so ordinals here run opposite to values.
         */
        ScreenRecording(22),
        TranscriptionChanged(21),
    }
}

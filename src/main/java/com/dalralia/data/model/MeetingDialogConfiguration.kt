/*
 * Describes an in-meeting dialog by whether it shows, an integer operation code and optional text,
 * which defaults to empty; the nested enum assigns integer values to dialog kinds.
 */
package com.dalralia.data.model

/**
 * 会中会议dialog类
 */

data class MeetingDialogConfiguration(
    val isShow: Boolean,
    val operation: Int,
    val contentStr: String = ""
) {
    /**
     * The values skip 9–14 and 16, so a value does not equal the constant's ordinal.
     */
    enum class dialogType(val value: Int) {
        AllVoice(0),//全体静音
        OneYour(1),//邀请你说话
        selectHost(2),//选择主持人
        selectOldHost(3),//转让原主持人
        refuseMicToHost(4),//拒绝主持人'取消静音'
        hostStetingRoomCloseVideo(5),//主持人设置关闭视频
        hostStetingRoomCloseShare(6),//主持人设置关闭共享
        hostTakeUpShare(7),//主持人任务抢你的共享
        yourAreHost(8),
        hostCloseYourShare(15),
        hostInviteYourOpenVideo(17),
        refuseVideoToHost(18),
        hostMicUnmuteRejected(19),
        hostStetingRoomCloseVoice(20)
    }
}

/*
 * Holds one attendance reminder for the notice list, carrying a time, name, title, description,
 * room, invited users and a remark, all with sample defaults.
 */
package com.android.steadywork.data.model.bean.message

import com.android.steadywork.ui.adapter.message.NoticeListAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Every parameter has a default, so calling the constructor with no arguments gives a fully filled
 * entry.
 */
class AttendanceBean(
    val time: String = "7月31日 10:33",
    val inviteIcon: String = "",
    val inviteName: String = "打卡提醒",
    val inviteTitle: String = "9:30上班打卡",
    val inviteDesc: String = "请前往人脸识别机进行打卡",
    val inviteRoom: String = "207会议室",
    val inviteUsers: List<String> = mutableListOf("1", "2"),
    val remark: String = "预定时间开始10分钟后，若未到达会议室，其他成员可抢占。"
) : MultiItemEntity {
    /**
     * The Attendance ordinal is returned on each read, so the multi-type adapter gives this bean
     * the attendance layout.
     */
    override val  itemType: Int
        get() = NoticeListAdapter.Type.Attendance.ordinal

}

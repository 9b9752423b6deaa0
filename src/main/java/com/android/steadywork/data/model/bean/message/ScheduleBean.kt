/*
 * Notice-list row data for a schedule invitation: receive time, inviter avatar and name, title,
 * time, room, invitees and remark, tagged as a Schedule row.
 */
package com.android.steadywork.data.model.bean.message

import com.android.steadywork.ui.adapter.message.NoticeListAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * inviteUsers is a mutable list, so any holder of the bean can change it in place.
 */
class ScheduleBean(
        //系统消息通知接收时间
        val time: String = "7月31日 10:33",
        //邀请人头像
        val inviteAvatar: String = "",
        //邀请人名称
        val inviteName: String = "王力宏的日程邀请",
        //日程邀请标题
        val inviteTitle: String = "项目会议",
        //日程邀请标题时间
        val inviteTime: String = "8月2日 周二全天",
        //日程邀请会议室
        val inviteRoom: String = "207会议室",
        //邀请人员
        val inviteUsers: MutableList<String> = mutableListOf("1", "2"),
        //邀请备注
        val remark: String = "预定时间开始10分钟后，若未到达会议室，其他成员可抢占。"

) : MultiItemEntity {

    /**
     * This is the ordinal of Type.Schedule, so it depends on the enum's declaration order.
     */
    override val itemType: Int
        get() = NoticeListAdapter.Type.Schedule.ordinal
}

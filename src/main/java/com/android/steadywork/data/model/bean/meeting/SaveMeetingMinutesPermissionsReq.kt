package com.android.steadywork.data.model.bean.meeting

/**
 * 会议纪要权限保存请求。
 */
data class SaveMeetingMinutesPermissionsReq(
    val expectedVersion: Int = 0,
    val viewScope: Int = 0,
    val editScope: Int = 0,
    val users: List<MeetingMinutesPermissionUserBean> = emptyList(),
    val additionalViewers: List<MeetingMinutesAdditionalViewerBean> = emptyList(),
)

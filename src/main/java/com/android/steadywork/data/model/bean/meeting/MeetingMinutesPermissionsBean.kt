package com.android.steadywork.data.model.bean.meeting

/**
 * 会议纪要权限设置详情数据
 * @property version 权限版本
 * @property viewScope 查看范围
 * @property editScope 编辑范围
 * @property users 用户权限列表
 * @property additionalViewers 额外查看人列表
 */
data class MeetingMinutesPermissionsBean(
    val version: Int = 0,
    val viewScope: Int = 0,
    val editScope: Int = 0,
    val users: List<MeetingMinutesPermissionUserBean> = emptyList(),
    val additionalViewers: List<MeetingMinutesAdditionalViewerBean> = emptyList()
)

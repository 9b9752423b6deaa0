package com.android.steadywork.data.model.bean.meeting

// 会议纪要详情响应体，包含纪要内容、待办、版本以及当前用户权限
data class MeetingMinutesDetailBean(
    val permission: Int? = null, // 当前用户权限等级
    val meetingId: String = "", //会议ID
    val version: Int = 0, // 纪要版本号
    val status: Int = 0, // 纪要状态
    val title: String? = null, // 会议标题
    val startTime: String? = null, // 会议开始时间
    val endTime: String? = null, // 会议结束时间
    val organizerName: String? = null, // 组织者姓名
    val attendeeNames: List<String>? = null, // 参会人员姓名列表
    val attendeeCount: Int? = null, // 参会人数
    val viewScope: Int? = null, // 查看范围
    val discussion: String? = null, // 会议讨论内容
    val conclusions: String? = null, // 会议结论
    val supplement: String? = null, // 会议补充说明
    val todos: List<MeetingMinutesTodoBean>? = null, // 待办事项列表
    val updatedAt: String? = null, // 最近保存时间
    val updatedBy: String? = null, //最近保存人 UserId
    val updatedByTenantId: Int? = null, // 最近保存人 tenantId
    val updatedByName: String? = null, // 最近保存人姓名
    val updatedByIsOrganizer: Boolean = false, // 最近保存人是否为主持人
    val publishedAt: String? = null, // 发布时间
    val canEdit: Boolean = false, // 是否可编辑内容/待办
    val canPublish: Boolean = false, // 是否可发布
    val canManagePermissions: Boolean = false, // 是否可授权管理
)

package com.android.steadywork.data.model.bean.meeting

/**
 * 会议纪要摘要数据
 * @property permission 权限代码
 * @property meetingId 会议 ID
 * @property hasMinutes 是否已创建会议纪要
 * @property status 纪要状态
 * @property title 会议纪要标题
 * @property version 纪要版本号
 * @property updatedAt 最近更新时间
 * @property updatedBy 最近更新人 ID
 * @property updatedByTenantId 最近更新人租户 ID
 * @property updatedByName 最近更新人姓名
 * @property updatedByIsOrganizer 最近更新人是否为组织者
 * @property canCreate 是否有权限创建会议纪要
 * @property canView 是否有权限查看会议纪要
 * @property canEdit 是否有权限编辑会议纪要
 * @property canPublish 是否有权限发布会议纪要
 * @property canManagePermissions 是否有权限管理会议纪要权限
 */
data class MeetingMinutesSummaryBean(
    val permission: Int? = null,
    val meetingId: String = "",
    val hasMinutes: Boolean = false,
    val status: Int? = null,
    val title: String? = null,
    val version: Int? = null,
    val updatedAt: String? = null,
    val updatedBy: String? = null,
    val updatedByTenantId: Int? = null,
    val updatedByName: String? = null,
    val updatedByIsOrganizer: Boolean = false,
    val canCreate: Boolean = false,
    val canView: Boolean = false,
    val canEdit: Boolean = false,
    val canPublish: Boolean = false,
    val canManagePermissions: Boolean = false
)

package com.dalralia.data.model

/**
 * 会议纪要卡片数据
 */
data class MeetingMinutesCardModel(
    val title: String = "",
    val updatedAt: String? = null,
    val updatedBy: String? = null,
    val updatedByTenantId: Int? = null,
    val updatedByName: String? = null,
    val updatedByIsOrganizer: Boolean = false,
    val status: Int = 0
)

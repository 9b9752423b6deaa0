package com.android.steadywork.data.model.bean.req

/**
 * description: 修改群公告
 */
data class UpdateGroupAnnouncementReq(
    val announcement: String
)

package com.android.steadywork.ui.fragment.announcement.bean

import java.io.Serializable

/**
 * 公告推送目标 javabean
 */
data class SystemAnnouncementPushTarget(
    val id: Long = 0,
    val orgId: Int = 0,
    val tagId: String? = null,
    val userId: Long = 0,
    val systemAnnouncementId: Long = 0,
    val hasRead: Int = 0,
    val userName: String = "",
    val jobnumber: String = "",
    val imUserId: String = ""
) : Serializable

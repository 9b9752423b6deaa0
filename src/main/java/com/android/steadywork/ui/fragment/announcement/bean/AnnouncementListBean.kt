/*
 * Pairs an integer total with a nullable list of announcement beans.
 */
package com.android.steadywork.ui.fragment.announcement.bean

data class AnnouncementListBean(
    val total: Int = 0,
    val data: List<SystemAnnouncementBean>? = null,
)

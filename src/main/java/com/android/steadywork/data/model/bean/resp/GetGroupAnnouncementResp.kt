/*
 * Holds one page of group announcements with count and page numbers, where absent fields default
 * to zero and an empty list.
 */
package com.android.steadywork.data.model.bean.resp

import com.android.steadywork.data.model.bean.group.GroupAnnouncementBean

data class GetGroupAnnouncementResp(
    val count: Int = 0,
    val page: Int = 0,
    val list: List<GroupAnnouncementBean> = emptyList(),
)

/*
 * Fetches one page of a group's announcements, passing groupId, myTenantId, pageIndex and pageSize
 * to getGroupAnnouncement in that order.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.resp.GetGroupAnnouncementResp
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun getGroupAnnouncement(
    groupId: String,
    myTenantId: Int,
    pageIndex: Int,
    pageSize: Int
): ApiResponse<GetGroupAnnouncementResp?> {
    // The response body type is nullable.
    return apiService.getGroupAnnouncement(groupId,myTenantId,pageIndex,pageSize)
}

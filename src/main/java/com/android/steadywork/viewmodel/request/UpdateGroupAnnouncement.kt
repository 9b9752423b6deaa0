/*
 * Sends new announcement text for one group to apiService and returns its response as is.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.UpdateGroupAnnouncementReq

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * 更新群公告
 */
suspend fun updateGroupAnnouncement(groupId:String,myTenantId:Int,announcement:String):ApiResponse<Any?> {

        val req = UpdateGroupAnnouncementReq(
                announcement = announcement,
        )
    // In this call the tenant id comes before the body.
    return apiService.updateGroupAnnouncement(groupId,myTenantId,req)

}

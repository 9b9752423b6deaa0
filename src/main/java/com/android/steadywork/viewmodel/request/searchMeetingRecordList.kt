/*
 * Searches meeting records one page at a time by passing the filter, search key and paging values
 * to the shared apiService, then returns its response unchanged.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.meeting.MeetingRecordListBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

//搜索会议纪要列表
suspend fun searchMeetingRecordList(isProcess:Boolean,searchKey:String?,page: Int,pageSize: Int):ApiResponse<MeetingRecordListBean?>{
    // A null searchKey is sent as an empty string, so the service call always receives a non-null
    // key.
    return apiService.getMeetingRecordList(isProcess,searchKey.orEmpty(),page,pageSize)
}

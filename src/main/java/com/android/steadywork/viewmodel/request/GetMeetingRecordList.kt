/*
 * Fetches one page of meeting records, filtered by process state and a search key.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.meeting.MeetingRecordListBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun getMeetingRecordList(isProcess: Boolean, searchKey: String,
                                 page: Int): ApiResponse<MeetingRecordListBean?> {
    // The page size is fixed at 10 here, so callers only choose the page number.
    return getApiService().getMeetingRecordList(isProcess, searchKey, page, 10)
}

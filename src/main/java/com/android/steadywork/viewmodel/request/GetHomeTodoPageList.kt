/*
 * Requests one page of home to-do items from the API service, filtered by type and keywords.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.getApiService
import com.android.steadywork.data.model.bean.calendar.HomeTodoPageBean
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

/**
 * pageIndex and limit are passed on unchanged, and the raw response comes back without its status
 * being checked.
 */
suspend fun getHomeTodoPageList(type: Int, keyWords: String, pageIndex: Int,
                                limit: Int): ApiResponse<HomeTodoPageBean> {
    return getApiService().getTodoPage(type, keyWords, pageIndex, limit)
}

package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.calendar.TodoSoreReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

//   todo置顶
suspend fun setTopToDo(scheduleId:String,isSetTop:Boolean,type:Int): ApiResponse<String?> {
    // The three arguments go into one request body; each call sends one schedule id.
    val topToDo = TodoSoreReq(scheduleId, isSetTop, type)
    return apiService.setTopToDo(topToDo)
}

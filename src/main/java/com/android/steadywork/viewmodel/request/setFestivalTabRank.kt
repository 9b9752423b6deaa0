/*
 * Sets a festival tab's position by building a FestivalTabRankReq from the tab's type, its type id
 * and the neighbouring ranks, then sending it to apiService.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.FestivalTabRankReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

//设置标签位置
suspend fun setFestivalTabRank(calendarFestivalTypeId:Int,calendarFestivalType:Int,nextRank:String?,prevRank:String?):ApiResponse<String>{
    // The type is passed before the type id, which is the reverse of this function's parameter
    // order. The nullable next and previous ranks are passed through as given.
    val req = FestivalTabRankReq(calendarFestivalType, calendarFestivalTypeId, nextRank, prevRank)
    return apiService.setFestivalTabRank(req)
}

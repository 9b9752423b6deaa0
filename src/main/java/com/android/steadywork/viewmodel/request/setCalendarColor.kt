/*
 * Sets a calendar's color by packing the calendar id, its tenant id and the color string into a
 * SetCalendarColorReq, sending it through apiService and returning the raw response.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.SetCalendarColorReq
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

//设置日历颜色
suspend fun setCalendarColor(calendarId:Long,calendarTenantId:Int,color:String):ApiResponse<Any>{
    val setCalendarColorRe = SetCalendarColorReq(calendarId, calendarTenantId, color)
    return apiService.setCalendarColor(setCalendarColorRe)
}

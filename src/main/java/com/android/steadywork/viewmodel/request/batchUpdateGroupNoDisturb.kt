package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.UpdateGroupNoDisturbReq
import me.hgj.jetpackmvvm.network.BaseResponse

suspend fun batchUpdateGroupNoDisturb(
    isNoDisturb:Boolean,
    groupIds:List<String>
):BaseResponse<Any> {
    // One flag, sent as isNoDisturb, applies to every id in groupIds.
    val req = UpdateGroupNoDisturbReq(
        isNoDisturb = isNoDisturb,
        imGroupIds = groupIds.toMutableList()
    )
    return apiService.updateGroupNoDisturb(req)
}

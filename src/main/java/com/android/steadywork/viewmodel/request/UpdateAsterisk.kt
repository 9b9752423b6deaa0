package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.PostChatStarReq
import com.android.steadywork.data.model.enums.ChatSessionAsteriskTypeEnum

import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun updateAsterisk(
    isAsterisk:Boolean,
    asteriskType:Int,
    asteriskGroups:List<PostChatStarReq.StarGroup>?):ApiResponse<Boolean> {

        // isAsterisk is sent as 1 or 0. Groups are sent only for the ChatGroup type, otherwise null
        // even if given.
        val req = PostChatStarReq(
            isAsterisk = if(isAsterisk) 1 else 0,
            asteriskType = asteriskType,
            asteriskGroups = if(asteriskType==ChatSessionAsteriskTypeEnum.ChatGroup.type) asteriskGroups?.toMutableList() else null
        )
    return apiService.updateAsterisk(req)

}

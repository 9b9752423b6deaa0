package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.PostChatStarReq
import com.android.steadywork.data.model.enums.ChatSessionAsteriskTypeEnum

import me.hgj.jetpackmvvm.network.BaseResponse

suspend fun updateAsterisk(
    isAsterisk:Boolean,
    asteriskType:Int,
    asteriskGroups:List<PostChatStarReq.StarGroup>?):BaseResponse<Boolean> {

        // isBelong is sent as 1 or 0. Groups are sent only for the ChatGroup type, otherwise null
        // even if given.
        val req = PostChatStarReq(
            isBelong = if(isAsterisk) 1 else 0,
            type = asteriskType,
            group = if(asteriskType==ChatSessionAsteriskTypeEnum.ChatGroup.type) asteriskGroups else null
        )
    return apiService.updateAsterisk(req)

}

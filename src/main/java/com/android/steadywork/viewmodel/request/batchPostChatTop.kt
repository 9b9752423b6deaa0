package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.network.apiService
import com.android.steadywork.data.model.bean.req.PostChatTopReq
import com.android.steadywork.data.model.bean.req.SessionTopBean
import com.android.steadywork.data.model.enums.ChatSessionTopTypeEnum
import me.hgj.jetpackmvvm.network.BaseResponse
import com.android.steadywork.data.model.bean.ApiResponse

suspend fun batchPostChatTop(
    isTop:Boolean,
    topType:Int,
    sessionTops: List<SessionTopBean>
    ):ApiResponse<String>{
    // The flag goes out as an integer: true becomes 1, false becomes 0.
    val req = PostChatTopReq(
        isTop = if(isTop){1}else{0},
        topType = topType,
        // session list is only sent for group chats
        sessionTops = when(topType){
                // For any other topType, sessionTops is dropped and stays null.
                ChatSessionTopTypeEnum.ChatGroup.type -> sessionTops.toMutableList()
                else -> null
                }
    )
    return apiService.batchPostChatTop(req)
}

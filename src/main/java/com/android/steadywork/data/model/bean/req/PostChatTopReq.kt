package com.android.steadywork.data.model.bean.req

/** postChatTop参数 */
data class PostChatTopReq(
    var isTop: Int,
    var topType: Int,
    var sessionTops: MutableList<SessionTopBean>? = null,
)

package com.android.steadywork.data.model.bean.req

/** postChatStar参数 */
data class PostChatStarReq(
    var isAsterisk: Int,
    var asteriskType: Int,
    var asteriskGroups: MutableList<StarGroup>? = null,
) {
    /** 设置星标组信息 */
    data class StarGroup(
        /** 群聊时，每一个群的群IM ID */
        var imGroupId: String,
        /** 群聊的租户ID */
        var tenantId: Int,
    )
}

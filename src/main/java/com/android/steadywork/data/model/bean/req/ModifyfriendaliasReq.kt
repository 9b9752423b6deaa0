package com.android.steadywork.data.model.bean.req

/**
 * userId is Long but tenantId is Int; neither may be null.
 */
data class ModifyfriendaliasReq(
    /**用户Id*/
    var userId: Long,
    /**租户Id*/
    var tenantId: Int,
    /**群组IM ID*/
    var imGroupId: String,
    /**别名*/
    var alias: String,
)

/*
 * Holds an id, handleTenantId and inviteStatus; each defaults to 0 when omitted.
 */
package com.android.steadywork.data.model.bean.req

data class HandleMyApplyReq(
    val id: Int=0,
    val handleTenantId:Int=0,
    val inviteStatus: Int=0
)

/*
 * Carries optional org, tag, user and tenant ids and a name, each null by default.
 */
package com.android.steadywork.data.model.bean.req

data class CommunicationRange(
    val orgId: Int? = null,
    val tagId: Int? = null,
    val userId: Long? = null,
    val tenantId:Int? = null,
    val name:String? = null
)

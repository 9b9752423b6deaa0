/*
 * Request body for a tenant's external type, with optional list and oldList of CommunicationRange
 * entries, both null unless given.
 */
package com.android.steadywork.data.model.bean.req

data class UpdateExternalCommunicationReq(
    val tenantId: Int,
    val externalType: Int,
    val list: MutableList<CommunicationRange>? = null,
    val oldList: MutableList<CommunicationRange>? = null
)

/*
 * Request body combining a tenant id, an application type number and a boolean status.
 */
package com.android.steadywork.data.model.bean.req

data class UpdateEnterpriseApplicationReq(
    val tenantId: Int,
    val status: Boolean,
    val applicationType: Int
)

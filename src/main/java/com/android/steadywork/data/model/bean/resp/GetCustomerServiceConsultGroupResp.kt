/*
 * Carries one consult group's ids, name, status, score and tenant, all required, with no defaults.
 */
package com.android.steadywork.data.model.bean.resp

data class GetCustomerServiceConsultGroupResp(
    val id: Int,
    val imGroupId: String,
    val serviceIMUserId: String,
    val name: String,
    val status: Int,
    val score: Int,
    val userTenantId: Int,
)

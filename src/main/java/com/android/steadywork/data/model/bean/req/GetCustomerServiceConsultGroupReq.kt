/*
 * Holds a consult link and a forceUsingTenantId flag as one request value.
 */
package com.android.steadywork.data.model.bean.req

data class GetCustomerServiceConsultGroupReq(
    val consultLink: String,
    val forceUsingTenantId: Boolean
)

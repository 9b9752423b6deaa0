/*
 * Carries only the tenant id of the enterprise being selected.
 */
package com.android.steadywork.data.model.bean.req

data class SelectEnterpriseReq(
    var tenantId: Int
)

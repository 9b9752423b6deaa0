package com.android.steadywork.data.model.bean.resp

/** An enterprise whose membership of the user changed (e.g. a join request was approved). */
data class UserTenantInfoBean(
    var tenantId: Int = 0
)

/*
 * Caches the enterprise list and marks the one whose tenant id matches the target as current.
 */
package com.android.steadywork.ui.fragment.contact

import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo

internal fun SaveEnterprisesAndCurrent(list: List<EnterpriseInfo>, targetTenantId: Int?) {
    CacheUtil.setEnterpriseList(list)

    for (enterprise in list) {
        val tenantId = enterprise.tenantId
        // A null target leaves the current enterprise unchanged.
        if (targetTenantId != null && tenantId == targetTenantId) {
            CacheUtil.setCurrentEnterprise(enterprise)
        }
    }
}

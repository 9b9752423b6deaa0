package com.android.steadywork.ui.fragment.contact

import com.android.steadywork.data.model.bean.contact.ContactOrgBean

// Orders beans by the position of their tenant; tenants missing from the map sort last.
class TenantIdOrderComparator(
    private val tenantIdOrderMap: Map<String, Int>,
) : Comparator<ContactOrgBean> {
    override fun compare(o1: ContactOrgBean, o2: ContactOrgBean): Int {
        val order1 = tenantIdOrderMap[o1.tenantId.toString()] ?: Int.MAX_VALUE
        val order2 = tenantIdOrderMap[o2.tenantId.toString()] ?: Int.MAX_VALUE
        // compareTo rather than subtraction, since MAX_VALUE minus a negative order would
        // overflow. Two unmapped tenants compare equal.
        return order1.compareTo(order2)
    }
}

/*
 * Wraps tenant-to-sort pairs as a list for saving company order.
 */
package com.android.steadywork.data.model.bean.req

/**
 * 保存企业排序 请求
 *
 */
data class SaveCompanyOrderReq(
    var settingList: List<CompanyOrder>
) {
    data class CompanyOrder(
        val tenantId: Int = 0,
        var sort: Int = 0
    )
}

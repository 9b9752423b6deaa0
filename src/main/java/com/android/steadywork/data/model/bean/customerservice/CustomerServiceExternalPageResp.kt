/*
 * Wraps one page of external customer-service entries, which may arrive under either of two keys.
 */
package com.android.steadywork.data.model.bean.customerservice

data class CustomerServiceExternalPageResp(
    val total: Int = 0,
    val count: Int = 0,
    val page: Int = 0,
    val list: List<CustomerServiceExternalBean>? = null,
    val data: List<CustomerServiceExternalBean>? = null
) {
    fun items(): List<CustomerServiceExternalBean> {
        // A non-null list wins even when empty; data is used only if list is null.
        return list ?: data ?: emptyList()
    }
}

/*
 * Pairs a business-card list with total, which is commented as the current page's item count.
 */
package com.android.steadywork.data.model.bean.resp

import com.android.steadywork.data.model.bean.businesscard.BusinessCardExchangeBean

data class BusinessCardExchangeListResp(
    val total: Int, // 当前页条数
    val data: List<BusinessCardExchangeBean> // 名片列表
)

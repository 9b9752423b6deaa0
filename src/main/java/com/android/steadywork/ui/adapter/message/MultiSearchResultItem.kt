/*
 * Wraps any search-result object as a section entry. isHeader marks header rows, itemType chooses
 * a row kind from the companion constants numbered 1 to 6, and tenantId defaults to 0.
 */
package com.android.steadywork.ui.adapter.message

import com.chad.library.adapter.base.entity.JSectionEntity

/**
 * 多个搜索结果的类
 */
data class MultiSearchResultItem(override val itemType: Int, //item类型
                                 var data: Any = Any(),  //实体
                                 override val isHeader: Boolean,
                                 var tenantId: Int = 0
) : JSectionEntity() {

    companion object {
        const val CONTRACT = 1 // 联系人
        const val CHANNEL = 2 // 订阅号
        const val GROUP = 3 // 群聊
        const val CUSTOMER_SERVICE = 4 // 客户服务
        const val CONVERSATION = 5 // 聊天记录
        const val APPLICATION = 6 // 应用
    }
}

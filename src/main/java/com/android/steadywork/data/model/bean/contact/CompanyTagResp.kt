package com.android.steadywork.data.model.bean.contact

import item.TodoItem

/**
 * 租户下的标签列表
 */
data class CompanyTagResp(
    val tags: List<Tag>,
    val tenantId: Int
) : TodoItem {
    override val itemType: Int
        get() = ContactItemType.TYPE_TAG.value
}

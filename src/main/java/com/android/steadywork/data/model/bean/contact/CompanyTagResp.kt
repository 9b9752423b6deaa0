/*
 * Holds one tenant's tag list as a single list item whose view type is ContactItemType's tag
 * entry.
 */
package com.android.steadywork.data.model.bean.contact

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 租户下的标签列表
 */
data class CompanyTagResp(
    val tags: List<Tag>,
    val tenantId: Int
) : MultiItemEntity {
    override val itemType: Int
        get() = ContactItemType.TYPE_TAG.value
}

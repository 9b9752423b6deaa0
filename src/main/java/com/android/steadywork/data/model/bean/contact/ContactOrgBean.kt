/*
 * Models one organization unit as a tree node for the contact list, holding its sub-units, its
 * members and a link to its parent unit. Sorting follows the sort field, and equality checks only
 * structure fields, comparing the parent by orgId alone so the parent link does not recurse
 * through the tree. getChildNode builds the child list once and caches it in mergeUserAndOrgList,
 * so later changes to children, user or canAddContact are not seen until that field is set back to
 * null.
 */
package com.android.steadywork.data.model.bean.contact

import com.android.steadywork.ui.adapter.contact.CompanyAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * 联系人界面公司组织架构
 */
data class ContactOrgBean(
    var orgId: Int = 0,
    var orgName: String = "",
    val parentOrgId: Int = 0,
    val sort: Int = 0,
    var user: MutableList<ContactUserBean>? = null,
    var children: List<ContactOrgBean>? = null,
    var selectedChildrenNumber: Int = 0 ,//选中子部门的个数
    var orgChain:String = "",
    var isAllSelectedChildren:Boolean = false,
    val isSearch: Boolean = true,//是否显示至搜索结果中
    var parentNode: ContactOrgBean? = null,
    var childOrgIds: List<Int>? = null,
    var tenantId: Int = 0,//租户id
    var mergeUserAndOrgList: List<Any>? = null,
    var canAddContact:Boolean = false
):BaseContactBean(),Comparable<ContactOrgBean>{

    override fun compareTo(other: ContactOrgBean): Int {
        // Subtraction gives ascending order by sort, so sort 2 against sort 5 yields -3 and the
        // first unit comes first.
        return this.sort - other.sort
    }

    // 只比较组织结构相关字段
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactOrgBean) return false
        if (orgId != other.orgId) return false
        if (orgName != other.orgName) return false
        if (parentOrgId != other.parentOrgId) return false
        if (sort != other.sort) return false
        if (user != other.user) return false
        if (children != other.children) return false
        if (parentNode?.orgId != other.parentNode?.orgId) return false
        if (childOrgIds != other.childOrgIds) return false
        return true
    }

    /**
     * The hash leaves out user and children, which equals does compare, but every hashed field is
     * also compared, so equal units always hash alike.
     */
    override fun hashCode(): Int {
        var result = orgId
        result = 31 * result + orgName.hashCode()
        result = 31 * result + parentOrgId
        result = 31 * result + sort
        result = 31 * result + (parentNode?.orgId ?: 0)
        result = 31 * result + (childOrgIds?.hashCode() ?: 0)
        return result
    }

    override fun getTarget(): String = "#"
    override val itemType: Int
        get() = ContactType.org

    // 首次调用时合并子部门、成员以及添加联系人入口，并缓存结果
    override fun getChildNode(): List<Any> {

        var tmpMergeUserAndOrgList = mergeUserAndOrgList

        // Only null triggers a rebuild, so a cached empty list still counts as built.
        if (tmpMergeUserAndOrgList === null) {
            tmpMergeUserAndOrgList = arrayListOf()
            // The result lists sub-units first, then members, with the add-contact entry last when
            // allowed.
            children?.let { tmpMergeUserAndOrgList.addAll(it) }
            user?.let { tmpMergeUserAndOrgList.addAll(it) }

            if (canAddContact) {
                tmpMergeUserAndOrgList.add(CompanyAdapter.MangerContactBean(tenantId = this@ContactOrgBean.tenantId))
            }

            mergeUserAndOrgList = tmpMergeUserAndOrgList

        }

        return tmpMergeUserAndOrgList
    }
}

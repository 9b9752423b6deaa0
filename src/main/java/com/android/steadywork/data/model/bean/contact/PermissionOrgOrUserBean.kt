/*
 * Pairs a numeric permission type with recipient and member lists of user-or-organization entries.
 */
package com.android.steadywork.data.model.bean.contact

/**
 * Data-class equality compares both lists by content, and copy() shares the same mutable list
 * instances.
 */
data class PermissionOrgOrUserBean(
    /**
     * 接收人信息 (用户或组织)
     */
    val recipients :MutableList<PermissionMemberBean>,
    /**
     * 权限类型
     */
    val permissionType: Int,
    /**
     * 成员信息 (用户或组织)
     */
    val members :MutableList<PermissionMemberBean>
)

package com.android.steadywork.data.model.bean.contact

/**
 * assignerId is only meaningful with isOrg, since user and organization IDs share one field.
 */
data class PermissionMemberBean(
    /**
     * 成员ID, 用户ID或组织ID
     */
    val assignerId: Long,
    /**
     * 是否为组织 (true: 组织, false: 用户)
     */
    val isOrg: Boolean,
)

/*
 * Bundles four vote permission flags, each false unless set; the companion offers two presets, one
 * granting nothing and one granting everything.
 */
package com.valdenia.scene

/**
 * 投票功能权限点。
 */
data class VotePermissionPolicy(
    val canEdit: Boolean = false,
    val canDelete: Boolean = false,
    val canControl: Boolean = false,
    val canPublish: Boolean = false
) {
    companion object {
        val MEMBER = VotePermissionPolicy()
        val OPERATOR = VotePermissionPolicy(
            canEdit = true,
            canDelete = true,
            canControl = true,
            canPublish = true
        )
    }
}

/*
 * Describes one chat attachment offered for cleanup, with its conversation, paths, size and
 * selection state.
 */
package com.android.steadywork.data.model

/**
 * selected is mutable in place, yet still counts in equals and hashCode.
 */
data class ChatFileCleanItem(
    val id: String,
    val groupId: String,
    val myTenantId: Int,
    val createdAt: Long,
    val type: Type,
    val displayPath: String,
    val contentPath: String,
    val fileName: String,
    val duration: Int,
    val cleanupPaths: List<String>,
    val size: Long,
    var selected: Boolean = false
) {
    enum class Type {
        IMAGE,
        VIDEO,
        FILE
    }
}

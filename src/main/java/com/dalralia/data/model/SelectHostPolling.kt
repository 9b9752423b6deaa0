/*
 * Polling payload naming a target user and a previous host, plus a revoke flag; all default to
 * empty or false.
 */
package com.dalralia.data.model

data class SelectHostPolling(
    val targetUserId: String = "", val oldHostId: String = "", val revoke: Boolean = false
)

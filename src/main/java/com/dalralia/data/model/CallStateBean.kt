/*
 * Call-state operation code, default 1, plus optional target user IDs.
 */
package com.dalralia.data.model

data class CallStateBean(
    val operation: Int = 1,
    var targetUserIds: List<String>? = null  // 可选字段，用于指定目标用户
)

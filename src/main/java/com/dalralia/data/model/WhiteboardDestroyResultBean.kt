package com.dalralia.data.model

/**
 * 白板销毁结果。
 */
data class WhiteboardDestroyResultBean(
    val state: String = "",
)

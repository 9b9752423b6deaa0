package com.dalralia.data.model

/**
 * 白板加入凭证。
 */
data class WhiteboardCredentialsBean(
    val roomUuid: String = "",
    val uid: String = "",
    val roomToken: String = "",
    val role: String = "",
    val writable: Boolean = false,
    val region: String = "",
    val appIdentifier: String = "",
    val expiresAt: String = "",
)

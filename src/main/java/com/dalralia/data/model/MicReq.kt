/*
 * Carries a microphone control request aimed at one target user.
 */
package com.dalralia.data.model

data class MicReq (
    // 是否允许用户自行解除禁麦
    val allowSelfUnMute: Boolean,

    // 操作
    val operation: Int,

    // 目标用户ID
    val targetUserId: String
) {
    /**
     * Each constant's value is the Int meant for the operation field.
     */
    enum class MicOperation(val value: Int) {
        None(0),
        Open(1),
        Close(2),
        MuteAll(3),
        UnmuteAll(4),
        MuteUser(5),
        UnmuteUser(6)
    }
}

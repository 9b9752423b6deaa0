/*
 * Camera request: an Int operation code and the target user's ID.
 */
package com.dalralia.data.model

data class CameraReq(
    val operation: Int,
    val targetUserId: String
) {
    enum class CameraOperation(val value: Int) {
        /**
         * Zero code, separate from the four camera actions below.
         */
        None(0),
        /// 打开摄像机
        Open(1),
        /// 关闭摄像机
        Close(2),
        /// 主持人关闭与会者摄像机
        CloseUser(3),
        /// 邀请与会者打开摄像机
        InviteOpen(4),
    }
}

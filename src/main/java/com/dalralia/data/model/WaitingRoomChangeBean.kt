/*
 * Pairs a user id with an action code, default unknown.
 */
package com.dalralia.data.model

data class WaitingRoomChangeBean(
    val userId: String = "",
    val action: Int = ACTION_UNKNOWN,
) {
    companion object {
        /**
         * Negative, so it stays apart from the move and enter codes.
         */
        const val ACTION_UNKNOWN = -1

        /** 等待室主持人把用户移回等待室广播 */
        const val ACTION_MOVE_TO_WAITING = 0

        /** 等待室主持人放行用户进房间广播 */
        const val ACTION_ENTER_MEETING = 1
    }
}

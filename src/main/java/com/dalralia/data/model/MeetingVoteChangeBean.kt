/*
 * Vote change event carrying a vote id, an action code and a version; the defaults describe an
 * unknown action at version zero.
 */
package com.dalralia.data.model

data class MeetingVoteChangeBean(
    val voteId: String = "",
    val action: Int = ACTION_UNKNOWN,
    val version: Long = 0L
) {
    companion object {
        const val ACTION_UNKNOWN = -1
        const val ACTION_STARTED = 1
        const val ACTION_DELETED = 2
        const val ACTION_ENDED = 3
        const val ACTION_PUBLISHED = 4
        const val ACTION_UNPUBLISHED = 5

        /**
         * Unrecognized codes keep their value in the label, so 7 becomes "Unknown(7)".
         */
        fun actionName(action: Int): String {
            return when (action) {
                ACTION_STARTED -> "Started"
                ACTION_DELETED -> "Deleted"
                ACTION_ENDED -> "Ended"
                ACTION_PUBLISHED -> "Published"
                ACTION_UNPUBLISHED -> "Unpublished"
                else -> "Unknown($action)"
            }
        }
    }
}

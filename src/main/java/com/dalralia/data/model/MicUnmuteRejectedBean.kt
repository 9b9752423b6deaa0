/*
 * Pairs a target user ID with an agree flag.
 */
package com.dalralia.data.model

data class MicUnmuteRejectedBean(
    val agree: Boolean,
    val targetUserId: String
)

/*
 * Describes one waiting user with ids, name, avatar, integer state and two time strings.
 */
package com.dalralia.data.model

data class WaitingRequestBean(
    val userId: String = "",
    val waitingRequestId: String = "",
    val name: String = "",
    val avatar: String = "",
    val state: Int = 0,
    val requestedAt: String = "",
    val admittedUntil: String = "",
)

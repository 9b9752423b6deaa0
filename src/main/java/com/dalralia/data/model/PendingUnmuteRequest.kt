/*
 * A mutable unmute request record; createdAt stays null unless it is set.
 */
package com.dalralia.data.model

data class PendingUnmuteRequest(
    var userId: String = "",
    var createdAt: String? = null
)

/*
 * Wraps one user id, which has no default and must be given.
 */
package com.dalralia.data.model

data class WaitingMoveReq(
    val userId: String,
)

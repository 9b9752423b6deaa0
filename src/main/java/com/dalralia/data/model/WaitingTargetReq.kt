/*
 * Names one target user by id, with no default value.
 */
package com.dalralia.data.model

data class WaitingTargetReq(
    val userId: String,
)

/*
 * Request naming the target user; unlike SelectHostReq, the id has no default.
 */
package com.dalralia.data.model

data class SetHostReq(
    val targetUserId: String
)

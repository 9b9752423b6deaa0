/*
 * Pairs a user and waiting request with a result; fields default empty.
 */
package com.dalralia.data.model

data class WaitingHandleResultBean(
    val userId: String = "",
    val waitingRequestId: String = "",
    val result: String = "",
)

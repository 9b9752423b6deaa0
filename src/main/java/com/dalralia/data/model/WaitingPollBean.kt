/*
 * Pairs an integer status, default zero, with an optional waiting request.
 */
package com.dalralia.data.model

data class WaitingPollBean(
    val status: Int = 0,
    val request: WaitingRequestBean? = null,
)

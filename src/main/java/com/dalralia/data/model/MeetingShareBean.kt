/*
 * Groups an optional share state, token and screen-share id, all defaulting to null.
 */
package com.dalralia.data.model

data class MeetingShareBean(
    val share: ShareState? = null,
    val token: String? = null,
    val screenShareMuid: Int? = null
)

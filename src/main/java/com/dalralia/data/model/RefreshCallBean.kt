/*
 * Pairs an integer call flag, which defaults to 0 and can be changed, with a required list of user
 * id strings.
 */
package com.dalralia.data.model

data class RefreshCallBean(
    var isCall: Int = 0,
    val userIds: List<String>,
)

/*
 * Wraps a list of single-user targets; the list has no default.
 */
package com.dalralia.data.model

data class WaitingTargetsReq(
    val targets: List<WaitingTargetReq>,
)

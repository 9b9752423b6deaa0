/*
 * Single-flag model; isOccupied is false unless set.
 */
package com.dalralia.data.model

data class MicOccupiedReq(
    val isOccupied: Boolean = false
)

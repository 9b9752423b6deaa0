/*
 * Request naming one target user, which defaults to an empty string.
 */
package com.dalralia.data.model

data class SelectHostReq(val targetUserId: String = "")

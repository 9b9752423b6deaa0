/*
 * Request pairing a name with the target user id; both are required.
 */
package com.dalralia.data.model

data class SelectNameReq(val name: String, val targetUserId: String)

/*
 * Identity payload of sub, avatar, name, appId and signature, all required.
 */
package com.dalralia.data.model

data class IdentityReq(
    val sub: String,
    val avatar: String,
    val name: String,
    val appId: String,
    val signature: String
)

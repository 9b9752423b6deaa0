/*
 * Holds one email login's access token, optional refresh token, expiry value, confirmation flag,
 * and user and tenant ids.
 */
package com.android.steadywork.email.original.data.auth

data class WMailSession(
    val token: String,
    val refreshToken: String? = null,
    val expire: Int = 0,
    val userId: Long = 0,
    val tenantId: Int = 0,
    val tenantEmailId: Long = 0,
    val isConfirmed: Boolean = true
)

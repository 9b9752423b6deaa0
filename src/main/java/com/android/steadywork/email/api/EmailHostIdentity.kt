/*
 * Host user identity; construction throws IllegalArgumentException when ownerUserId is blank, and
 * enterpriseId may be null.
 */
package com.android.steadywork.email.api

data class EmailHostIdentity(
    val ownerUserId: String,
    val enterpriseId: String?,
) {
    init {
        require(ownerUserId.isNotBlank()) { "ownerUserId cannot be blank" }
    }
}

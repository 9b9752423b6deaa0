/*
 * Request body pairing an account id with the password submitted for it.
 */
package com.android.steadywork.email.original.data.business.mailmove

data class MailMoveSubmitPasswordRequest(
    val accountId: Long,
    val password: String,
)

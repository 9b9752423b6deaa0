/*
 * Body for initializing a mailbox password; @Keep preserves its field names.
 */
package com.android.steadywork.email

import androidx.annotation.Keep

@Keep
internal data class WMailInitializeMailboxPasswordRequest(
    val email: String,
    val password: String,
)

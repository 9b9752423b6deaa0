/*
 * Describes a session event: server code, message key and logout flag.
 */
package com.android.steadywork.email.original.data.network

data class WMailSessionBusinessEvent(
    val code: Int,
    val messageKey: String,
    val forcesLogout: Boolean
)

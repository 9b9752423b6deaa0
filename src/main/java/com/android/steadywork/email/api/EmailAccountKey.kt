/*
 * Wraps an account key string and rejects blank values when it is built.
 */
package com.android.steadywork.email.api

data class EmailAccountKey(val value: String) {
    init {
        require(value.isNotBlank()) { "Email account key cannot be blank" }
    }
}

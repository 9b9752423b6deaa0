/*
 * Wraps a token string, which defaults to empty, so the class can be built without arguments.
 */
package com.android.steadywork.data.model.bean

data class TokenBean(
    val token: String = ""
)

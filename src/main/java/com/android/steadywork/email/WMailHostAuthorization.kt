/*
 * Builds request headers from the host token, throwing IllegalStateException when the session
 * changed or the token is null or blank.
 */
package com.android.steadywork.email

internal class WMailHostAuthorization(
    private val sessionIsCurrent: () -> Boolean,
    private val token: () -> String?,
    private val createHeaders: (String) -> Map<String, String>,
) {
    fun headers(): Map<String, String> {
        if (!sessionIsCurrent()) error("Host email session changed")
        return createHeaders(token()?.takeIf(String::isNotBlank) ?: error("Host authorization is unavailable"))
    }
}

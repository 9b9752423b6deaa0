/*
 * Adapts WMailAuthorizedLogin.createHeaders into a function that maps a token to request headers.
 */
package com.android.steadywork.email

private class MailMoveHeadersMapper(
    private val loginManager: WMailAuthorizedLogin,
) : (String) -> Map<String, String> {
    override fun invoke(token: String): Map<String, String> = loginManager.createHeaders(token)
}

package com.android.steadywork.email.api

import okhttp3.Response
import okhttp3.Interceptor
import java.io.IOException

/**
 * Adds the current email tenant identity to every email REST request.
 */
class EmailTenantInterceptor(
    private val tenantId: () -> Int,
    private val tenantEmailId: () -> Long,
    private val allowMailMoveWithoutMailbox: Boolean = false
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val resolvedTenantId = tenantId()
        // A zero or negative tenant fails the call with IOException before any header is built.
        if (resolvedTenantId <= 0) {
            throw IOException("Email tenant is unavailable")
        }

        val request = chain.request()
        // Drops any "tenantId" query parameter from the URL.
        val url = request.url.newBuilder()
            .removeAllQueryParameters("tenantId")
            .build()

        // Replaces the legacy tenant headers with the X-Api-TenantId header.
        val builder = request.newBuilder()
            .url(url)
            .removeHeader("tenantId")
            .removeHeader("TenantEmailId")
            .header("X-Api-TenantId", resolvedTenantId.toString())
            .removeHeader("X-Api-TenantEmailId")

        // Mail-move password endpoints send mailbox id 0 when allowed; contact and
        // account-list requests go without a mailbox id. Every other request needs
        // a valid mailbox id.
        val isAccountMailMoveRequest = allowMailMoveWithoutMailbox &&
            (url.encodedPath.endsWith("/rest/wmail/v1/mailmove/mail-move/pending-passwords") ||
                url.encodedPath.endsWith("/rest/wmail/v1/mailmove/mail-move/submit-password"))
        // Yields "" when the path has no contact segment, so such requests match no exemption and
        // need a mailbox id.
        val remainingContactPath = url.encodedPath
            .substringAfter("/rest/wmail/v1/contact/", "")
        // Regex.matches needs the whole remainder: "getcontact/42" is exempt, but "getcontact/"
        // and "getcontact/42/x" are not.
        val isProfileScopedContactRequest = remainingContactPath == "addcontact" ||
            remainingContactPath == "updatecontact" ||
            Regex("(?:getcontact|deletecontact)/[0-9]+").matches(remainingContactPath)

        // Checked first so an allowed mail-move call sends "0" without reading tenantEmailId, even
        // when no mailbox is set.
        if (isAccountMailMoveRequest) {
            builder.header("X-Api-TenantEmailId", "0")
        } else if (!isProfileScopedContactRequest &&
            !url.encodedPath.endsWith("/rest/wmail/v1/login/accountlist")
        ) {
            val resolvedTenantEmailId = tenantEmailId()
            if (resolvedTenantEmailId <= 0L) {
                throw IOException("Email mailbox identity is unavailable")
            }
            builder.header("X-Api-TenantEmailId", resolvedTenantEmailId.toString())
        }

        return chain.proceed(builder.build())
    }
}

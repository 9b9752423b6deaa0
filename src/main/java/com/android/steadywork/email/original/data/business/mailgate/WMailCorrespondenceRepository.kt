/*
 * Fetches one page of mail exchanged with a contact. It builds the request from the account held
 * in access, sends it through the service, and validates the reply before returning it.
 */
package com.android.steadywork.email.original.data.business.mailgate

import com.android.steadywork.email.api.EmailRemoteFileAccess
import com.android.steadywork.email.original.data.network.ApiResponse
import java.io.IOException

class WMailCorrespondenceRepository(
    private val service: WMailCorrespondenceApiService,
    private val access: EmailRemoteFileAccess
) {
    suspend fun query(
        email: String,
        contactEmail: String,
        page: Int,
        keyword: String?,
        unreadOnly: Boolean
    ): WMailCorrespondencePage {
        // Requires a positive tenant id and an email equal to the account address ignoring case;
        // otherwise it throws IllegalStateException. The request uses access.emailAddress, so this
        // check keeps it tied to the caller's email.
        check(access.tenantEmailId > 0L && email.equals(access.emailAddress, ignoreCase = true))
        val response: ApiResponse<WMailCorrespondencePage> = service.query(
            WMailCorrespondenceRequest(
                email = access.emailAddress,
                tenantEmailId = access.tenantEmailId,
                contactEmail = contactEmail,
                page = page,
                pageSize = 20,
                keyword = keyword,
                unreadOnly = unreadOnly
            )
        )
        // A failed response becomes an IOException carrying the code, and null data fails
        // checkNotNull.
        if (!response.isSuccess()) throw IOException("Correspondence query failed (code=${response.code})")
        val data = checkNotNull(response.data)
        check(data.page == page && data.pageSize > 0 && data.totalCount >= 0)
        return data
    }
}

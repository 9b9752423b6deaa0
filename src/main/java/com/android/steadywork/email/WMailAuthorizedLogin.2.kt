package com.android.steadywork.email

import com.android.steadywork.email.api.CorporateMailboxMissingException
import com.android.steadywork.email.api.EmailBusinessException
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem

internal fun requireMailboxPasswordIfNeeded(
    account: WMailAccountListItem,
    service: WMailAuthorizedLoginService,
    authorization: WMailHostAuthorization,
) {
    // Accounts without needMailboxPassword pass through without any request.
    if (!account.needMailboxPassword) return
    // A missing or blank address throws here, before any password is asked for.
    val address = requireNotNull(account.email?.trim()?.takeIf { it.isNotBlank() })
    // The submit step travels inside the exception as a callback and runs only when invoked with a
    // password.
    throw MailboxPasswordRequiredException(address) { password ->
        require(password.isNotEmpty() && password.length <= 255)
        val response = service.initializeMailboxPassword(
            authorization.headers(),
            WMailInitializeMailboxPasswordRequest(
                email = address,
                password = password,
            ),
        )
        // The error body is closed unread so the connection is released.
        response.errorBody()?.close()
        // Fails if the host session changed while the request was running.
        authorization.headers()
        // Known business codes surface as their own exceptions before the generic failure below.
        EmailBusinessException.throwIfKnownBusinessError(response.body()?.code)
        val body = response.body()
        if (!response.isSuccessful || body == null || !body.isSuccess() || body.data != true) {
            error("Mailbox password initialization failed")
        }
    }
}

internal fun selectHostMailbox(
    accounts: List<WMailAccountListItem>,
    host: Int,
    routeTenantId: Long? = null,
    cachedEmailId: Long? = null,
): WMailAccountListItem {
    require(host > 0)
    // A route tenant id is strict and never falls back to another account.
    val account = if (routeTenantId != null) {
        accounts.firstOrNull { it.tenantEmailId == routeTenantId }
            ?: error("Mailbox identity is unavailable")
    } else {
        // A cached id counts only when positive; otherwise the first account wins, and an empty
        // list means no corporate mailbox.
        accounts.firstOrNull { cachedEmailId != null && it.tenantEmailId == cachedEmailId && it.tenantEmailId > 0L }
            ?: accounts.firstOrNull()
            ?: throw CorporateMailboxMissingException()
    }
    // Fallback picks are checked too, so every returned account has positive ids and an email.
    if (account.tenantId <= 0 || account.tenantEmailId <= 0L || account.email.isNullOrBlank()) {
        error("Mailbox identity is incomplete")
    }
    return account
}

/*
 * Finds the saved account entry, read for the given host identity, whose email matches the
 * password-required request's address, ignoring case.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.local.WMailAccountListStore

/**
 * Builds a fresh store from the model's context on each call and returns null when nothing
 * matches.
 */
internal fun findMailboxAccount(
    model: EmailHomeViewModel,
    identity: EmailHostIdentity,
    request: MailboxPasswordRequiredException,
): WMailAccountListItem? = WMailAccountListStore(model.context).read(identity).firstOrNull { account ->
    account.email.equals(request.email, ignoreCase = true)
}

/*
 * Builds a directory repository for the current owner, looking up a mailbox id from the cached
 * mailbox key only when no corporate mailbox id was requested, and returns null when no contact
 * access is opened.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.business.BusinessComponent
import com.android.steadywork.email.original.data.business.directory.WMailContactsGateway
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EmailHomeViewModel.createContactsGateway(): WMailContactsGateway? {
    val identity = checkNotNull(owner)
    check(gateway.currentIdentity() == identity)
    val key = gateway.loadCachedMailbox()?.key
    var mailboxId = requestedCorporateMailboxId
    if (mailboxId == null && key != null) {
        mailboxId = withContext(Dispatchers.Default) {
            findMailboxId(identity, key)
        }
    }
    val access = gateway.openContactAccess(mailboxId)
    // Rechecked after the suspending calls, so a repository is not returned for an identity that
    // has since replaced the one read at the start; check throws IllegalStateException in that
    // case.
    check(gateway.currentIdentity() == identity)
    return access?.let(BusinessComponent::createDirectoryRepository)
}

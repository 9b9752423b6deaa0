/*
 * Opens an email business session for the selected tenant mailbox and returns its remote file
 * access. It returns null when no corporate mailbox exists.
 */
package com.android.steadywork.email

import com.android.steadywork.email.api.CorporateMailboxMissingException
import com.android.steadywork.email.api.EmailRemoteFileAccess
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.openContactAccessBlock(
    selectedTenantEmailId: Long?,
): EmailRemoteFileAccess? {
    return try {
        WMailAuthorizedLogin.openEmailBusinessSession(selectedTenantEmailId).access
    } catch (e: CorporateMailboxMissingException) {
        null
    }
}

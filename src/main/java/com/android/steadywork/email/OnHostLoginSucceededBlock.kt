/*
 * Once host login succeeds, reloads the mailbox accounts through WMailAuthorizedLogin.
 */
package com.android.steadywork.email

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.onHostLoginSucceededBlock() {
    WMailAuthorizedLogin.loadMailboxAccounts()
}

/*
 * Switches or removes the active mailbox account for the view model. It waits for earlier loading
 * and server jobs, checks that the gateway identity is unchanged before and after an IO account
 * selection, and then activates one of three things: a stored mailbox, a custom protocol account,
 * or the third-party mailbox restore. Except on the restore path, which returns early, it
 * publishes the resulting mailbox. Any non-cancellation exception clears the mailbox and marks the
 * connection as failed.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.local.FailedMailStore
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

internal suspend fun EmailHomeViewModel.changeAccountSteps(
    previous: Job?,
    previousServer: Job?,
    expectedOwner: EmailHostIdentity,
    remove: Boolean,
    previousSettings: EmailSettingsViewModel?,
    email: String?,
    protocol: EmailProtocolSession?,
    accountStore: LinkedMailStore
) {
    try {
        // 等待当前邮箱加载和服务会话完成。
        previous?.join()
        // The server job is joined after the loading job, so the identity check below runs only
        // once both have settled.
        previousServer?.join()
        // A failed check throws IllegalStateException, which the generic catch handles, so an
        // owner change aborts the switch through the failure path.
        check(gateway.currentIdentity() == expectedOwner)
        // A null result means no stored mailbox was chosen, and control falls to the protocol or
        // restore branch.
        val selected = withContext(Dispatchers.IO) {
            ChangeAccountSelection(remove, accountStore, email, this@changeAccountSteps, protocol).run()
        }
        // Checked again because the identity can change while the selection runs.
        check(gateway.currentIdentity() == expectedOwner)
        if (remove) {
            // Removal requires an email; a null one throws and ends in the failure state.
            previousSettings?.onAccountRemoved(
                checkNotNull(email)
            )
            showAccountRemoved()
        }

        when {
            selected != null -> {
                withContext(Dispatchers.IO) {
                    // Activation returning false throws, so an inactive stored mailbox is never
                    // published.
                    check(accountStore.activate(selected.mail))
                }
                activateStoredMailbox(selected)
            }

            protocol != null -> {
                MyApplication.selectMailboxNamespace(
                    protocol.account.key.value
                )
                MailSessionManager.activateCustomAccount(
                    CustomMailAccountConfig(
                        email = protocol.account.emailAddress,
                        password = protocol.credential,
                        imapHost = protocol.imapHost,
                        imapPort = protocol.imapPort,
                        smtpHost = protocol.smtpHost,
                        smtpPort = protocol.smtpPort,
                        imapSecurity = protocol.imapSecurity,
                        smtpSecurity = protocol.smtpSecurity
                    )
                )
                // The snapshot is taken after activation so that it reflects the custom account.
                snapshot = MailSessionManager.snapshot()
                withContext(Dispatchers.IO) {
                    FailedMailStore.getInstance(context)
                }
            }

            else -> {
                // Returning here skips publishMailbox.
                restoreThirdPartyMailbox(expectedOwner)
                return
            }
        }

        // Needs attention when auth expired or the mark is blank (" " gives true). A null
        // selection gives false there and leaves the corporate account selectable.
        publishMailbox(
            MailSessionManager.currentAccountEmail,
            selected?.authExpired == true || selected?.mark?.isBlank() == true,
            corporateAccountSelectable = selected == null
        )
    } catch (cancelled: CancellationException) {
        // Cancellation is rethrown so it is not reported as a failed connection.
        throw cancelled
    } catch (error: Exception) {
        clearMailbox()
        mutableConnection.value = EmailHomeConnection(
            failed = true
        )
    }
}

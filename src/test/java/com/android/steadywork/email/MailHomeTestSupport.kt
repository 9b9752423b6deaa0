package com.android.steadywork.email

import android.os.Looper
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.api.EmailCredentialKind
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.presentation.mailbox.EmailHomeViewModel
import com.icegreen.greenmail.util.GreenMail
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The company mailbox boss@corp.test (password "secret") on a GreenMail server, as the host hands it to the mail home. */
internal fun corporateProtocol(server: GreenMail, host: String) = EmailProtocolSession(
    account = EmailAccountSummary(
        key = EmailAccountKeyFactory.corporate("7", "3", "11"),
        emailAddress = "boss@corp.test",
        displayName = "Boss",
        kind = EmailAccountKind.CORPORATE,
        isCurrent = true,
    ),
    username = "boss@corp.test",
    credential = "secret",
    credentialKind = EmailCredentialKind.PASSWORD,
    imapHost = host,
    imapPort = server.imap.port,
    imapSecurity = EmailConnectionSecurity.CLEAR,
    smtpHost = host,
    smtpPort = server.smtp.port,
    smtpSecurity = EmailConnectionSecurity.CLEAR,
)

/** Waits until the condition holds with the mailbox open and no load running, for a whole second. */
internal fun awaitSettled(model: EmailHomeViewModel, condition: () -> Boolean) {
    val settled = { condition() && !model.connection.value.loading && model.connection.value.mailbox != null }
    repeat(2) {
        await(settled)
        val until = System.currentTimeMillis() + 1_000
        while (settled() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
    await(settled)
}

/** Runs the main looper, where the view models' coroutines resume, until the condition holds or 30 s pass. */
internal fun await(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    assertTrue(condition())
}

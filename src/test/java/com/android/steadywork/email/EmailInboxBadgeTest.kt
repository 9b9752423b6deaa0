/*
 * Runs the inbox badge against a real GreenMail server under Robolectric. The server is started
 * and given one user before each test. Each test delivers mails and starts EmailInboxBadge with a
 * factory that builds a session to the local IMAP port. It also passes a signed-in check, then
 * polls the main looper until the badge's count matches. After each test the badge is cleared and
 * the server stopped, so every test starts with a count of 0.
 */
package com.android.steadywork.email

import android.app.Application
import android.os.Looper
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.api.EmailCredentialKind
import com.android.steadywork.email.api.EmailHomeSession
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailInboxBadge
import com.android.steadywork.email.api.EmailProtocolSession
import javax.mail.Flags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The workspace's mail badge shows the unread count of the company mailbox's inbox, read over IMAP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailInboxBadgeTest {
    /**
     * Dynamic loopback ports, so each test's server gets its own ports.
     */
    private val server = greenMail()
    private val identity = EmailHostIdentity("7", "3")

    @Before
    fun start() {
        server.start()
        // The login and password here must match the username and credential in protocol().
        server.setUser("boss@corp.test", "boss@corp.test", "secret")
    }

    @After
    fun stop() {
        // The badge is shared object state, so without this one test's count would carry into the
        // next.
        EmailInboxBadge.clear()
        server.stop()
    }

    @Test
    fun countsOnlyUnreadInboxMessages() {
        repeat(3) { server.sendText("boss@corp.test", "peer@corp.test", "Report $it", "Body $it") }
        // Blocks until all three are stored, so that the SEEN flag below is set on a message that
        // exists.
        server.waitForIncomingEmail(3)
        // One message is read already, so it does not count.
        server.managers.imapHostManager.getInbox(server.managers.userManager.getUser("boss@corp.test"))
            .messages.first().setFlag(Flags.Flag.SEEN, true)

        // The signed-in check returns true, so the count is published. Three delivered minus one
        // read gives 2.
        EmailInboxBadge.start(RuntimeEnvironment.getApplication(), identity, null, { EmailHomeSession(identity, protocol()) }, { true })

        assertEquals(2, awaitCount(2))
    }

    @Test
    fun ignoresTheCountOfASessionNoLongerSignedIn() {
        server.sendText("boss@corp.test", "peer@corp.test", "Hello", "Body")
        server.waitForIncomingEmail(1)

        // The signed-in check returns false, so the count is dropped. Even with one unread mail
        // the badge stays 0, and awaitCount(1) runs its full 5 s.
        EmailInboxBadge.start(RuntimeEnvironment.getApplication(), identity, null, { EmailHomeSession(identity, protocol()) }, { false })

        assertEquals(0, awaitCount(1))
    }

    /**
     * CLEAR security matches GreenMail's plain, unencrypted test ports.
     */
    private fun protocol() = EmailProtocolSession(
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
        imapHost = "127.0.0.1",
        imapPort = server.imap.port,
        imapSecurity = EmailConnectionSecurity.CLEAR,
        smtpHost = "127.0.0.1",
        smtpPort = server.smtp.port,
        smtpSecurity = EmailConnectionSecurity.CLEAR,
    )

    /** Runs the main looper, where MailCore's callbacks arrive, until the count is reached or 5 s pass. */
    private fun awaitCount(expected: Int): Int {
        val deadline = System.currentTimeMillis() + 5_000
        while (EmailInboxBadge.count.value != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // Sleeping lets the IMAP work on other threads go on between looper runs.
            Thread.sleep(20)
        }
        // Returns the last value even after the deadline, so a failing assert shows the count
        // actually reached.
        return EmailInboxBadge.count.value
    }
}

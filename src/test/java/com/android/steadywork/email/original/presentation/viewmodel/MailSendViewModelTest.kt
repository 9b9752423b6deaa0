package com.android.steadywork.email.original.presentation.viewmodel

import android.app.Application
import com.android.steadywork.email.AndroidKeyStoreStandIn
import com.android.steadywork.email.greenMail
import com.android.steadywork.email.await
import com.android.steadywork.email.openLinkedAccount
import com.icegreen.greenmail.util.GreenMailUtil
import javax.mail.Message
import javax.mail.internet.InternetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Composing from an open linked mailbox sends the mail over SMTP with its subject, recipients and body. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MailSendViewModelTest {
    private val server = greenMail()

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        server.start()
        server.setUser("boss@corp.test", "boss@corp.test", "secret")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun sendsTheComposedMailOverSmtp() {
        openLinkedAccount(server)
        val model = MailSendViewModel()
        val events = mutableListOf<MailSendEvent>()
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { model.events.collect { events += it } }
        model.initializeCompose(null, false, null, false)

        model.send(
            MailSendInput(
                to = "boss@corp.test",
                cc = "ann@corp.test",
                bcc = "",
                subject = "Quarterly report",
                body = "Numbers attached below",
            ),
            null,
        )
        // GreenMail keeps one copy for each recipient's mailbox.
        await { server.receivedMessages.size == 2 && MailSendEvent.SendSucceeded in events }
        collector.cancel()

        val mail = server.receivedMessages.first()
        assertEquals("Quarterly report", mail.subject)
        assertEquals("peer@other.test", (mail.from.single() as InternetAddress).address)
        assertEquals(listOf("boss@corp.test"), mail.getRecipients(Message.RecipientType.TO).map { (it as InternetAddress).address })
        assertEquals(listOf("ann@corp.test"), mail.getRecipients(Message.RecipientType.CC).map { (it as InternetAddress).address })
        assertTrue(GreenMailUtil.getBody(mail), GreenMailUtil.getBody(mail).contains("Numbers attached below"))
    }

    @Test
    fun aReadReceiptTurnedOnIsRequestedFromTheSender() {
        openLinkedAccount(server)
        val model = MailSendViewModel()
        model.initializeCompose(null, false, null, false)

        model.send(MailSendInput(to = "boss@corp.test", cc = "", bcc = "", subject = "Please confirm", body = "Read me", readReceipt = true), null)
        await { server.receivedMessages.size == 1 }

        assertEquals(listOf("peer@other.test"), server.receivedMessages.single().getHeader("Disposition-Notification-To")?.toList())
    }
}

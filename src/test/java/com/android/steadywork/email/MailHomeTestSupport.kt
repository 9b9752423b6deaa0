package com.android.steadywork.email

import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import com.android.steadywork.email.api.EmailAccountKeyFactory
import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.api.EmailAccountSummary
import com.android.steadywork.email.api.EmailConnectionSecurity
import com.android.steadywork.email.api.EmailCredentialKind
import com.android.steadywork.email.api.EmailHomeSession
import com.android.steadywork.email.api.EmailHomeSessionGateway
import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.api.EmailThirdPartyAccountBinding
import com.android.steadywork.email.api.LegacyThirdPartyEmailAccount
import com.android.steadywork.email.api.MailboxPasswordRequiredException
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.presentation.mailbox.EmailHomeViewModel
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.GreenMailUtil
import com.icegreen.greenmail.util.ServerSetup
import com.icegreen.greenmail.util.ServerSetupTest
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** GreenMail's SMTP and IMAP on free loopback ports, so that runs side by side don't collide. */
internal fun greenMail() = GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP))

/** Sends a plain mail through the server's SMTP. */
internal fun GreenMail.sendText(to: String, from: String, subject: String, body: String) =
    GreenMailUtil.sendTextEmail(to, from, subject, body, ServerSetup(smtp.port, smtp.bindTo, ServerSetup.PROTOCOL_SMTP))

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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
    await(settled)
}

/** Runs the main looper (its clock as time passes), where the view models' coroutines and the pages' frames run, until the condition holds or 30 s pass. */
internal fun await(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    assertTrue(condition())
}

/** The host's side of the mail home on GreenMail: the company mailbox needs its password until one is initialized. */
internal class GreenMailGateway(private val server: GreenMail) : EmailHomeSessionGateway {
    private val identity = EmailHostIdentity("7", "3")
    var initializedPassword: String? = null
    var linkedAccounts: List<LegacyThirdPartyEmailAccount> = emptyList()

    override suspend fun loadLegacyAccounts(identity: EmailHostIdentity) = linkedAccounts

    override fun currentIdentity() = identity

    override suspend fun openSession(): EmailHomeSession {
        if (initializedPassword == null) {
            throw MailboxPasswordRequiredException("boss@corp.test") { initializedPassword = it }
        }
        return EmailHomeSession(identity, corporateProtocol(server, server.imap.bindTo))
    }

    override suspend fun saveThirdPartyAccount(identity: EmailHostIdentity, binding: EmailThirdPartyAccountBinding) = Unit

    override suspend fun removeThirdPartyAccount(identity: EmailHostIdentity, email: String) = Unit
}

/**
 * Opens the company mailbox, waits for the host's linked account peer@other.test (password "secret2",
 * a GreenMail user) to be imported, then switches to it as the home page does.
 */
internal fun openLinkedAccount(server: GreenMail, gateway: GreenMailGateway = GreenMailGateway(server)): EmailHomeViewModel {
    val host = server.imap.bindTo
    server.setUser("peer@other.test", "peer@other.test", "secret2")
    gateway.initializedPassword = "secret"
    gateway.linkedAccounts = listOf(
        LegacyThirdPartyEmailAccount(
            1L, "peer@other.test", "secret2", "CUSTOM",
            host, server.imap.port, EmailConnectionSecurity.CLEAR,
            host, server.smtp.port, EmailConnectionSecurity.CLEAR,
        )
    )
    val model = EmailHomeViewModel(RuntimeEnvironment.getApplication(), gateway)
    model.connect()
    awaitSettled(model) {
        model.connection.value.email == "boss@corp.test" &&
            LinkedMailStore.getInstance(RuntimeEnvironment.getApplication()).find("peer@other.test") != null
    }
    model.activateAccount("peer@other.test")
    awaitSettled(model) { model.connection.value.email == "peer@other.test" }
    return model
}

/**
 * Robolectric empties the main looper between tests, while Compose's main dispatcher and its
 * choreographer live for the whole run: a dispatch or frame that an earlier test left scheduled is
 * dropped with the looper, and its flag would keep every later page from recomposing. Clears them.
 */
internal fun resumeComposeFrames() {
    val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    fun clear(owner: Any, type: Class<*>, name: String) {
        val field = type.getDeclaredField(name).apply { isAccessible = true }
        field.setBoolean(owner, false)
    }
    clear(main, AndroidUiDispatcher::class.java, "scheduledTrampolineDispatch")
    clear(main, AndroidUiDispatcher::class.java, "scheduledFrameDispatch")
    clear(main.choreographer, Choreographer::class.java, "mFrameScheduled")
}

/** The windows on screen, bottom first: each activity's, then its dialogs and popups. */
@Suppress("UNCHECKED_CAST")
internal fun windowViews(): List<View> {
    val global = Class.forName("android.view.WindowManagerGlobal")
    return (global.getDeclaredField("mViews").apply { isAccessible = true }
        .get(global.getMethod("getInstance").invoke(null)) as List<View>).toList()
}

/** Every semantics node of the Compose views shown in [windows], in their order. */
@OptIn(ExperimentalComposeUiApi::class)
internal fun composeNodesIn(windows: List<View>): List<SemanticsNode> {
    fun roots(v: View): List<ViewRootForTest> = (if (v is ViewRootForTest) listOf(v) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty())
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    return windows.flatMap { roots(it) }.filter { (it as View).isShown }
        // Robolectric draws no frames, and a Compose view measures and places its new nodes when it draws.
        .onEach { it.measureAndLayoutForTest() }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
}

package com.android.steadywork.email

import android.view.View
import androidx.activity.ComponentActivity
import androidx.viewpager2.widget.ViewPager2
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import hosts.mail.MailServer
import javax.mail.internet.InternetAddress
import org.junit.Before
import org.junit.Test

/**
 * Mail from the start, on the stand-in mail hosts: a seed user signs in, opens the Workspace's Email
 * tile and works in the mail pages (Compose, pressed through their semantics by the words shown).
 */
class MailJobsTest : AppTestSupport() {

    @Before
    fun keyStore() {
        AndroidKeyStoreStandIn.install()
        resumeComposeFrames()
    }

    @Test
    fun openMailOnTheCompanyMailbox() {
        val welcome = MailServer.newMessage().apply {
            setFrom("ben@steady.example")
            subject = "Welcome aboard"
            setText("Glad to have you.")
            sentDate = java.util.Date()
        }
        MailServer.deliver(welcome, listOf(InternetAddress("alice@steady.example")))
        openMail("81000001")
        // The new mail is listed with the seed's.
        waitForMail("Welcome aboard")
        waitForMail("Sprint plan")
    }

    /** Signs the seed user in and opens the Workspace's Email tile. */
    private fun openMail(phone: String) {
        signIn(phone)
        // The tabs follow the enterprise's apps as they arrive: the Workspace tab is pressed once they have settled.
        var pages: Any? = null
        var same = 0
        waitUntil("the home's pages settled") {
            val now = top?.findViewById<ViewPager2>(R.id.mainViewpager)?.adapter
            if (now != null && now === pages) same++ else { pages = now; same = 0 }
            same > 50
        }
        val label = string(R.string.bottom_workspace)
        fun tab(v: View): View? = v.takeIf { it is TextView && it.text.toString() == label }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tab(g.getChildAt(it)) } }
        var workspace = tab(top!!.findViewById(R.id.mainBottom))
        while (workspace != null && !workspace.isClickable) workspace = workspace.parent as? View
        check(workspace!!.performClick())
        idle()
        click("Email")
    }

    private fun waitForMail(text: String) = try {
        waitUntil("\"$text\"") { composeFind(text) != null }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}; in the mail pages: ${composeScreen()}")
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun composeNodes(): List<SemanticsNode> {
        fun roots(v: View): List<ViewRootForTest> = (if (v is ViewRootForTest) listOf(v) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } }.orEmpty())
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        // The top activity's windows, its popups last, so that their words are found first.
        val activity = top ?: return emptyList()
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        fun owner(v: View): Any? {
            var c = v.context
            while (c is android.content.ContextWrapper && c !is android.app.Activity) c = c.baseContext
            return c
        }
        return windows.toList().filter { it === activity.window.decorView || owner(it) === activity }.reversed()
            .flatMap { roots(it) }.filter { (it as View).isShown }
            // Robolectric draws no frames, and a Compose view measures and places its new nodes when it draws.
            .onEach { it.measureAndLayoutForTest() }.flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun words(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun composeFind(text: String): SemanticsNode? = composeNodes().let { nodes ->
        nodes.firstOrNull { n -> words(n).any { it == text } } ?: nodes.firstOrNull { n -> words(n).any { it.contains(text) } }
    }

    private fun composeScreen() = composeNodes().flatMap { words(it) }.filter { it.isNotBlank() }.distinct().joinToString(" | ")
}

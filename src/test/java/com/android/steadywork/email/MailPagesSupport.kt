package com.android.steadywork.email

import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.fragment.workspace.openWorkspaceTab
import com.android.steadywork.email.api.EmailInboxBadge
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.local.MailCacheStore
import android.os.Handler
import android.webkit.ValueCallback
import android.webkit.WebView
import hosts.mail.MailServer
import org.json.JSONArray
import javax.mail.Folder
import javax.mail.internet.InternetAddress
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.junit.Before
import org.json.JSONObject
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

/**
 * Mail from the start, on the stand-in mail hosts: a seed user signs in, opens the Workspace's Email
 * tile and works in the mail pages (Compose, pressed through their semantics by the words shown).
 * The screen is tall, so that the list shows the seed's mails below those that the tests deliver.
 */
@Config(qualifiers = "h1600dp", shadows = [MailWebPage::class])
abstract class MailPagesSupport : AppTestSupport() {

    @Before
    fun keyStore() {
        AndroidKeyStoreStandIn.install()
        // A new process: the mail cache (a static) opens its database in this test's files, not in an earlier test's.
        MailCacheStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        (LinkedMailStore::class.java.getDeclaredField("instances").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        resumeComposeFrames()
        // The unread count of the Workspace's Email tile (a static) is this process's.
        EmailInboxBadge.clear()
        bodyText = ""
    }

    /** Types into the Compose field that shows [label] (its placeholder) or follows it. */
    protected fun typeInto(label: String, text: String) {
        waitForMail(label)
        val nodes = composeNodes()
        val at = nodes.indexOfFirst { n -> words(n).any { it == label } }
        // The field holds its label in its decoration, or follows it.
        val field = generateSequence(nodes[at]) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: nodes.drop(at + 1).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        settle()
    }

    protected fun subjects(email: String, folder: String) = MailServer.imap(email) { store ->
        val box = store.getFolder(folder).apply { open(Folder.READ_ONLY) }
        try { box.messages.map { it.subject } } finally { box.close(false) }
    }

    protected fun deliver(to: String, subject: String) = MailServer.deliver(MailServer.newMessage().also {
        it.setFrom("ben@steady.example")
        it.subject = subject
        it.setText("Glad to have you.")
        it.sentDate = java.util.Date()
    }, listOf(InternetAddress(to)))

    /** Signs the seed user in and opens the Workspace's Email tile. */
    protected fun openMail(phone: String) {
        openWorkspace(phone)
        openMailTile()
    }

    protected fun openMailTile() {
        click("Email")
        waitUntil("the mail page") { top !is MainActivity && composeNodes().isNotEmpty() }
    }

    /** Signs the seed user in and opens the Workspace tab. */
    protected fun openWorkspace(phone: String) {
        signIn(phone)
        // The tabs follow the enterprise's apps as they arrive: the Workspace tab is pressed once they have settled.
        var pages: Any? = null
        var same = 0
        waitUntil("the home's pages settled") {
            val now = top?.findViewById<ViewPager2>(R.id.mainViewpager)?.adapter
            if (now != null && now === pages) same++ else { pages = now; same = 0 }
            same > 50
        }
        openWorkspaceTab()
    }

    /** Runs what is due on the main looper, a bounded number of tasks: an endless animation asks for frame after frame. */
    protected fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        var tasks = 0
        while (!looper.isIdle && tasks++ < 500) looper.runOneTask()
    }

    /** The text typed into the compose editor's body (see [MailWebPage]). */
    protected var bodyText: String
        get() = MailWebPage.typed
        set(value) { MailWebPage.typed = value }

    protected fun waitForMail(text: String) = await("\"$text\"") { composeFind(text) != null }

    /**
     * Runs the main looper until [done] holds, at most 30 s: the clock moves 20 ms at a time and only
     * a bounded number of tasks run each time, since an open popup asks for frame after frame.
     */
    protected fun await(what: String, done: () -> Boolean) {
        val deadline = System.nanoTime() + 30_000_000_000L
        while (true) {
            settle()
            if (done()) return
            if (System.nanoTime() > deadline) throw AssertionError("Waited 30s for $what; in the mail pages: ${composeScreen()}")
            ShadowSystemClock.advanceBy(Duration.ofMillis(20))
            Thread.sleep(2)
        }
    }

    /** Presses the control that shows [text] once it is enabled, as a user can. */
    protected fun press(text: String) {
        fun control() = generateSequence(composeFind(text)) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        await("\"$text\" to press") { control()?.config?.getOrNull(SemanticsProperties.Disabled) == null && control() != null }
        control()!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    protected fun composeNodes(): List<SemanticsNode> {
        // The top activity's windows, its popups last, so that their words are found first.
        val activity = top ?: return emptyList()
        fun owner(v: View): Any? {
            var c = v.context
            while (c is android.content.ContextWrapper && c !is android.app.Activity) c = c.baseContext
            return c
        }
        return composeNodesIn(windowViews().filter { it === activity.window.decorView || owner(it) === activity }.reversed())
    }

    protected fun words(n: SemanticsNode): List<String> = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
        listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text)

    protected fun composeFind(text: String): SemanticsNode? = composeNodes().let { nodes ->
        nodes.firstOrNull { n -> words(n).any { it == text } } ?: nodes.firstOrNull { n -> words(n).any { it.contains(text) } }
    }

    protected fun composeScreen() = composeNodes().flatMap { words(it) }.filter { it.isNotBlank() }.distinct().joinToString(" | ")
}

/**
 * The mail pages' web views as a device's browser runs them, where Robolectric's runs no script: a
 * loaded page reports that it has finished, and the compose editor's page keeps the original that
 * the app inserts (a reply's quote, a draft's body) and answers the snapshot that Send and Save
 * draft ask for with the typed text above it.
 */
@Implements(WebView::class)
class MailWebPage : ShadowWebView() {
    private var original = ""

    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        performSuccessfulPageLoadClientCallbacks()
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        super.evaluateJavascript(script, callback)
        if (script.startsWith("mailInsertOriginal(")) original = JSONArray("[" + script.substringAfter('(').dropLast(1) + "]").getString(0)
        if (script != "mailSnapshot()" || callback == null) return
        val html = (if (typed.isEmpty()) "" else "<div>$typed</div>") + original
        Handler(Looper.getMainLooper()).post { callback.onReceiveValue(JSONObject(mapOf("html" to html, "text" to typed)).toString()) }
    }

    companion object {
        var typed = ""
    }
}

package com.android.steadywork.email

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.android.steadywork.R
import com.android.steadywork.ui.activity.MainActivity
import hosts.mail.MailFiles
import hosts.mail.MailGate
import hosts.mail.MailServer
import javax.mail.Folder
import javax.mail.Multipart
import javax.mail.Part
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException

/**
 * Sending from the compose page (attachments picked from the attachment bar, the mailbox's default
 * signature), and the unread count on the Workspace's Email tile.
 */
class MailSendJobsTest : MailPagesSupport() {

    @Test
    fun sendWithANormalAndALargeAttachmentAndTheDefaultSignature() {
        // Two files a user picks: one under the tenant's large-attachment threshold (5 MB), one over it.
        val small = file("figures.csv", "q1 10, q2 12".toByteArray())
        val large = file("site-video.bin", ByteArray(5 * 1024 * 1024 + 1))
        openMail("81000001")
        waitForMail("Sprint plan")
        press("Actions")
        press("New mail")
        typeInto("To", "ben@steady.example")
        typeInto("Subject", "Quarter figures")
        bodyText = "The figures are attached."
        press("File")
        val activity = top!!
        val picker = shadowOf(activity).nextStartedActivityForResult
        check(picker.intent.action == Intent.ACTION_GET_CONTENT)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().apply { clipData = ClipData.newRawUri("", small).apply { addItem(ClipData.Item(large)) } })
        await("the large file uploaded as a link") { MailFiles.files.values.any { it.second.fileName == "site-video.bin" } && composeFind("2 attachments") != null }
        press("Send")
        await("the mail in ben's inbox") { inbox("ben@steady.example").any { it.subject == "Quarter figures" } }
        val mail = inbox("ben@steady.example").first { it.subject == "Quarter figures" }
        // The normal file is a part of the mail, the large one a link to the file host.
        check(String(mail.bytes("figures.csv")) == "q1 10, q2 12")
        check(mail.links.contains("site-video.bin") && mail.links.contains(MailFiles.DOWNLOAD))
        // The default signature follows the text.
        check(mail.text.trim().endsWith("Alice Tan, Steady Demo Pte Ltd")) { mail.text }
    }

    @Test
    fun aPickedFileThatIsGoneWhenSendingStopsTheSendWithANotice() {
        var deleted = false
        val minutes = Uri.parse("content://test.files/minutes.txt").also { uri ->
            shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) {
                if (deleted) throw FileNotFoundException("minutes.txt") else ByteArrayInputStream("Action items".toByteArray())
            }
        }
        openMail("81000001")
        waitForMail("Sprint plan")
        press("Actions")
        press("New mail")
        typeInto("To", "ben@steady.example")
        typeInto("Subject", "Meeting minutes")
        press("File")
        val activity = top!!
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(minutes))
        await("the file attached") { composeFind("1 attachments") != null }
        // The file is deleted on the phone before the user sends.
        deleted = true
        press("Send")
        await("the notice") { toast() == "The attachments could not be uploaded. Please try again." }
        check(inbox("ben@steady.example").none { it.subject == "Meeting minutes" })
    }

    @Test
    fun seeTheUnreadCountOnTheMailTile() {
        deliver("alice@steady.example", "Canteen menu")
        openWorkspace("81000001")
        await("the tile's count") { tileCount() > 0 && tileCount() == unread("alice@steady.example") }
        val before = tileCount()
        // A new mail arrives; the user reads the list, and back on the Workspace the tile counts it.
        deliver("alice@steady.example", "Fire drill")
        openMailTile()
        waitForMail("Fire drill")
        (top as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        waitUntil("the Workspace") { top is MainActivity }
        await("the tile's new count") { tileCount() == before + 1 }
    }

    /** The count shown on the Workspace's Email tile, 0 when none shows. */
    private fun tileCount(): Int {
        var item = find("Email")
        while (item != null && item.findViewById<TextView>(R.id.tv_count) == null) item = item.parent as? View
        val count = item?.findViewById<TextView>(R.id.tv_count) ?: return -1
        return if (count.isShown) count.text.toString().toInt() else 0
    }

    private fun unread(email: String) = MailServer.imap(email) { store ->
        val box = store.getFolder("INBOX").apply { open(Folder.READ_ONLY) }
        try { box.unreadMessageCount } finally { box.close(false) }
    }

    /** A file that the picker hands over as a content URI. */
    private fun file(name: String, bytes: ByteArray): Uri = Uri.parse("content://test.files/$name").also { uri ->
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
    }

    private class Received(val subject: String, val text: String, val links: String, val parts: Map<String, ByteArray>) {
        fun bytes(name: String) = parts.getValue(name)
    }

    private fun inbox(email: String) = MailServer.imap(email) { store ->
        val box = store.getFolder("INBOX").apply { open(Folder.READ_ONLY) }
        try {
            box.messages.map { m ->
                Received(m.subject, MailGate.text(m), m.getHeader("X-WMail-Attachments")?.firstOrNull().orEmpty(), files(m))
            }
        } finally { box.close(false) }
    }

    private fun files(p: Part): Map<String, ByteArray> = when {
        p.isMimeType("multipart/*") -> (p.content as Multipart).let { mp -> (0 until mp.count).map { files(mp.getBodyPart(it)) }.fold(emptyMap()) { a, b -> a + b } }
        p.fileName != null -> mapOf(p.fileName to p.inputStream.readBytes())
        else -> emptyMap()
    }
}

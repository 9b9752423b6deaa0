package com.android.steadywork.email

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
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

/** Sending from the compose page: attachments picked from the attachment bar, and the mailbox's default signature. */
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

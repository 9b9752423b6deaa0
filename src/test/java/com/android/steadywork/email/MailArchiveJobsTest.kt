package com.android.steadywork.email

import hosts.mail.MailServer
import java.io.ByteArrayOutputStream
import java.util.Date
import javax.activation.DataHandler
import javax.mail.Flags
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMultipart
import javax.mail.util.ByteArrayDataSource
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.junit.Test

/** Email job 11 on an archive attachment, with the seed's mails alone in the list (MailJobsTest's other mails would push this one below the screen). */
class MailArchiveJobsTest : MailPagesSupport() {

    @Test
    fun openAFileInAFolderOfATarAttachment() {
        // Two folders hold a file of the same name: the one pressed is the one shown.
        val tar = ByteArrayOutputStream()
        TarArchiveOutputStream(tar).use { out ->
            listOf("draft/notes.txt" to "First draft", "final/notes.txt" to "Final version").forEach { (path, text) ->
                out.putArchiveEntry(TarArchiveEntry(path).apply { size = text.length.toLong() })
                out.write(text.toByteArray())
                out.closeArchiveEntry()
            }
        }
        MailServer.append("alice@steady.example", "INBOX", MailServer.newMessage().also {
            it.setFrom("chen@steady.example")
            it.subject = "Both versions"
            it.setContent(MimeMultipart(MimeBodyPart().apply { setText("Here they are.") },
                MimeBodyPart().apply { dataHandler = DataHandler(ByteArrayDataSource(tar.toByteArray(), "application/x-tar")); fileName = "notes.tar" }))
            it.sentDate = Date(System.currentTimeMillis() - 600 * 60_000L)
            it.setFlag(Flags.Flag.SEEN, true)
        })
        openMail("81000001")
        press("Both versions")
        press("notes.tar")
        press("Download")
        press("Open")
        press("final/notes.txt")
        waitForMail("Final version")
    }
}

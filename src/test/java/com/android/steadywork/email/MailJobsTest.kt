package com.android.steadywork.email

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import hosts.mail.EmailAccountRoutes
import hosts.mail.MailDirectory
import hosts.mail.MailServer
import java.util.Date
import javax.mail.Flags
import javax.mail.Folder
import javax.mail.Message
import javax.mail.Multipart
import javax.mail.Part
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMultipart
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The mail jobs, from the start through the mail pages (see [MailPagesSupport]). */
class MailJobsTest : MailPagesSupport() {

    @Test
    fun openMailOnTheCompanyMailbox() {
        deliver("alice@steady.example", "Welcome aboard")
        openMail("81000001")
        // The new mail is listed with the seed's.
        waitForMail("Welcome aboard")
        waitForMail("Sprint plan")
        // A row's line under the subject starts its body (the seed's Sprint plan has a file too).
        waitForMail("The plan for next sprint is attached.")
    }

    @Test
    fun setTheMailboxPasswordOnFirstUse() {
        deliver("chen@steady.example", "Your new mailbox")
        openMail("81000003")
        typeInto("Enter password", "chen-mail-pass")
        press("Sign in")
        waitForMail("Your new mailbox")
    }

    @Test
    fun giveThePasswordForAPendingMailMove() {
        openMail("81000002")
        press("Migration needs your password")
        typeInto("Password", "ben-old-pass")
        press("Submit")
        await("the old mailbox's mails moved") { subjects("ben@steady.example", "INBOX").contains("Old invoice") }
    }

    @Test
    fun switchBetweenCompanyMailboxes() {
        openMail("81000001")
        waitForMail("Sprint plan")
        press("alice@steady.example")
        press("alice@harbour.example")
        waitForMail("Harbour weekly report")
    }

    @Test
    fun deleteAMail() {
        deliver("alice@steady.example", "Old newsletter")
        openMail("81000001")
        press("Old newsletter")
        press("Delete")
        await("the mail moved to Trash") {
            // The host's folders change while they are read: a read that meets a moved mail is read again.
            runCatching { !subjects("alice@steady.example", "INBOX").contains("Old newsletter") && subjects("alice@steady.example", "Trash").contains("Old newsletter") }.getOrDefault(false)
        }
    }

    @Test
    fun starAMail() {
        deliver("alice@steady.example", "Team outing")
        openMail("81000001")
        press("Team outing")
        press("More")
        press("Star")
        await("the mail starred at the host") { flag("alice@steady.example", "Team outing", javax.mail.Flags.Flag.FLAGGED) }
    }

    @Test
    fun writeAndSendAMail() {
        openMail("81000001")
        waitForMail("Sprint plan")
        press("Actions")
        press("New mail")
        typeInto("To", "ben@steady.example")
        typeInto("Subject", "Budget review")
        press("Send")
        await("the mail in ben's inbox and alice's Sent") {
            subjects("ben@steady.example", "INBOX").contains("Budget review") && subjects("alice@steady.example", "Sent").contains("Budget review")
        }
    }

    @Test
    fun browseTheStarredFolder() {
        openMail("81000001")
        waitForMail("Sprint plan")
        press("Inbox")
        press("Starred")
        await("the starred mails only") { composeFind("Customer visit") != null && composeFind("Sprint plan") == null }
    }

    @Test
    fun markAMailUnread() {
        deliver("alice@steady.example", "Parking notice")
        MailServer.imap("alice@steady.example") { store ->
            val box = store.getFolder("INBOX").apply { open(Folder.READ_WRITE) }
            try { box.messages.filter { it.subject == "Parking notice" }.forEach { it.setFlag(javax.mail.Flags.Flag.SEEN, true) } } finally { box.close(false) }
        }
        openMail("81000001")
        press("Parking notice")
        press("More")
        press("Unread")
        await("the mail unread at the host") { !flag("alice@steady.example", "Parking notice", javax.mail.Flags.Flag.SEEN) }
    }

    @Test
    fun searchMail() {
        deliver("alice@steady.example", "Quarterly forecast")
        openMail("81000001")
        waitForMail("Quarterly forecast")
        press("Search mail")
        typeInto("Search", "forecast")
        // Cached hits show first; the server's are asked for with "Load more" when the cache has none.
        await("a hit or more to load") { composeFind("Load more") != null || composeNodes().count { n -> words(n).any { it == "Quarterly forecast" } } > 0 && composeFind("Sprint plan") == null }
        composeFind("Load more")?.let { press("Load more") }
        await("the server's hit") { composeFind("Quarterly forecast") != null && composeFind("Sprint plan") == null }
    }

    @Test
    fun switchToALinkedAccount() {
        deliver("dana@personal.example", "Book club")
        openMail("81000001")
        linkDana("dana-app-pass")
        waitForMail("Book club")
        press("dana@personal.example")
        press("alice@steady.example")
        await("alice's inbox") { composeFind("Sprint plan") != null && composeFind("Book club") == null }
        press("alice@steady.example")
        press("dana@personal.example")
        await("dana's inbox") { composeFind("Book club") != null && composeFind("Sprint plan") == null }
    }

    @Test
    fun addAPersonalContact() {
        openMail("81000001")
        addDanaAsContact()
        // The form's own field shows the name too: the host's answer is what is waited for.
        await("Dana's contact at the host") { MailDirectory.contacts.values.flatten().any { it["email"] == "dana@personal.example" } }
    }

    @Test
    fun reauthorizeALinkedAccount() {
        deliver("dana@personal.example", "Book club")
        // Dana's mailbox was linked on another device; the host keeps no authorization code for it.
        linkedAtHost("")
        openMail("81000001")
        waitForMail("Sprint plan")
        press("Actions")
        press("Settings")
        press("Sign in again")
        typeInto("Enter password or authorization code", "dana-app-pass")
        press("Add")
        waitForMail("Book club")
        check(EmailAccountRoutes.accounts.getValue("10001 1001").single()["authorizationCode"] == "dana-app-pass")
    }

    @Test
    fun removeALinkedAccount() {
        linkedAtHost("dana-app-pass")
        openMail("81000001")
        waitForMail("Sprint plan")
        press("Actions")
        press("Settings")
        // The row offers Delete once the accounts have loaded.
        var delete: (() -> Boolean)? = null
        await("Delete on dana's row") {
            delete = composeNodes().flatMap { it.config.getOrNull(SemanticsActions.CustomActions).orEmpty() }.firstOrNull { it.label == "Delete" }?.action
            delete != null
        }
        delete!!()
        press("Remove")
        await("the account removed at the host") { EmailAccountRoutes.accounts["10001 1001"].isNullOrEmpty() && composeFind("dana@personal.example") == null }
    }

    /** Dana's personal mailbox as linked to Alice's company account at the host, with [password]. */
    private fun linkedAtHost(password: String) {
        EmailAccountRoutes.accounts["10001 1001"] = mutableListOf(mutableMapOf("id" to 1, "emailAddress" to "dana@personal.example",
            "authorizationCode" to password, "key" to "", "imapHost" to MailServer.host, "imapPort" to MailServer.imapPort, "imapConnectionType" to 2,
            "smtpHost" to MailServer.host, "smtpPort" to MailServer.smtpPort, "smtpConnectionType" to 2))
    }

    @Test
    fun starAContact() {
        openMail("81000001")
        waitForMail("Sprint plan")
        press("Actions")
        press("Contacts")
        press("Steady Demo")
        press("Engineering")
        press("Ben Lim")
        waitForMail("ben@steady.example")
        press("☆")
        await("Ben starred at the host") { MailDirectory.stars[3001L].orEmpty().any { it.first == 1 } && composeFind("★") != null }
    }

    /** Adds Dana Goh to the signed-in user's mail contacts, from the Contacts page's add button. */
    private fun addDanaAsContact() {
        waitForMail("Sprint plan")
        press("Actions")
        press("Contacts")
        press("Add contact")
        typeInto("Enter name", "Dana Goh")
        typeInto("Enter email address", "dana@personal.example")
        press("OK")
        waitForMail("Dana Goh")
    }

    /** Links Dana's personal mailbox as another mail account (server settings typed by hand), with [password]. */
    private fun linkDana(password: String) {
        waitForMail("Sprint plan")
        press("Actions")
        press("Settings")
        press("Add mail account")
        press("Other mail")
        typeInto("Enter email address", "dana@personal.example")
        typeInto("Enter password or authorization code", password)
        typeInto("imap.example.com", MailServer.host)
        typeInto("993", "${MailServer.imapPort}")
        typeInto("smtp.example.com", MailServer.host)
        typeInto("465", "${MailServer.smtpPort}")
        press("Add")
    }

    @Test
    fun saveADraft() {
        openMail("81000001")
        waitForMail("Sprint plan")
        press("Actions")
        press("New mail")
        typeInto("To", "ben@steady.example")
        typeInto("Subject", "Offsite agenda")
        press("Save draft")
        await("the draft in Drafts") { subjects("alice@steady.example", "Drafts").contains("Offsite agenda") }
        // Stored at its own time, at any hour (an APPEND at 12:xx was stored twelve hours earlier).
        MailServer.imap("alice@steady.example") { store ->
            val box = store.getFolder("Drafts").apply { open(Folder.READ_ONLY) }
            try { box.messages.filter { it.subject == "Offsite agenda" }.forEach { check(it.receivedDate == it.sentDate) { "stored ${it.receivedDate}, dated ${it.sentDate}" } } } finally { box.close(false) }
        }
    }

    @Test
    fun seeTheCompanyAccountDetails() {
        openMail("81000001")
        waitForMail("Sprint plan")
        press("Actions")
        press("Settings")
        press("alice@steady.example")
        waitForMail("a.tan@steady.example")
    }

    @Test
    fun writeToAContactAndPickFromTheDirectory() {
        openContact("Ben Lim")
        press("New mail")
        typeInto("Subject", "Design review")
        // The directory offers the Engineering group, which Alice may write to, and not Everyone.
        press("+")
        typeInto("Search contacts", "steady.example")
        await("the groups that Alice may use") { composeFind("Engineering") != null && composeNodes().none { words(it) == listOf("Everyone") } }
        pick("Engineering")
        press("OK (2)")
        press("Send")
        await("the mail at Ben and at the group's members") {
            subjects("ben@steady.example", "INBOX").contains("Design review") && subjects("alice@steady.example", "INBOX").contains("Design review")
        }
    }

    @Test
    fun seeTheMailsExchangedWithAContact() {
        openContact("Ben Lim")
        press("Mails")
        await("the mails with Ben only") { composeFind("Sprint plan") != null && composeFind("Customer visit") == null }
    }

    @Test
    fun moveAMailToJunkAndMarkItNotJunk() {
        deliver("alice@steady.example", "Cheap watches")
        openMail("81000001")
        press("Cheap watches")
        press("More")
        press("Move to folder")
        press("Junk")
        press("OK")
        await("the mail in Junk") { runCatching { subjects("alice@steady.example", "Junk").contains("Cheap watches") }.getOrDefault(false) }
        press("Inbox")
        press("Junk")
        press("Select")
        press("Cheap watches")
        press("Mark")
        press("Not spam")
        await("the mail back in the inbox") {
            runCatching { subjects("alice@steady.example", "INBOX").contains("Cheap watches") && !subjects("alice@steady.example", "Junk").contains("Cheap watches") }.getOrDefault(false)
        }
    }

    /** Opens Alice's mail contacts and the detail of [name], of Steady Demo's Engineering. */
    private fun openContact(name: String) {
        openMail("81000001")
        waitForMail("Sprint plan")
        press("Actions")
        press("Contacts")
        press("Steady Demo")
        press("Engineering")
        press(name)
    }

    /** Ticks the picker's box on the row that shows [name]. */
    private fun pick(name: String) {
        val row = composeFind(name)!!.parent!!
        row.children.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        settle()
    }

    @Test
    fun readAPlainAndAnHtmlMail() {
        deliver("alice@steady.example", "Office hours")
        MailServer.deliver(MailServer.newMessage().also {
            it.setFrom("chen@steady.example")
            it.subject = "Floor plan"
            it.setText("<p>We meet on <b>level 5</b>.</p>", "UTF-8", "html")
            it.sentDate = Date()
        }, listOf(InternetAddress("alice@steady.example")))
        openMail("81000001")
        press("Office hours")
        await("the plain body") { shownBody().contains("Glad to have you.") }
        await("the mail read at the host") { flag("alice@steady.example", "Office hours", Flags.Flag.SEEN) }
        press("Back")
        press("Floor plan")
        await("the HTML body") { shownBody().contains("<b>level 5</b>") }
    }

    @Test
    fun goToTheNextAndThePreviousMail() {
        // The seed's mails, below those that the other tests deliver (each one more would push them off the screen).
        openMail("81000001")
        press("Sprint plan")
        press("Next")
        await("the next mail in the list") { shownSubject() == "Customer visit" }
        press("Previous")
        await("the previous mail again") { shownSubject() == "Sprint plan" }
    }

    /** The open mail's subject, the first word under its top bar (the list stays composed below the mail). */
    private fun shownSubject() = composeNodes().flatMap { words(it) }.let { w -> w.drop(w.indexOf("Next") + 1).firstOrNull() }

    @Test
    fun openAMailsAttachment() {
        openMail("81000001")
        press("Sprint plan")
        press("plan.txt")
        press("Download")
        press("Open")
        waitForMail("2. Calendar")
    }

    @Test
    fun openAChineseTextAttachment() {
        // The file's text is in GBK, as Chinese mail programs often save it. The mail is read and
        // older than the seed's, so that it stays below them in the list.
        MailServer.append("alice@steady.example", "INBOX", MailServer.newMessage().also {
            it.setFrom("chen@steady.example")
            it.subject = "Meeting notes"
            it.setContent(MimeMultipart(MimeBodyPart().apply { setText("The notes are attached.", "UTF-8") },
                MimeBodyPart().apply { setText("会议纪要：周五发布", "GBK"); fileName = "notes.txt" }))
            it.sentDate = Date(System.currentTimeMillis() - 600 * 60_000L)
            it.setFlag(Flags.Flag.SEEN, true)
        })
        openMail("81000001")
        press("Meeting notes")
        press("notes.txt")
        press("Download")
        press("Open")
        waitForMail("会议纪要：周五发布")
    }

    @Test
    fun replyToAMail() {
        deliver("alice@steady.example", "Team lunch")
        openMail("81000001")
        press("Team lunch")
        press("Reply")
        bodyText = "Count me in."
        press("Send")
        await("the reply at ben, above the quote") {
            received("ben@steady.example", "Team lunch").any { m -> m.values.any { it.contains("Count me in.") } && m.values.any { it.contains("Glad to have you.") } }
        }
    }

    @Test
    fun replyToAMailThatQuotesAnOlderReply() {
        // An older app's reply: its quote header sits in a div inside the quote.
        MailServer.deliver(MailServer.newMessage().also {
            it.setFrom("chen@steady.example")
            it.subject = "Desk move"
            it.setText("<p>Done.</p><blockquote style=\"border-left:0;padding:0;box-sizing:border-box;margin:12px 0;\"><div><div style=\"color:#666\">Alice asked on Monday</div></div><p>Move my desk?</p></blockquote>", "UTF-8", "html")
            it.sentDate = Date()
        }, listOf(InternetAddress("alice@steady.example")))
        openMail("81000001")
        press("Desk move")
        press("Reply")
        bodyText = "Moved."
        press("Send")
        await("the reply's HTML at chen, with the quote's header") {
            received("chen@steady.example", "Desk move").any { m -> m.any { it.key.startsWith("text/html", true) && it.value.contains("Alice asked on Monday") } }
        }
        // Gone from the inbox again, whose other tests look for mails on its first screen.
        MailServer.imap("alice@steady.example") { store ->
            val box = store.getFolder("INBOX").apply { open(Folder.READ_WRITE) }
            box.messages.filter { it.subject == "Desk move" }.forEach { it.setFlag(Flags.Flag.DELETED, true) }
            box.close(true)
        }
    }

    @Test
    fun forwardAMailWithItsAttachment() {
        openMail("81000001")
        press("Sprint plan")
        press("Forward")
        // The recipient, typed while the original's file still loads, stays when the file joins.
        typeInto("To", "chen@steady.example")
        waitForMail("1 attachments")
        press("Send")
        await("the forward at chen with the plan") { received("chen@steady.example", "Sprint plan").any { it["plan.txt"]?.contains("2. Calendar") == true } }
    }

    @Test
    fun editASavedDraft() {
        MailServer.append("alice@steady.example", "Drafts", MailServer.newMessage().also {
            it.setFrom("alice@steady.example")
            it.setRecipients(Message.RecipientType.TO, "ben@steady.example")
            it.subject = "Venue shortlist"
            // Saved from the compose page, the draft holds the default signature.
            it.setText("<div>Three venues so far.</div><br><p>Alice Tan, Steady Demo Pte Ltd</p>", "UTF-8", "html")
            it.sentDate = Date()
            it.setFlags(Flags(Flags.Flag.DRAFT).apply { add(Flags.Flag.SEEN) }, true)
        })
        openMail("81000001")
        waitForMail("Sprint plan")
        press("Inbox")
        press("Drafts")
        press("Venue shortlist")
        press("Edit draft")
        press("Send")
        await("the draft sent to ben") { subjects("ben@steady.example", "INBOX").contains("Venue shortlist") }
        // Sent with its signature once, and gone from Drafts, at the host and in the list.
        val html = MailServer.imap("ben@steady.example") { store ->
            val box = store.getFolder("INBOX").apply { open(Folder.READ_ONLY) }
            try { parts(box.messages.first { it.subject == "Venue shortlist" }).entries.first { it.key.startsWith("text/html", true) }.value } finally { box.close(false) }
        }
        check(html.split("Alice Tan, Steady Demo Pte Ltd").size == 2) { html }
        await("the draft gone from Drafts") {
            // Read while the app expunges it, a message may be gone.
            runCatching { !subjects("alice@steady.example", "Drafts").contains("Venue shortlist") }.getOrDefault(false) && composeFind("Venue shortlist") == null
        }
    }

    @Test
    fun listOnlyUnreadMails() {
        deliver("alice@steady.example", "Canteen survey")
        openMail("81000001")
        waitForMail("Customer visit")
        press("Unread")
        await("the unread mails only, all of the server's list") {
            composeFind("No more mails") != null && composeFind("Canteen survey") != null && composeFind("Customer visit") == null
        }
    }

    /** The document that the open mail's body view was given to show. */
    private fun shownBody(): String {
        fun webs(v: View): List<WebView> = listOfNotNull(v as? WebView) +
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webs(g.getChildAt(it)) } }.orEmpty()
        return top?.window?.decorView?.let(::webs).orEmpty().joinToString { shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() }
    }

    /** The replies and forwards of [subject] in [email]'s inbox: each one's parts, its files by name and its text by type. */
    private fun received(email: String, subject: String) = MailServer.imap(email) { store ->
        val box = store.getFolder("INBOX").apply { open(Folder.READ_ONLY) }
        try { box.messages.filter { it.subject != subject && it.subject.orEmpty().endsWith(subject) }.map { parts(it) } } finally { box.close(false) }
    }

    private fun parts(p: Part): Map<String, String> =
        if (p.isMimeType("multipart/*")) (p.content as Multipart).let { mp -> (0 until mp.count).map { parts(mp.getBodyPart(it)) }.fold(emptyMap()) { a, b -> a + b } }
        else mapOf((p.fileName ?: p.contentType) to String(p.inputStream.readBytes()))

    private fun flag(email: String, subject: String, flag: javax.mail.Flags.Flag) = MailServer.imap(email) { store ->
        val box = store.getFolder("INBOX").apply { open(Folder.READ_ONLY) }
        try { box.messages.any { it.subject == subject && it.isSet(flag) } } finally { box.close(false) }
    }
}

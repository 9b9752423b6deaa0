// Part of the mail host's GreenMail set-up (MailServer): its IMAP APPEND, reading the date that the
// client gives on a 24-hour clock, as RFC 3501's date-time is. GreenMail's own APPEND reads it on a
// 12-hour clock ("hh"), so a mail appended at 12:xx (a seed mail, a draft, a Sent copy) arrived at
// 00:xx. In GreenMail's package, whose command base classes are package-private (so is this class).
package com.icegreen.greenmail.imap.commands

import com.icegreen.greenmail.imap.ImapHandler
import com.icegreen.greenmail.imap.ImapRequestLineReader
import com.icegreen.greenmail.imap.ImapResponse
import com.icegreen.greenmail.imap.ImapSession
import com.icegreen.greenmail.store.FolderException
import com.icegreen.greenmail.util.GreenMailUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.mail.Flags

private class HostAppendCommand : AuthenticatedStateCommand(AppendCommand.NAME, AppendCommand.ARGS) {
    override fun doProcess(request: ImapRequestLineReader, response: ImapResponse, session: ImapSession) {
        val name = parser.mailbox(request)
        val flags = if (request.nextWordChar() == '(') parser.flagList(request) else Flags()
        val date = if (request.nextWordChar() == '"') SimpleDateFormat("dd-MMM-yyyy HH:mm:ss Z", Locale.US).parse(parser.consumeQuoted(request)) else Date()
        request.nextWordChar()
        val message = GreenMailUtil.newMimeMessage(parser.consumeLiteralAsBytes(request).inputStream())
        parser.endLine(request)
        val folder = try { getMailbox(name, session, true) } catch (e: FolderException) { e.setResponseCode("TRYCREATE"); throw e }
        val uid = folder.appendMessage(message, flags, date)
        session.unsolicitedResponses(response)
        response.commandComplete(this, "APPENDUID ${folder.uidValidity} $uid")
    }
}

/** Puts the host's APPEND in place of GreenMail's in a connection's commands. */
fun installHostAppend(imap: ImapHandler) {
    fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
    @Suppress("UNCHECKED_CAST")
    (field(field(field(imap, "requestHandler"), "imapCommands"), "imapCommands") as MutableMap<String, Class<*>>)[AppendCommand.NAME] = HostAppendCommand::class.java
}

// Stand-in for the company mail API's mail gate (rest/wmail/v1/mailgateprotocol on the mail host):
// sending a mail as the company mailbox, which delivers it over SMTP to every recipient a mailbox may
// write to and files the copy in its Sent folder; and the mails exchanged with a contact, read from
// the IMAP store.
package hosts.mail

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import hosts.core.Host
import hosts.core.Part
import hosts.core.State
import hosts.core.bool
import hosts.core.fail
import hosts.core.gson
import hosts.core.int
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import java.util.Base64
import java.util.Date
import javax.activation.DataHandler
import javax.mail.Flags
import javax.mail.Folder
import javax.mail.Message
import javax.mail.Multipart
import javax.mail.Part as MimePart
import javax.mail.UIDFolder
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMessage
import javax.mail.internet.MimeMultipart
import javax.mail.util.ByteArrayDataSource

object MailGate {
    /** A full mailbox, as the app reads it. */
    const val MAILBOX_FULL = 243

    fun register(h: Host) {
        h.post(MailHost.API + "mailgateprotocol/smtp/send") { call ->
            MailHost.mailbox(call) { box ->
                val request = JsonParser.parseString(call.parts.first { it.name == "request" }.text).asJsonObject
                if (!box.email.equals(request.str("email"), true)) return@mailbox fail(403, "Not this mailbox")
                val files = call.parts.filter { it.fileName != null }.associateBy { it.name }
                val size = files.values.sumOf { it.bytes.size.toLong() } + request.toString().length
                val capacity = box.seed.long("totalCapacityBytes")
                if (capacity > 0 && MailHost.usedBytes(box.email) + size > capacity) return@mailbox fail(MAILBOX_FULL, "The mailbox is full")
                val results = mutableListOf<Map<String, String>>()
                val accepted = mutableListOf<InternetAddress>()
                for (type in listOf("to", "cc", "bcc")) for (address in strings(request, type)) {
                    val group = groups(box.tenantId).firstOrNull { it.str("groupAddress").equals(address, true) }
                    val parsed = runCatching { InternetAddress(address, true) }.getOrNull()
                    val reason = when {
                        group != null && !visible(box.email, group) -> "groupNotAllowed"
                        parsed == null -> "invalidAddress"
                        else -> null
                    }
                    results += mapOf("address" to address, "type" to type, "status" to if (reason == null) "accepted" else "rejected", "reason" to reason.orEmpty())
                    if (reason != null) continue
                    if (group == null) accepted += parsed!! else group.getAsJsonArray("members").forEach { accepted += InternetAddress(it.asString) }
                }
                val message = message(box.email, request, files)
                if (accepted.isNotEmpty()) {
                    if (!request.bool("sendSeparately")) MailServer.deliver(message, accepted)
                    else for (one in accepted) MailServer.deliver(MimeMessage(message).apply {
                        setRecipient(Message.RecipientType.TO, one); saveChanges()
                    }, listOf(one))
                    message.setFlag(Flags.Flag.SEEN, true)
                    MailServer.append(box.email, "Sent", message)
                }
                ok(mapOf("recipients" to results, "draft" to null))
            }
        }
        h.post(MailHost.API + "mailgateprotocol/imap/messages/correspondence") { call ->
            MailHost.mailbox(call) { box ->
                val contact = call.arg("contactEmail").orEmpty().trim()
                val keyword = call.arg("keyword")?.trim().orEmpty()
                val unreadOnly = call.arg("unreadOnly") == "true"
                val page = call.arg("page")?.toIntOrNull() ?: 1
                val pageSize = call.arg("pageSize")?.toIntOrNull()?.takeIf { it > 0 } ?: 20
                val hits = MailServer.imap(box.email) { store ->
                    store.defaultFolder.list("*").filter { it.name !in listOf("Trash", "Junk", "Drafts") && it.type and Folder.HOLDS_MESSAGES != 0 }.flatMap { folder ->
                        folder.open(Folder.READ_ONLY)
                        try {
                            folder.messages.filter { m ->
                                val people = listOfNotNull(m.from, m.allRecipients).flatMap { it.toList() }.map { (it as InternetAddress).address }
                                people.any { it.equals(contact, true) } && (!unreadOnly || !m.isSet(Flags.Flag.SEEN)) &&
                                    (keyword.isEmpty() || m.subject.orEmpty().contains(keyword, true) || text(m).contains(keyword, true))
                            }.map { m ->
                                Triple(m.sentDate ?: Date(0), folder.fullName, mapOf("folder" to folder.fullName, "uid" to (folder as UIDFolder).getUID(m),
                                    "textBody" to text(m), "attachmentNames" to attachmentNames(m)))
                            }
                        } finally { folder.close(false) }
                    }
                }.sortedByDescending { it.first }.map { it.third }
                ok(mapOf("page" to page, "pageSize" to pageSize, "totalCount" to hits.size, "items" to hits.drop((page - 1) * pageSize).take(pageSize)))
            }
        }
    }

    /** The tenant's mail groups (seed "groups"): address, name, members and who may write to it. */
    fun groups(tenantId: Int): List<JsonObject> =
        State.seed.getAsJsonObject("mail").getAsJsonArray("groups")?.map { it.asJsonObject }.orEmpty().filter { it.int("tenantId") == tenantId }

    /** A group takes mail from the mailboxes it lists as senders, or from anyone when it lists none. */
    fun visible(mailbox: String, group: JsonObject): Boolean =
        group.getAsJsonArray("senders")?.takeIf { it.size() > 0 }?.any { it.asString.equals(mailbox, true) } ?: true

    private fun strings(o: JsonObject, key: String): List<String> = (o.get(key) as? JsonArray)?.map { it.asString.trim() }.orEmpty().filter { it.isNotEmpty() }

    /** The mail as sent: text and html, inline images by content id, attached files and large-attachment links. */
    private fun message(from: String, r: JsonObject, files: Map<String, Part>): MimeMessage {
        val m = MailServer.newMessage()
        m.setFrom(InternetAddress(from, r.str("fromName").ifEmpty { null }, "UTF-8"))
        strings(r, "to").forEach { m.addRecipient(Message.RecipientType.TO, InternetAddress(it)) }
        strings(r, "cc").forEach { m.addRecipient(Message.RecipientType.CC, InternetAddress(it)) }
        m.setSubject(r.str("subject"), "UTF-8")
        m.sentDate = Date()
        r.str("inReplyTo").takeIf { it.isNotEmpty() }?.let { m.setHeader("In-Reply-To", it) }
        strings(r, "references").takeIf { it.isNotEmpty() }?.let { m.setHeader("References", it.joinToString(" ")) }
        if (r.bool("requestReadReceipt")) m.setHeader("Disposition-Notification-To", from)
        (r.get("attachments") as? JsonArray)?.takeIf { it.size() > 0 }?.let { large ->
            val json = gson.toJson(large.map { a -> a.asJsonObject.let { mapOf("url" to it.str("downloadUrl"), "size" to it.long("fileSizeBytes"),
                "name" to it.str("fileName"), "isLargeAttachment" to true, "createDate" to it.str("createDate"), "fileType" to it.str("fileType")) } })
            m.setHeader("X-WMail-Attachments", if (json.all { it.code <= 0x7F }) json else "b64:" + Base64.getEncoder().encodeToString(json.toByteArray()))
        }
        val alternative = MimeMultipart("alternative").apply {
            addBodyPart(MimeBodyPart().apply { setText(r.str("textBody"), "UTF-8") })
            r.str("htmlBody").takeIf { it.isNotEmpty() }?.let { html -> addBodyPart(MimeBodyPart().apply { setText(html, "UTF-8", "html") }) }
        }
        val mixed = MimeMultipart("mixed").apply { addBodyPart(MimeBodyPart().apply { setContent(alternative) }) }
        (r.get("fileAttachments") as? JsonArray)?.forEach { ref ->
            val file = files[ref.asJsonObject.str("fieldName")] ?: return@forEach
            mixed.addBodyPart(MimeBodyPart().apply {
                dataHandler = DataHandler(ByteArrayDataSource(file.bytes, file.contentType ?: "application/octet-stream"))
                fileName = file.fileName
                ref.asJsonObject.str("contentId").takeIf { it.isNotEmpty() }?.let { setContentID("<$it>"); disposition = MimePart.INLINE }
            })
        }
        m.setContent(mixed)
        m.saveChanges()
        return m
    }

    /** A mail's plain text, the first text part. */
    fun text(p: MimePart): String = when {
        p.isMimeType("text/plain") -> p.content.toString()
        p.isMimeType("multipart/*") -> (p.content as Multipart).let { mp -> (0 until mp.count).map { text(mp.getBodyPart(it)) }.firstOrNull { it.isNotEmpty() }.orEmpty() }
        else -> ""
    }

    private fun attachmentNames(p: MimePart): List<String> = when {
        p.isMimeType("multipart/*") -> (p.content as Multipart).let { mp -> (0 until mp.count).flatMap { attachmentNames(mp.getBodyPart(it)) } }
        MimePart.ATTACHMENT.equals(p.disposition, true) || p.fileName != null -> listOfNotNull(p.fileName)
        else -> emptyList()
    }
}

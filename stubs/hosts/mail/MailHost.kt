// Stand-in for the company mail API (rest/wmail/v1 on the mail host): the signed-in user's company
// mailboxes, their protocol credential (encrypted as the app decrypts it), the first-use mailbox
// password, the tenant's mail settings and the pending mail moves. It starts the IMAP/SMTP server
// (MailServer) with a mailbox for each seed mailbox and points the config's email settings at both.
package hosts.mail

import com.google.gson.JsonObject
import hosts.Area
import hosts.Hosts
import hosts.account.ConfigRoutes
import hosts.core.Call
import hosts.core.Reply
import hosts.core.State
import hosts.core.bool
import hosts.core.fail
import hosts.core.gson
import hosts.core.int
import hosts.core.long
import hosts.core.ok
import hosts.core.str
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.Date
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.mail.Flags
import javax.mail.Folder
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeBodyPart
import javax.mail.internet.MimeMultipart

object MailHost : Area {
    const val API = "rest/wmail/v1/"

    /** A company mailbox: its owner, tenant and the password its IMAP/SMTP login takes. */
    class Mailbox(val seed: JsonObject, val protocolPassword: String) {
        val tenantEmailId = seed.long("tenantEmailId")
        val tenantId = seed.int("tenantId")
        val steadyWorkId = seed.str("steadyWorkId")
        val email = seed.str("email")
        var needMailboxPassword = seed.bool("needMailboxPassword")
        var mailboxPassword: String? = null
    }

    val mailboxes = mutableListOf<Mailbox>()

    /** Mail moves waiting for the source mailbox's password, by accountId. */
    val mailMoves = mutableMapOf<Long, JsonObject>()

    private val random = SecureRandom()

    override fun register() {
        val seed = State.area("mail")
        MailServer.start()
        mailboxes.clear()
        seed.getAsJsonArray("mailboxes").forEach { m ->
            val box = Mailbox(m.asJsonObject, UUID.randomUUID().toString())
            mailboxes += box
            MailServer.addUser(box.email, box.protocolPassword)
        }
        seed.getAsJsonArray("others")?.forEach { MailServer.addUser(it.asJsonObject.str("email"), it.asJsonObject.str("password")) }
        seed.getAsJsonArray("mails")?.forEach { seedMail(it.asJsonObject) }
        mailMoves.clear()
        seed.getAsJsonArray("mailMoves")?.forEach { mailMoves[it.asJsonObject.long("accountId")] = it.asJsonObject }
        val server = { port: Int -> mapOf("host" to MailServer.host, "port" to port, "useSsl" to true) }
        ConfigRoutes.overrides.add("email", gson.toJsonTree(mapOf("mailSignalRUrl" to "",
            "targetServer" to mapOf("imap" to server(MailServer.imapPort), "smtp" to server(MailServer.smtpPort)))))

        val h = Hosts.mail
        h.post(API + "login/accountlist") { call ->
            signedIn(call) { s ->
                // The enterprise in use first, then the user's other company mailboxes.
                ok(mailboxes.filter { it.steadyWorkId == s.steadyWorkId }.sortedBy { it.tenantId != s.tenantId }.map(::accountItem))
            }
        }
        h.get(API + "mailgateprotocol/protocol/credential") { call ->
            mailbox(call) { box ->
                if (!box.email.equals(call.arg("email"), true)) return@mailbox fail(403, "Not this mailbox")
                if (box.needMailboxPassword) return@mailbox fail(2, "Mailbox password required")
                val id = UUID.randomUUID().toString()
                ok(mapOf("id" to id, "passwordCiphertext" to encrypt(id, box.protocolPassword)))
            }
        }
        h.post(API + "login/initializemailboxpassword") { call ->
            signedIn(call) { s ->
                val box = mailboxes.firstOrNull { it.steadyWorkId == s.steadyWorkId && it.email.equals(call.arg("email"), true) }
                    ?: return@signedIn fail(403, "Not your mailbox")
                val password = call.arg("password").orEmpty()
                if (password.isEmpty() || password.length > 255) return@signedIn fail(2, "Invalid password")
                box.mailboxPassword = password
                box.needMailboxPassword = false
                ok(true)
            }
        }
        h.get(API + "accountsettings/mailconfig") { call -> mailbox(call) { ok(seed.getAsJsonObject("mailConfig")) } }
        h.get(API + "mailmove/mail-move/pending-passwords") { call ->
            signedIn(call) { s ->
                ok(mailMoves.values.filter { it.str("steadyWorkId") == s.steadyWorkId }.map { m ->
                    mapOf("accountId" to m.long("accountId"), "taskId" to m.long("taskId"), "taskName" to m.str("taskName"),
                        "sourceMailbox" to m.str("sourceMailbox"), "targetMailbox" to m.str("targetMailbox"))
                })
            }
        }
        h.post(API + "mailmove/mail-move/submit-password") { call ->
            signedIn(call) { s ->
                val move = mailMoves[call.arg("accountId")?.toLongOrNull()]?.takeIf { it.str("steadyWorkId") == s.steadyWorkId }
                    ?: return@signedIn fail(404, "No such mail move")
                if (MailServer.password(move.str("sourceMailbox")) != call.arg("password")) return@signedIn fail(2, "The source mailbox refused the password")
                moveMails(move.str("sourceMailbox"), move.str("targetMailbox"))
                mailMoves.remove(move.long("accountId"))
                ok(null)
            }
        }
        MailGate.register(h)
        MailDirectory.register(h)
        MailFiles.register(h)
        MailSignatures.register(h)
    }

    override fun stop() = MailServer.stop()

    /** A call with the host's bearer token; 401 without one, as the app reads it. */
    fun signedIn(call: Call, route: (State.Session) -> Reply): Reply = State.session(call)?.let(route) ?: Reply.status(401)

    /** A call on the mailbox of X-Api-TenantEmailId, which must be the signed-in user's. */
    fun mailbox(call: Call, route: (Mailbox) -> Reply): Reply = signedIn(call) { s ->
        val id = call.header("X-Api-TenantEmailId")?.toLongOrNull()
        val box = mailboxes.firstOrNull { it.tenantEmailId == id && it.steadyWorkId == s.steadyWorkId }
            ?: return@signedIn fail(403, "Not your mailbox")
        route(box)
    }

    fun byEmail(email: String?): Mailbox? = mailboxes.firstOrNull { it.email.equals(email?.trim(), true) }

    private fun accountItem(box: Mailbox): Map<String, Any?> {
        val user = State.member(box.steadyWorkId, box.tenantId)
        return mapOf("userId" to (user?.long("userId") ?: 0L), "tenantId" to box.tenantId, "tenantEmailId" to box.tenantEmailId,
            "tenantName" to State.enterprise(box.tenantId)?.str("name"), "email" to box.email, "userName" to user?.str("nickName"),
            "needMailboxPassword" to box.needMailboxPassword, "isDisabled" to box.seed.bool("isDisabled"),
            "emailAliases" to box.seed.getAsJsonArray("aliases")?.map { it.asString }.orEmpty(),
            "mainDomain" to box.email.substringAfter('@'), "totalCapacityBytes" to box.seed.long("totalCapacityBytes"),
            "usedBytes" to usedBytes(box.email))
    }

    /** The size of every message in a mailbox's folders. */
    fun usedBytes(email: String): Long = MailServer.imap(email) { store ->
        store.defaultFolder.list("*").sumOf { folder ->
            if (folder.type and Folder.HOLDS_MESSAGES == 0) 0L else {
                folder.open(Folder.READ_ONLY)
                try { folder.messages.sumOf { it.size.toLong() } } finally { folder.close(false) }
            }
        }
    }

    /** "v1:" + Base64(nonce ‖ AES-256-GCM(password) ‖ tag), keyed by SHA-256 of the id's hex digits. */
    fun encrypt(id: String, password: String): String {
        val key = MessageDigest.getInstance("SHA-256").digest(id.replace("-", "").lowercase().toByteArray())
        val nonce = ByteArray(12).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
        return "v1:" + Base64.getEncoder().encodeToString(nonce + cipher.doFinal(password.toByteArray()))
    }

    /** A seed mail, filed in its owner's folder with its flags; an attachment (in Base64, as mail programs send files) when it names one. */
    private fun seedMail(m: JsonObject) {
        val message = MailServer.newMessage()
        message.setFrom(InternetAddress(m.str("from")))
        message.setRecipients(javax.mail.Message.RecipientType.TO, m.str("to"))
        message.subject = m.str("subject")
        message.sentDate = Date(System.currentTimeMillis() - m.long("minutesAgo") * 60_000)
        val attachment = m.getAsJsonObject("attachment")
        if (attachment == null) message.setText(m.str("text"), "UTF-8") else {
            message.setContent(MimeMultipart(MimeBodyPart().apply { setText(m.str("text"), "UTF-8") },
                MimeBodyPart().apply {
                setText(attachment.str("text"), "UTF-8"); fileName = attachment.str("name"); setHeader("Content-Transfer-Encoding", "base64")
            }))
        }
        if (m.bool("seen")) message.setFlag(Flags.Flag.SEEN, true)
        if (m.bool("flagged")) message.setFlag(Flags.Flag.FLAGGED, true)
        message.saveChanges()
        MailServer.append(m.str("owner").ifEmpty { m.str("to") }, m.str("folder").ifEmpty { "INBOX" }, message)
    }

    /** The mail move itself: the source inbox's mails join the target's inbox. */
    private fun moveMails(source: String, target: String) {
        val mails = MailServer.imap(source) { store ->
            val inbox = store.getFolder("INBOX").apply { open(Folder.READ_ONLY) }
            try { inbox.messages.map { javax.mail.internet.MimeMessage(it as javax.mail.internet.MimeMessage) } } finally { inbox.close(false) }
        }
        MailServer.imap(target) { store ->
            val inbox = store.getFolder("INBOX").apply { open(Folder.READ_WRITE) }
            try { inbox.appendMessages(mails.toTypedArray()) } finally { inbox.close(false) }
        }
    }
}

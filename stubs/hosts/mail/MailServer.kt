// Stand-in for the company's IMAP/SMTP servers: GreenMail (served) on loopback, IMAPS and SMTPS
// (implicit TLS), under a certificate made for 127.0.0.1 at the first start of the JVM and trusted
// through the JVM's own trust-store settings (javax.net.ssl.trustStore). The servers take the JVM's
// TLS provider with their own key, and no more (GreenMail's own sockets would enable anonymous
// cipher suites that Robolectric's Conscrypt refuses). Each mailbox is a user there with Sent, Drafts, Trash and Junk; the hosts reach the store
// as IMAP and SMTP clients.
package hosts.mail

import com.icegreen.greenmail.Managers
import com.icegreen.greenmail.imap.ImapHandler
import com.icegreen.greenmail.imap.commands.installHostAppend
import com.icegreen.greenmail.server.AbstractServer
import com.icegreen.greenmail.server.ProtocolHandler
import com.icegreen.greenmail.smtp.SmtpServer
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import java.util.Properties
import javax.mail.Folder
import javax.mail.Message
import javax.mail.Session
import javax.mail.Store
import javax.mail.Transport
import javax.mail.internet.InternetAddress
import javax.mail.internet.MimeMessage

object MailServer {
    private const val PASS = "hosts-mail"
    val folders = listOf("Sent", "Drafts", "Trash", "Junk")

    private var green: Server? = null
    val host = "127.0.0.1"
    val imapPort: Int get() = green!!.port(ServerSetup.PROTOCOL_IMAPS)
    val smtpPort: Int get() = green!!.port(ServerSetup.PROTOCOL_SMTPS)

    fun start() {
        stop()
        green = Server(tls(trustCertificate())).also { it.start() }
    }

    /** GreenMail with IMAPS and SMTPS on server sockets of the given TLS context. */
    private class Server(val tls: SSLContext) : GreenMail(arrayOf(ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAPS),
        ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS))) {
        fun port(protocol: String) = services.getValue(protocol).port

        override fun createServices(config: Array<ServerSetup>, managers: Managers): Map<String, AbstractServer> = mapOf(
            ServerSetup.PROTOCOL_IMAPS to object : AbstractServer(config[0], managers) {
                override fun createProtocolHandler(socket: Socket): ProtocolHandler {
                    val imap = ImapHandler(managers.userManager, managers.imapHostManager, socket).also(::installHostAppend)
                    // A client that closes first leaves nothing to flush; that is no failure.
                    return object : ProtocolHandler by imap {
                        override fun run() { try { imap.run() } catch (e: IllegalStateException) { if (!socket.isClosed) throw e } }
                    }
                }
                override fun openServerSocket() = bind(setup)
            },
            ServerSetup.PROTOCOL_SMTPS to object : SmtpServer(config[1], managers) {
                override fun openServerSocket() = bind(setup)
            },
        )

        fun bind(setup: ServerSetup): ServerSocket = tls.serverSocketFactory.createServerSocket().apply {
            reuseAddress = true
            bind(InetSocketAddress(setup.bindAddress, setup.port))
        }
    }

    private fun tls(keys: File): SSLContext {
        val store = KeyStore.getInstance("PKCS12").apply { keys.inputStream().use { load(it, PASS.toCharArray()) } }
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, PASS.toCharArray()) }
        return SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }
    }

    fun stop() {
        green?.stop()
        green = null
    }

    /** A mailbox with its system folders; an existing one only takes the new password. */
    fun addUser(email: String, password: String) {
        val users = green!!.managers.userManager
        users.getUserByEmail(email)?.let { it.password = password; return }
        val user = green!!.setUser(email, email, password)
        for (name in folders) green!!.managers.imapHostManager.createMailbox(user, name)
    }

    fun setPassword(email: String, password: String) {
        green!!.managers.userManager.getUserByEmail(email)?.password = password
    }

    fun password(email: String): String? = green!!.managers.userManager.getUserByEmail(email)?.password

    private fun session(): Session = Session.getInstance(Properties().apply {
        put("mail.imaps.ssl.checkserveridentity", "true")
        put("mail.smtps.ssl.checkserveridentity", "true")
    })

    /** Runs [work] on a mailbox's IMAP store, as that user. */
    fun <T> imap(email: String, work: (Store) -> T): T {
        val store = session().getStore("imaps")
        store.connect(host, imapPort, email, password(email) ?: error("no mailbox $email"))
        return try { work(store) } finally { store.close() }
    }

    /** Sends a message over SMTP to the given addresses. */
    fun deliver(message: MimeMessage, recipients: List<InternetAddress>) {
        val transport: Transport = message.session.getTransport("smtps")
        transport.connect(host, smtpPort, null, null)
        try { transport.sendMessage(message, recipients.toTypedArray()) } finally { transport.close() }
    }

    fun newMessage(): MimeMessage = MimeMessage(session())

    /** Appends a message to one of a mailbox's folders with the given flags. */
    fun append(email: String, folder: String, message: Message) = imap(email) { store ->
        val target = store.getFolder(folder)
        target.open(Folder.READ_WRITE)
        try { target.appendMessages(arrayOf(message)) } finally { target.close(false) }
    }

    /**
     * The server's key and the JVM's trust store: made once a JVM (kept in system properties, so
     * later starts and every class loader reuse them), a self-signed certificate for 127.0.0.1.
     */
    private fun trustCertificate(): File {
        val existing = System.getProperty("hosts.mail.keystore")?.let(::File)
        if (existing != null && existing.exists()) return existing
        val dir = Files.createTempDirectory("hosts-mail-tls").toFile()
        val keys = File(dir, "server.p12"); val cert = File(dir, "server.cer"); val trust = File(dir, "trust.p12")
        keytool("-genkeypair", "-alias", "mail", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
            "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
            "-keystore", keys.path, "-storepass", PASS, "-keypass", PASS)
        keytool("-exportcert", "-alias", "mail", "-keystore", keys.path, "-storepass", PASS, "-file", cert.path)
        keytool("-importcert", "-noprompt", "-alias", "mail", "-file", cert.path, "-storetype", "PKCS12",
            "-keystore", trust.path, "-storepass", PASS)
        for (f in listOf(keys, cert, trust, dir)) f.deleteOnExit()
        System.setProperty("hosts.mail.keystore", keys.path)
        System.setProperty("javax.net.ssl.trustStore", trust.path)
        System.setProperty("javax.net.ssl.trustStorePassword", PASS)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        return keys
    }

    private fun keytool(vararg args: String) {
        val process = ProcessBuilder(listOf(File(System.getProperty("java.home"), "bin/keytool").path) + args)
            .redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "keytool ${args.first()} failed: $output" }
    }
}

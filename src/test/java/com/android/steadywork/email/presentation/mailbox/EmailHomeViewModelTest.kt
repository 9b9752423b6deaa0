package com.android.steadywork.email.presentation.mailbox

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.text.input.TextFieldValue
import com.android.steadywork.email.AndroidKeyStoreStandIn
import com.android.steadywork.email.greenMail
import com.android.steadywork.email.sendText
import com.android.steadywork.email.GreenMailGateway
import com.android.steadywork.email.await
import com.android.steadywork.email.openLinkedAccount
import com.android.steadywork.email.original.data.local.LinkedMailStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.security.MessageDigest

/**
 * The mail home: the company mailbox opens on the inbox's mails and its search finds mails; a company mailbox whose password
 * was never set asks for it on entry (the password goes to the mail server's initialization call,
 * then the mailbox opens); a linked account imported from the server's list can be switched to and
 * removed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailHomeViewModelTest {
    private val server = greenMail()

    @Before
    fun start() {
        // Installed before the server starts and before any view model is built in a test.
        AndroidKeyStoreStandIn.install()
        server.start()
        // The login is the address itself, and "secret" is the password the tests submit or
        // preset.
        server.setUser("boss@corp.test", "boss@corp.test", "secret")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun opensTheCompanyInboxWithItsMails() {
        server.sendText("boss@corp.test", "peer@corp.test", "Quarterly report", "Numbers")
        // Blocks until the mail is delivered, so the inbox already holds it when the view model
        // connects.
        server.waitForIncomingEmail(1)
        val model = EmailHomeViewModel(RuntimeEnvironment.getApplication(), GreenMailGateway(server).apply { initializedPassword = "secret" })

        model.connect()
        // Each step may be null until the mailbox has connected and loaded, hence the chain of
        // safe calls.
        await { model.connection.value.mailbox?.uiState?.value?.rows?.isNotEmpty() == true }

        val rows = model.connection.value.mailbox!!.uiState.value.rows
        assertEquals(listOf("Quarterly report"), rows.map { it.message.header().subject() })
        assertTrue(model.connection.value.isCorporateMailbox)
    }

    @Test
    fun searchFindsTheMailsThatMatch() {
        server.sendText("boss@corp.test", "peer@corp.test", "Quarterly report", "Numbers")
        server.sendText("boss@corp.test", "peer@corp.test", "Lunch", "Noon")
        // Both mails must be delivered before the search runs; "Lunch" must not come back as a hit
        // for "Quarterly".
        server.waitForIncomingEmail(2)
        val model = EmailHomeViewModel(RuntimeEnvironment.getApplication(), GreenMailGateway(server).apply { initializedPassword = "secret" })
        model.connect()
        // The search controller exists only once the connection is set up.
        await { model.connection.value.search != null }
        val search = model.connection.value.search!!

        search.controller.changeInput(TextFieldValue("Quarterly"))
        search.controller.searchImmediately()
        // The cached results come first; the server's page loads as the list reaches its end.
        await { search.uiState.value.resultConditions != null && search.uiState.value.canLoadMore }
        // The page from the server is what fills the rows that the assertion below checks.
        search.controller.loadMore()
        await { search.uiState.value.rows.isNotEmpty() }

        assertEquals(listOf("Quarterly report"), search.uiState.value.rows.map { it.message.header().subject() })
    }

    @Test
    fun passwordPromptInitializesTheMailboxThenOpensIt() {
        // `initializedPassword` is left unset, so connecting leads to the password prompt rather
        // than the mailbox.
        val gateway = GreenMailGateway(server)
        val model = EmailHomeViewModel(RuntimeEnvironment.getApplication(), gateway)

        model.connect()
        // The prompt shows as `mailboxPasswordEmail` naming the mailbox's address.
        await { model.connection.value.mailboxPasswordEmail == "boss@corp.test" }
        // The password is set first and only then submitted.
        model.updateMailboxPassword("secret")
        model.submitMailboxPassword()
        await { model.connection.value.mailbox != null }

        assertEquals("secret", gateway.initializedPassword)
        assertEquals("boss@corp.test", model.connection.value.email)
        // The prompt's address is cleared once the mailbox has opened.
        assertTrue(model.connection.value.mailboxPasswordEmail == null)
    }

    @Test
    fun removingTheOpenLinkedAccountReturnsToTheCompanyMailbox() {
        val gateway = GreenMailGateway(server)
        val model = openLinkedAccount(server, gateway)

        // The gateway's list of linked accounts is emptied before the removal.
        gateway.linkedAccounts = emptyList()
        model.removeAccount("peer@other.test")
        await { model.connection.value.email == "boss@corp.test" && model.connection.value.mailbox != null }

        // The removal also deletes the account from the store on disk.
        assertNull(LinkedMailStore.getInstance(RuntimeEnvironment.getApplication()).find("peer@other.test"))
    }

    @Test
    fun aLinkedAccountKeptByAnOlderVersionKeepsItsPassword() {
        val context = RuntimeEnvironment.getApplication()
        val owner = "legacy-owner"
        // The older version's table, with no created_at column, in the owner's accounts database.
        val name = "email_accounts_" + MessageDigest.getInstance("SHA-256").digest(owner.toByteArray()).joinToString("") { "%02x".format(it) } + ".db"
        // The parent folder is created in case the databases directory doesn't exist yet; `use`
        // closes the database before the store opens it.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name).apply { parentFile?.mkdirs() }, null).use { db ->
            db.execSQL("CREATE TABLE linked_mail (mail TEXT, mark TEXT)")
            db.execSQL("INSERT INTO linked_mail VALUES ('peer@other.test', 'secret2')")
        }

        // Reads the row from the older two-column table and expects the stored password,
        // "secret2", back as `mark`.
        assertEquals("secret2", LinkedMailStore.existingInstance(context, owner)?.find("peer@other.test")?.mark)
    }
}

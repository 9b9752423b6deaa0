package com.android.steadywork.email.presentation.mailbox

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.window.layout.WindowLayoutInfo
import com.android.steadywork.email.AndroidKeyStoreStandIn
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardMode
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardPrefill
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The mail home's route: a mailbox that needs its password, or a mail-move task that waits for one,
 * shows its page above the mailbox, and Back there leaves the page through the host (closing mail
 * when no account or mailbox is left); opening compose from the home follows the mailbox's rules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailHomeRouteTest {

    // The home view model does this when the mail screen starts.
    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        MyApplication.initializeContext(RuntimeEnvironment.getApplication())
    }

    @Test
    fun passwordPageIsShownAboveTheMailboxAndBackLeavesIt() {
        val home = launch(EmailHomeConnection(email = "boss@corp.test", mailboxPasswordEmail = "boss@corp.test"))

        assertEquals(true, home.secondaryPage)
        home.activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.left)
        assertTrue(home.closed)
    }

    @Test
    fun mailMoveTaskIsShownFirstAndBackWithoutAMailboxLeavesMail() {
        val task = MailMovePendingPasswordItemModel(accountId = 5L, taskId = 9L, sourceMailbox = "old@corp.test")
        val mailMove = EmailMailMoveViewModel(loadPendingPasswords = { ApiResult.Success(listOf(task)) })
        mailMove.openInitialTasks(listOf(task))
        val home = launch(EmailHomeConnection(mailMove = mailMove, mailboxPasswordEmail = "boss@corp.test"))

        assertEquals(true, home.secondaryPage)
        home.activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The move page wins over the password page, so Back closes mail rather than leaving the password.
        assertTrue(home.closed)
        assertFalse(home.left)
    }

    @Test
    fun composeOpensWithTheReplyAndClosesTheDetail() {
        val compose = ComposeStates()
        compose.detailOpen.value = true
        compose.to.value = "earlier@corp.test"
        val prefill = replyPrefillFor(MailDetailUiState(selectedMessageUid = 42L, quoteText = "Hello"), 42L)

        compose.open(EmailHomeConnection(composer = EmailComposeController()), MailReplyForwardMode.REPLY, 42L, null, prefill)

        assertTrue(compose.visible.value)
        assertFalse(compose.detailOpen.value)
        assertEquals("REPLY", compose.mode.value)
        assertEquals(42L, compose.sourceUid.value)
        assertEquals("Hello", compose.prefill.value?.text)
        // A recipient asked for by an earlier compose does not carry over.
        assertNull(compose.to.value)
    }

    @Test
    fun composeStaysClosedWhileTheCompanyMailboxIsDisabled() {
        val compose = ComposeStates()

        compose.open(EmailHomeConnection(composer = EmailComposeController(), corporateMailboxDisabled = true), null, null, null, null)

        assertFalse(compose.visible.value)
        assertFalse(allowHomeAccountAction(
            EmailHomeConnection(corporateMailboxDisabled = true),
            RuntimeEnvironment.getApplication(),
            compose.actionsExpanded,
        ))
    }

    @Test
    fun replyQuoteIsTakenOnlyFromTheMailShownInTheDetail() {
        val state = MailDetailUiState(selectedMessageUid = 42L, selectedMessageFolderPath = "INBOX", quoteText = "Hello")

        assertNull(replyPrefillFor(state, 7L))
        assertEquals("INBOX", replyPrefillFor(state, 42L)?.folderPath)
    }

    private class Home(val activity: ComponentActivity) {
        var secondaryPage: Boolean? = null
        var left = false
        var closed = false
    }

    // Shows the mail home's route as the fragment does, with the host's callbacks recorded.
    private fun launch(connection: EmailHomeConnection): Home {
        val home = Home(Robolectric.buildActivity(ComponentActivity::class.java).setup().get())
        home.activity.setContent {
            EmailHomeRoute(
                connection = connection,
                layout = WindowLayoutInfo(emptyList()),
                retry = {},
                close = { home.closed = true },
                onEdgeSwipeToggle = { home.secondaryPage = it },
                onBackFromSettings = { onNoAccount -> home.left = true; onNoAccount() },
            )
        }
        // The strings and palette load off the main thread before anything is composed.
        val deadline = System.currentTimeMillis() + 10_000
        while (home.secondaryPage == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return home
    }

    private class ComposeStates {
        val detailOpen = mutableStateOf(false)
        val mode = mutableStateOf<String?>(null)
        val sourceUid = mutableStateOf<Long?>(null)
        val editUid = mutableStateOf<Long?>(null)
        val sentTemplate = mutableStateOf(false)
        val localDraftId = mutableStateOf<String?>(null)
        val prefill = mutableStateOf<MailReplyForwardPrefill?>(null)
        val to = mutableStateOf<String?>(null)
        val toName = mutableStateOf<String?>(null)
        val actionsExpanded = mutableStateOf(true)
        val visible = mutableStateOf(false)
        private val holder = object : SaveableStateHolder {
            @androidx.compose.runtime.Composable
            override fun SaveableStateProvider(key: Any, content: @androidx.compose.runtime.Composable () -> Unit) = content()
            override fun removeState(key: Any) = Unit
        }

        fun open(connection: EmailHomeConnection, mode: MailReplyForwardMode?, sourceUid: Long?, editUid: Long?, prefill: MailReplyForwardPrefill?) =
            openCompose(
                connection, holder, detailOpen, this.mode, this.sourceUid, this.editUid, sentTemplate, localDraftId,
                this.prefill, to, toName, actionsExpanded, visible, mode, sourceUid, editUid, prefill,
            )
    }
}

package com.android.steadywork.email.presentation.mailbox

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.window.layout.WindowLayoutInfo
import com.android.steadywork.email.AndroidKeyStoreStandIn
import com.android.steadywork.email.await
import com.android.steadywork.email.resumeComposeFrames
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.network.ApiResult
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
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
import org.robolectric.annotation.Config

/**
 * The mail home's route: a mailbox that needs its password, or a mail-move task that waits for one,
 * shows its page above the mailbox, and Back there leaves the page through the host (closing mail
 * when no account or mailbox is left); a reply quotes only the mail shown in the detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailHomeRouteTest {

    // The home view model does this when the mail screen starts.
    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        MyApplication.initializeContext(RuntimeEnvironment.getApplication())
        resumeComposeFrames()
    }

    @Test
    fun passwordPageIsShownAboveTheMailboxAndBackLeavesIt() {
        val home = launch(EmailHomeConnection(email = "boss@corp.test", mailboxPasswordEmail = "boss@corp.test"))

        assertEquals(true, home.secondaryPage)
        home.activity.onBackPressedDispatcher.onBackPressed()
        await { home.closed }
        assertTrue(home.left)
    }

    @Test
    fun mailMoveTaskIsShownFirstAndBackWithoutAMailboxLeavesMail() {
        val task = MailMovePendingPasswordItemModel(accountId = 5L, taskId = 9L, sourceMailbox = "old@corp.test")
        val mailMove = EmailMailMoveViewModel(loadPendingPasswords = { ApiResult.Success(listOf(task)) })
        mailMove.openInitialTasks(listOf(task))
        val home = launch(EmailHomeConnection(mailMove = mailMove, mailboxPasswordEmail = "boss@corp.test"))

        assertEquals(true, home.secondaryPage)
        home.activity.onBackPressedDispatcher.onBackPressed()
        // The move page wins over the password page, so Back closes mail rather than leaving the password.
        await { home.closed }
        assertFalse(home.left)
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
        await { home.secondaryPage != null }
        return home
    }
}

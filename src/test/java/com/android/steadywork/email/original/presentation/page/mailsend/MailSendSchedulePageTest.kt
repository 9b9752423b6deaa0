package com.android.steadywork.email.original.presentation.page.mailsend

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MyApplication
import com.android.steadywork.email.presentation.mailbox.EmailHomePalette
import com.android.steadywork.email.presentation.mailbox.LocalEmailHomePalette
import com.android.steadywork.email.composeNodesIn
import com.android.steadywork.email.resumeComposeFrames
import com.android.steadywork.email.windowViews
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar

/** The schedule sheet's time wheels: a tapped hour is the one confirmed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MailSendSchedulePageTest {

    @Before
    fun start() {
        MyApplication.initializeContext(RuntimeEnvironment.getApplication())
        LanguageManager.initialize(RuntimeEnvironment.getApplication())
        resumeComposeFrames()
    }

    @Test
    fun anHourTappedTwoRowsAwayIsTheOneConfirmed() {
        val tomorrow = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 10)
            set(Calendar.MINUTE, 0)
        }
        var confirmed: Long? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The mail home provides its palette to the pages it shows.
        activity.setContent {
            CompositionLocalProvider(LocalEmailHomePalette provides EmailHomePalette(activity)) {
                MailSendScheduleBottomSheet(tomorrow.timeInMillis, onDismiss = {}, onConfirm = { confirmed = it }, onClearScheduled = {})
            }
        }
        frames()
        press("10:00")
        // 08 shows two rows above the chosen 10.
        press("08")
        press(LanguageManager.text("common.ok"))

        assertEquals(8, Calendar.getInstance().apply { timeInMillis = confirmed!! }.get(Calendar.HOUR_OF_DAY))
    }

    /** Presses the control that shows [text], then lets its frames (the wheel's scroll) run for a second. */
    private fun press(text: String) {
        val node = composeNodesIn(windowViews()).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    private fun frames() = repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
}

/*
 * Checks that an event marked sticky and posted before any observer registers still reaches each
 * observer when it registers. Observer keeps every MeetingCallEndEvent its onEvent gets. tearDown
 * unregisters both observers and clears the sticky events so the kept event does not reach other
 * cases.
 */
package com.im.imsdk.event

import android.app.Application
import android.os.Looper
import com.im.imsdk.bean.message.SystemMessageBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A sticky event is kept for every observer that registers after it was posted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IMEventManagerTest {
    class Observer {
        val received = mutableListOf<MeetingCallEndEvent>()
        fun onEvent(event: MeetingCallEndEvent) {
            received += event
        }
    }

    private val first = Observer()
    private val second = Observer()

    @After
    fun tearDown() {
        IMEventManager.unregister(first)
        IMEventManager.unregister(second)
        IMEventManager.clearStickyEvents()
    }

    @Test
    fun stickyEventReachesEachLaterObserver() {
        val event = MeetingCallEndEvent(SystemMessageBean(0), 1).apply { isSticky = true }
        IMEventManager.post(event)
        // Runs everything queued on the main looper before either observer registers.
        shadowOf(Looper.getMainLooper()).idle()
        IMEventManager.register(first)
        IMEventManager.register(second)
        assertEquals(listOf(event), first.received)
        assertEquals(listOf(event), second.received)
    }
}

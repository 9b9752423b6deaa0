package com.android.steadywork.im

import android.widget.TextView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.adapter.tab.MainTabAdapter
import hosts.im.ImMessages
import org.junit.Assert.assertEquals
import org.junit.Test

/** J1, J2: the Message tab lists the chats with their unread counts, and its badge counts them. */
class MessageTabJobsTest : AppTestSupport() {
    private fun badge() = MainTabAdapter.unreadCountMap[R.id.menu_message] ?: 0

    /** The unread count shown on the row titled [title]. */
    private fun unreadOf(title: String): String {
        var row = find(title)!!
        while (row.findViewById<TextView>(R.id.conversation_unread) == null) row = row.parent as android.view.View
        return row.findViewById<TextView>(R.id.conversation_unread).text.toString()
    }

    // The IM engine's store outlives a test in its sandbox: each test has chats of its own, and
    // the badge is counted from what it showed before.
    @Test
    fun messagesReceivedWhileTheTabIsOpenShowInTheirRowsWithUnreadCounts() {
        signIn("81000001")
        val before = badge()
        ImPeer("10002").use { ben ->
            val chat = ImMessages.singleChat("im5001", ben.imUserId)
            ben.send(chat.groupId, "Lunch at noon?")
            waitForText("Lunch at noon?")
            ben.send(chat.groupId, "At the usual place")
            waitForText("At the usual place")
            assertEquals("2", unreadOf("Ben Lim"))
            assertEquals(before + 2, badge())
        }
    }

    @Test
    fun theListKeepsEachChatWithItsUnreadCountWhenTheAppStartsAgain() {
        signIn("81000001")
        ImPeer("10003").use { chen ->
            chen.send(ImMessages.singleChat("im5001", chen.imUserId).groupId, "Report is ready")
            chen.send("g2001", "Standup moved to 10")
            waitForText("Standup moved to 10")
        }
        val shown = badge()
        closeApp()
        MainTabAdapter.unreadCountMap.clear() // a process end forgets it
        launch()
        waitFor(MainActivity::class.java)
        waitForText("Report is ready")
        assertEquals("1", unreadOf("Chen Wei"))
        assertEquals("1", unreadOf("Engineering"))
        waitUntil("the badge") { badge() == shown }
    }
}

package com.android.steadywork.im

import android.view.View
import android.widget.TextView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.adapter.tab.MainTabAdapter
import com.im.imsdk.conversation.ConversationManager
import org.junit.Assert.assertEquals
import org.junit.Test

/** J1, J2: the Message tab lists the chats with their unread counts, and its badge counts them. */
class MessageTabJobsTest : AppTestSupport() {
    private fun badge() = MainTabAdapter.unreadCountMap[R.id.menu_message] ?: 0

    /** The unread count shown on the conversation row titled [title]. */
    private fun unreadOf(title: String): String {
        var row: View = waitForText(title)
        while (row.findViewById<TextView>(R.id.conversation_unread) == null) row = row.parent as View
        return row.findViewById<TextView>(R.id.conversation_unread).text.toString()
    }

    /** The engine's unread total over the chats it lists: the chats of earlier tests stay in its store. */
    private fun unreadTotal() = ConversationManager.getInstance().mapConversation.values.filter { it.status == 0 }.sumOf { it.unreadMessageCount.toLong() }

    @Test
    fun messagesReceivedWhileTheTabIsOpenShowInTheirRowsWithUnreadCounts() {
        val chat = newChat("Lunch crew", "im5001", "im5002")
        signIn("81000001")
        ImPeer("10002").use { ben ->
            ben.send(chat.groupId, "Lunch at noon?")
            waitForText("Lunch at noon?")
            ben.send(chat.groupId, "At the usual place")
            waitForText("At the usual place")
            assertEquals("2", unreadOf("Lunch crew"))
            waitUntil("the badge to count every unread message") { badge() >= 2 && badge().toLong() == unreadTotal() }
        }
    }

    @Test
    fun theListKeepsEachChatWithItsUnreadCountWhenTheAppStartsAgain() {
        val sales = newChat("Sales desk", "im5001", "im5003")
        val standup = newChat("Standup", "im5001", "im5002", "im5003")
        signIn("81000001")
        ImPeer("10003").use { chen ->
            chen.send(sales.groupId, "Report is ready")
            chen.send(standup.groupId, "Standup moved to 10")
            waitForText("Standup moved to 10")
            waitForText("Report is ready")
        }
        val shown = badge()
        closeApp()
        MainTabAdapter.unreadCountMap.clear() // a process end forgets it
        launch()
        waitFor(MainActivity::class.java)
        waitForText("Report is ready")
        assertEquals("1", unreadOf("Sales desk"))
        assertEquals("1", unreadOf("Standup"))
        waitUntil("the badge") { badge() == shown }
    }
}

package com.android.steadywork.im

import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import hosts.core.str
import hosts.im.ImMessages
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * J3-J5: a chat opened from its row or from the search's recent chats shows its messages, sends
 * what is typed and shows what comes while it is open.
 */
class ChatJobsTest : AppTestSupport() {
    @Test
    fun aChatOpensFromItsRowAndAGroupFromTheSearchsRecentChats() {
        signIn("81000001")
        ImPeer("10002").use { ben ->
            ben.send(ImMessages.singleChat("im5001", ben.imUserId).groupId, "Are you free?")
            ben.send("g2001", "Build is green")
            waitForText("Build is green")
            click("Ben Lim")
            waitFor(GroupChatActivity::class.java)
            waitForMessage("Are you free?")
            (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
            waitFor(MainActivity::class.java)
            click("Search")
            click("Engineering")
            waitFor(GroupChatActivity::class.java)
            waitForMessage("Build is green")
        }
    }


    @Test
    fun theTypedTextIsSentAndABlankOneIsNot() {
        signIn("81000001")
        ImPeer("10003").use { chen ->
            val chat = ImMessages.singleChat("im5001", chen.imUserId)
            chen.send(chat.groupId, "Shall we meet?")
            click(waitForText("Shall we meet?").let { "Chen Wei" })
            waitFor(GroupChatActivity::class.java)
            type("   ")
            click(string(R.string.send))
            type("Yes, after three")
            click(string(R.string.send))
            chen.await { it.toString().contains("Yes, after three") }
            waitForMessage("Yes, after three")
            assertEquals(listOf("Shall we meet?", "Yes, after three"), chat.messages.map { it.str("message") })
            assertEquals("im5001", chat.messages.last().str("fromId"))
        }
    }

    @Test
    fun aMessageThatComesWhileTheChatIsOpenShows() {
        signIn("81000001")
        ImPeer("10002").use { ben ->
            ImMessages.groups["g2001"]!!.let { ben.send(it.groupId, "Review at four") }
            click(waitForText("Review at four").let { "Engineering" })
            waitFor(GroupChatActivity::class.java)
            waitForMessage("Review at four")
            ben.send("g2001", "Room 3, bring the laptop")
            waitForMessage("Room 3, bring the laptop")
        }
    }

}

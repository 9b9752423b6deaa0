package com.android.steadywork.im

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.fragment.chat.ForwardFragment
import com.google.gson.JsonParser
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.popmenu.ChatPopMenuDialogFragment
import com.tencent.qcloud.tuikit.tuichat.ui.view.message.MessageAdapter
import hosts.core.int
import hosts.core.long
import hosts.core.str
import hosts.im.ImMessages
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * J3-J5, J7-J12: a chat opened from its row or from the search's recent chats shows its messages, sends
 * what is typed and shows what comes while it is open; a sent message is recalled from its menu (J8)
 * and shows how many have read it (J7); a sent message is pinned, deleted and forwarded (J9) from its menu;
 * an emoji from a message's menu reaches its sender as a quick reply (J12).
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
            // The chat has loaded once its title counts the members, as a user sees it.
            waitForText("(3)")
            ben.send("g2001", "Room 3, bring the laptop")
            waitForMessage("Room 3, bring the laptop")
        }
    }

    @Test
    fun aSentMessageIsRecalledFromItsMenu() {
        val review = newChat("Design review", "im5001", "im5003")
        signIn("81000001")
        ImPeer("10003").use { chen ->
            chen.send(review.groupId, "Post the mockups here")
            click(waitForText("Post the mockups here").let { "Design review" })
            waitFor(GroupChatActivity::class.java)
            type("Mockups of the wrong project")
            click(string(R.string.send))
            waitForMessage("Mockups of the wrong project")
            waitUntil("the message to be sent") { review.messages.any { it.str("message") == "Mockups of the wrong project" } }
            // Recall is offered once the chat counts the message sent.
            waitUntilSent("Mockups of the wrong project")
            longPress("Mockups of the wrong project")
            click(string(R.string.recall_action))
            waitUntil("Chen to be told of the recall") {
                chen.messages().any { it.int("messageType") == 6 && JsonParser.parseString(it.str("message")).asJsonObject.int("noticeType") == 12 }
            }
            assertEquals(6, review.messages.first { it.str("message") == "Mockups of the wrong project" }.int("messageStatus"))
        }
    }

    @Test
    fun howManyReadMyMessageShowsBesideIt() {
        val lunch = newChat("Lunch plans", "im5001", "im5002", "im5003")
        signIn("81000001")
        ImPeer("10002").use { ben ->
            ben.send(lunch.groupId, "Where shall we eat?")
            click(waitForText("Where shall we eat?").let { "Lunch plans" })
            waitFor(GroupChatActivity::class.java)
            type("The noodle bar")
            click(string(R.string.send))
            waitForMessage("The noodle bar")
            waitUntil("the message to be sent") { lunch.messages.any { it.str("message") == "The noodle bar" } }
            ben.read(lunch.groupId, lunch.messages.last().long("messageId"))
            waitUntil("Ben's read to be counted beside my message") { readCounts() == listOf("1") }
        }
    }

    @Test
    fun aSentMessageIsPinnedFromItsMenu() {
        val plans = newChat("Release plans", "im5001", "im5003")
        val id = sendInNewChat(plans, "When do we ship?", "Friday at noon")
        longPress("Friday at noon")
        click(string(R.string.message_pin_action))
        waitUntil("the message to be pinned at the host") { synchronized(plans) { id in plans.pinned } }
    }

    @Test
    fun aSentMessageIsDeletedFromItsMenu() {
        val notes = newChat("Standup notes", "im5001", "im5003")
        sendInNewChat(notes, "Notes are up", "Typo in the notes")
        longPress("Typo in the notes")
        click(string(R.string.delete_action))
        waitUntil("the message to be gone from my chat at the host") { notes.visible("im5001").none { it.str("message") == "Typo in the notes" } }
        waitUntil("the chat to show it no more") { find("Typo in the notes") == null }
    }

    @Test
    fun aSentMessageIsForwardedToAnotherChatFromItsMenu() {
        val visit = newChat("Site visit", "im5001", "im5003")
        signIn("81000001")
        ImPeer("10002").use { ben -> ben.send("g2001", "Who visits the site?") }
        waitForText("Who visits the site?")
        sendInNewChat(visit, "The site opens at nine", "Gate code is 4711", signIn = false)
        longPress("Gate code is 4711")
        click(string(R.string.forward_button))
        waitForFragment(ForwardFragment::class.java)
        click("Engineering")
        click(string(R.string.confirm))
        waitUntil("the message in Engineering at the host") {
            ImMessages.groups["g2001"]!!.messages.any { it.str("fromId") == "im5001" && it.str("message").contains("Gate code is 4711") }
        }
    }

    @Test
    fun anEmojiFromAMessagesMenuReachesItsSenderAsAQuickReply() {
        val trip = newChat("Team trip", "im5001", "im5002")
        signIn("81000001")
        ImPeer("10002").use { ben ->
            val asked = ben.send(trip.groupId, "Lake or mountains?").long("messageId")
            click(waitForText("Lake or mountains?").let { trip.groupName })
            waitFor(GroupChatActivity::class.java)
            waitForMessage("Lake or mountains?")
            longPress("Lake or mountains?")
            // The menu's row holds the set's first emoji (none used yet); the second, the seed's smile (index 2), is tapped.
            val row = waitForFragment(ChatPopMenuDialogFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rvRecent)
            waitUntil("the emoji row in the menu") { row.childCount >= 2 }
            row.getChildAt(1).performClick()
            val reply = ben.await { it.get("cmd").asInt == 0 && it.toString().contains("exprIndex") }.getAsJsonArray("data")[0].asJsonObject
            assertEquals(9, reply.int("messageType"))
            val quote = JsonParser.parseString(reply.str("message")).asJsonObject
            assertEquals(listOf(2L, asked), listOf(quote.long("exprIndex"), quote.long("quoteMsgId")))
            assertEquals(ben.imUserId, quote.str("quoteMsgSender"))
        }
    }

    /** Chen writes [first] into [chat]; I open it from its row and send [mine]; gives my message's id at the host. */
    private fun sendInNewChat(chat: ImMessages.Group, first: String, mine: String, signIn: Boolean = true): Long {
        if (signIn) signIn("81000001")
        ImPeer("10003").use { chen -> chen.send(chat.groupId, first) }
        click(waitForText(first).let { chat.groupName })
        waitFor(GroupChatActivity::class.java)
        type(mine)
        click(string(R.string.send))
        waitForMessage(mine)
        waitUntil("the message to be sent") { chat.messages.any { it.str("message") == mine } }
        // Its menu offers more than Copy once the chat counts it sent (the host's answer comes on the main looper).
        waitUntilSent(mine)
        return chat.messages.first { it.str("message") == mine }.long("messageId")
    }

    /** Waits until the open chat counts the message [text] sent. */
    private fun waitUntilSent(text: String) = waitUntil("the chat to count it sent") {
        (messageList()?.adapter as? MessageAdapter)?.visibleDataSource?.any { it.extra == text && it.status == TUIMessageBean.MSG_STATUS_SEND_SUCCESS } == true
    }

    /** The read counts shown beside the messages in the open chat. */
    private fun readCounts(): List<String> = messageList()?.let { list ->
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.message_read_text)?.takeIf { v -> v.isShown && v.text.isNotEmpty() }?.text?.toString() }
    }.orEmpty()
}

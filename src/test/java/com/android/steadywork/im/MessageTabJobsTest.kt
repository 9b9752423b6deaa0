package com.android.steadywork.im

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.widget.universalIconView.UniversalIconTextItemView
import com.android.steadywork.pause
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.fragment.chat.ChatMoreFragment
import com.android.steadywork.ui.fragment.chat.GroupChatMoreFragment
import com.android.steadywork.ui.fragment.chat.MergeGroupChatFragment
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.adapter.tab.MainTabAdapter
import com.android.steadywork.ui.fragment.message.MessageFragment
import com.android.steadywork.viewmodel.request.RequestGroupViewModel
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.entitys.GroupsBean
import com.im.imsdk.group.GroupManager
import com.im.imsdk.socket.IMWebSocketClient
import com.im.imsdk.v1.V2TIMValueCallback
import hosts.contacts.Groups
import hosts.core.int
import hosts.core.long
import hosts.im.ImMessages
import hosts.im.ImRest
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.CountDownLatch

/**
 * J1, J2: the Message tab lists the chats with their unread counts (those that came while signed
 * out too), its badge counts them, and a row's buttons mark it read, pin, mute and delete it; its
 * Starred shows only the starred chats, and a muted chat opened from its row says so.
 */
class MessageTabJobsTest : AppTestSupport() {
    private fun badge() = MainTabAdapter.unreadCountMap[R.id.menu_message] ?: 0

    /** The conversation row titled [title], with its swipe buttons. */
    private fun rowOf(title: String): View {
        var row: View = waitForText(title)
        while (row.findViewById<View>(R.id.btn_delete) == null) row = row.parent as View
        return row
    }

    /** The unread count shown on the conversation row titled [title]. */
    private fun unreadOf(title: String): String = rowOf(title).findViewById<TextView>(R.id.conversation_unread).let { if (it.isShown) it.text.toString() else "" }

    /** The last message shown on the conversation row titled [title]. */
    private fun lastOf(title: String): String = rowOf(title).findViewById<TextView>(R.id.conversation_last_msg).text.toString()

    /** Presses a swipe button of the row titled [title]. */
    private fun press(title: String, button: Int) {
        check(rowOf(title).findViewById<View>(button).performClick())
        idle()
    }

    /** The engine's unread total over the chats it lists: the chats of earlier tests stay in its store. */
    private fun unreadTotal() = ConversationManager.getInstance().mapConversation.values.filter { it.status == 0 }.sumOf { it.unreadMessageCount.toLong() }

    @Test
    fun messagesReceivedWhileTheTabIsOpenShowInTheirRowsWithUnreadCounts() {
        val chat = newChat("Lunch crew", "im5001", "im5002")
        signIn("81000001")
        ImPeer("10002").use { ben ->
            // Both come before the phone knows the chat: each counts.
            ben.send(chat.groupId, "Lunch at noon?")
            ben.send(chat.groupId, "At the usual place")
            waitUntil("both counted") { unreadOf("Lunch crew") == "2" }
            assertEquals("At the usual place", lastOf("Lunch crew"))
            waitUntil("the badge to count every unread message") { badge() >= 2 && badge().toLong() == unreadTotal() }
        }
    }

    @Test
    fun aSecondMessageCountedBeforeTheFirstsRowIsMadeKeepsItsTextAndBothCounts() {
        val chat = newChat("Tea break", "im5001", "im5002")
        signIn("81000001")
        // The chat's info is known, so the first message makes its conversation at once.
        val known = CountDownLatch(1)
        GroupManager.getInstance().getGroupInfo(chat.groupId, "im5001", object : V2TIMValueCallback<GroupsBean> {
            override fun onSuccess(t: GroupsBean?) = known.countDown()
            override fun onError(code: Int, desc: String?) {}
        })
        waitUntil("the chat's info") { known.count == 0L }
        // Ben's messages reach the app's socket on a thread of their own; the first one's count
        // waits for the main looper, which runs only after the second has counted.
        val sent = System.currentTimeMillis()
        for ((id, text) in listOf(1L to "Tea at three?", 2L to "In the kitchen")) {
            val frame = """{"cmd":0,"data":[{"messageId":$id,"groupId":"${chat.groupId}","fromId":"im5002","messageType":0,"message":"$text","timeStamp":${sent + id},"messageStatus":2,"extendValue":{"platform":"1"}}],"extendValue":{"userid":"im5001"}}"""
            Thread { IMWebSocketClient.getSocketClient().onMessage(frame) }.run { start(); join() }
        }
        waitUntil("both counted") { unreadOf("Tea break") == "2" }
        assertEquals("In the kitchen", lastOf("Tea break"))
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

    @Test
    fun aRowsButtonsMarkItReadPinItMuteItAndDeleteIt() {
        val orders = newChat("Orders desk", "im5001", "im5002")
        val travel = newChat("Travel desk", "im5001", "im5002")
        signIn("81000001")
        ImPeer("10002").use { ben ->
            val asked = ben.send(orders.groupId, "Orders are in").long("messageId")
            waitForText("Orders are in")
            ben.send(travel.groupId, "Tickets booked")
            waitForText("Tickets booked")
            press("Orders desk", R.id.btn_read)
            waitUntil("the row read") { unreadOf("Orders desk") == "" }
            ben.await { it.int("cmd") == 2 && it.getAsJsonObject("data").long("messageId") == asked }
            // The older row goes on top once pinned.
            press("Orders desk", R.id.btn_top)
            waitUntil("the pinned row first") { rowOf("Orders desk").let { r -> r.top < rowOf("Travel desk").top } }
            press("Travel desk", R.id.btn_disturb)
            waitUntil("the chat muted at the host") { "im5001" in Groups.extra(travel.groupId).muted }
            press("Travel desk", R.id.btn_delete)
            waitUntil("the row gone") { find("Tickets booked") == null }
            // The row goes at once; the host hears of it after.
            waitUntil("the chat deleted at the host") { travel.sessionDeletedTo["im5001"] == travel.messages.last().long("messageId") }
        }
    }

    /** Opens the chat of the row titled [title], then its More page ([page]), once it shows the group. */
    private fun openMore(title: String, page: Class<out Fragment> = GroupChatMoreFragment::class.java, member: String = "Ben Lim") {
        click(title)
        waitFor(GroupChatActivity::class.java)
        // More is pressed once the chat has its group's answer, as at a user's pace: an answer still out is kept
        // while More is open, and saved over More's change when the chat shows again.
        val chat = waitForFragment(MergeGroupChatFragment::class.java)
        waitUntil("the chat's group") { ViewModelProvider(chat)[RequestGroupViewModel::class.java].getBatchGroupResult.value is ResultState.Success }
        pause()
        click(string(R.string.more))
        waitForFragment(page)
        waitForText(member) // the group's members: its info is in
        pause()
    }

    /** Turns the More page's switch [row] (its starred or do-not-disturb row), then goes back to the home. */
    private fun switchAndGoHome(row: Int, done: () -> Boolean) {
        top!!.findViewById<UniversalIconTextItemView>(row).endSwitchCompat.performClick()
        waitUntil("the switch kept", done = done)
        while (top !is MainActivity) { top!!.finish(); idle() }
        // Until the app's next poll, an answer asked for before the switch may still land over it.
        waitUntil("the switch kept at home", done = done)
        pause()
    }

    @Test
    fun starredShowsOnlyTheStarredChatsAndPressedAgainAll() {
        val parts = newChat("Parts desk", "im5001", "im5002")
        val visa = newChat("Visa desk", "im5001", "im5002")
        signIn("81000001")
        ImPeer("10002").use { ben ->
            ben.send(parts.groupId, "Parts shipped")
            ben.send(visa.groupId, "Visa ready")
            waitForText("Visa ready")
            waitForText("Parts shipped")
        }
        openMore("Parts desk")
        switchAndGoHome(R.id.set_star) { "${parts.groupId}_1001" in eventViewModel.starList }
        check(top!!.findViewById<View>(R.id.iv_star).performClick())
        waitUntil("only the starred chat") { find("Visa desk") == null && find("Parts desk") != null }
        pause()
        check(top!!.findViewById<View>(R.id.iv_star).performClick())
        waitForText("Visa desk")
    }

    @Test
    fun aOneToOneChatStarredOnItsMorePageIsUnderStarredAndStaysOn() {
        val ben = ImMessages.singleChat("im5001", "im5002").groupId
        val visa = newChat("Visa desk", "im5001", "im5002")
        signIn("81000001")
        ImPeer("10002").use { it.send(ben, "Lunch?"); it.send(visa.groupId, "Visa ready") }
        waitForText("Visa ready")
        waitForText("Lunch?")
        openMore("Ben Lim", ChatMoreFragment::class.java)
        switchAndGoHome(R.id.set_star) { "${ben}_1001" in eventViewModel.starList }
        check(top!!.findViewById<View>(R.id.iv_star).performClick())
        waitUntil("only Ben's chat") { find("Visa desk") == null && find("Lunch?") != null }
        openMore("Ben Lim", ChatMoreFragment::class.java)
        waitUntil("Star on") { top!!.findViewById<UniversalIconTextItemView>(R.id.set_star).endSwitchCompat.isChecked }
    }

    /** Ben pins his chat with Eve, a friend in another enterprise: it is pinned in his own enterprise. */
    @Test
    fun aChatWithAnExternalFriendPinnedOnItsMorePageIsPinnedAtTheHost() {
        val eve = ImMessages.singleChat("im5002", "im6005").groupId
        signIn("81000002")
        ImPeer("10005").use { it.send(eve, "Samples shipped") }
        waitForText("Samples shipped")
        openMore("Eve Ong", ChatMoreFragment::class.java, "Eve Ong")
        switchAndGoHome(R.id.set_top) { eve in ImRest.tops["10002 1001"].orEmpty() }
    }

    @Test
    fun aChatMutedOnItsMorePageSaysSoWhenOpenedFromItsRow() {
        val quiet = newChat("Quiet desk", "im5001", "im5002")
        signIn("81000001")
        ImPeer("10002").use { ben -> ben.send(quiet.groupId, "Shh") }
        waitForText("Shh")
        openMore("Quiet desk")
        switchAndGoHome(R.id.bv_not_disturb) { "im5001" in Groups.extra(quiet.groupId).muted && SGroupManager.getGroupInfo(quiet.groupId, 1001)?.isNoDisturb == true }
        click("Quiet desk")
        waitFor(GroupChatActivity::class.java)
        waitForText(string(R.string.chat_no_disturb))
    }

    @Test
    fun aChatThatCameWhileSignedOutIsListedOnSignIn() {
        val parcel = newChat("Parcel room", "im5002", "im5003")
        ImPeer("10003").use { chen -> chen.send(parcel.groupId, "Your parcel is at the desk") }
        signIn("81000002")
        waitForText("Your parcel is at the desk")
        waitUntil("its unread count") { unreadOf("Parcel room") == "1" }
    }

    /** A reaction that came while signed out counts only for the member whose message it answers: the chat shows it to no other. */
    @Test
    fun aReactionCountsAsUnreadOnlyForTheMemberWhoseMessageItAnswers() {
        val review = newChat("Review desk", "im5001", "im5002", "im5003")
        val alices = ImMessages.post(review, "im5001", 0, "Draft is up").long("messageId")
        val bens = ImMessages.post(review, "im5002", 0, "Looks good").long("messageId")
        ImPeer("10003").use { chen ->
            for ((id, to) in listOf(alices to "im5001", bens to "im5002"))
                chen.send(review.groupId, """{"exprIndex":2,"quoteMsgId":$id,"quoteMsgSender":"$to","isRevokeQuickReply":0}""", 9)
        }
        signIn("81000002")
        waitUntil("its unread count") { unreadOf("Review desk") != "" }
        assertEquals("1", unreadOf("Review desk"))
    }

    /** Signed in, the home opens on its first tab, Messages, lit in the bottom row. */
    @Test
    fun theHomeOpensOnMessages() {
        signIn("81000001")
        idle()
        assertEquals(R.id.menu_message, (top!!.findViewById<RecyclerView>(R.id.mainBottom).adapter as MainTabAdapter).selectedMenuId)
        assertEquals(listOf(true), fragments().filterIsInstance<MessageFragment>().map { it.isResumed })
    }
}

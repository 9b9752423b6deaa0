/*
 * Tests MessageFragment, the conversation tab, against a fresh IM database per test. Each test
 * initialises IMContext, gives BaseManager.dbName a unique name and seeds conversations through
 * ConversationManager. It then hosts the fragment in a plain AppCompatActivity. One test sends
 * delete requests through eventViewModel.deleteConversation and checks both the stored rows and
 * the removeGroupFromList events. The other seeds 101 conversations and counts the adapter's rows.
 */
package com.android.steadywork.ui.fragment.message

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.android.steadywork.R
import com.android.steadywork.app.eventViewModel
import com.im.imsdk.common.IMContext
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationDeleteKey
import com.im.imsdk.conversation.ConversationKey
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.greendao.BaseDbController
import com.im.imsdk.greendao.ConversationDbController
import com.im.imsdk.group.GroupKey
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.tencent.qcloud.tuikit.tuiconversation.ui.view.ConversationLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The message tab lists every chat, past the engine's first page, and drops a conversation that another page deletes: hidden keeps its row, a real delete removes it. */
@RunWith(RobolectricTestRunner::class)
class MessageFragmentTest {

    /**
     * Clearing the DAO session first forces the read to come from the store rather than a cached
     * entity; otherwise a status change written by another path could be missed.
     */
    private fun conversation(group: String): Conversation? {
        BaseDbController.getInstance(BaseManager.dbName).daoSession.clear()
        return ConversationDbController.getInstance().searchByGroupId(group, 1)
    }

    /**
     * Drains queued main-looper work, then checks done. It tries up to 200 times, 20 ms apart,
     * which is about 4 seconds of sleeping, before failing.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun aConversationDeletedElsewhereLeavesTheTab() {
        IMContext.getInstance().init(RuntimeEnvironment.getApplication())
        // The nanoTime suffix gives each test its own database, so conversations from one test do
        // not appear in the other.
        BaseManager.dbName = "im_" + System.nanoTime()
        // Maps tenant 1 to the user id "me", matching the receiver in the seeded messages.
        TenantImUserIdMapping.tenantIdImUserIdMap[1] = "me"
        for (group in listOf("g1", "g2")) {
            // Each group gets one text message from "other" to "me", mapped into the engine's
            // message form before the conversation is created.
            val message = MessageMapping.getTMessage(MessageBean().apply {
                messageId = 1; timeStamp = 1; groupId = group; fromId = "other"; message = "hi"
                messageType = MessageBean.SIM_ELEM_TYPE_TEXT; customJson = "{\"receiver\":\"me\"}"
            })
            ConversationManager.getInstance().createConversation(GroupKey(group, "me", 1), group, "", 1, "lead", message)
        }
        // Both conversations must be stored before the tab opens, so the test waits for them.
        waitFor { conversation("g1") != null && conversation("g2") != null }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MessageFragment()).commitNow()
        val removed = mutableListOf<ConversationKey>()
        // Collects, in order, every key the tab publishes for removal.
        eventViewModel.removeGroupFromList.observeForever { it?.let(removed::add) }

        // With false the conversation is only hidden: its row stays in the store and its status
        // becomes 1.
        eventViewModel.deleteConversation.value = ConversationDeleteKey("g1", 1, false)
        waitFor { conversation("g1")?.status == 1 }
        // With true the conversation is deleted outright, so its stored row disappears.
        eventViewModel.deleteConversation.value = ConversationDeleteKey("g2", 1, true)
        waitFor { conversation("g2") == null }

        // Both the hide and the delete publish a removal, in request order.
        assertEquals(listOf("g1", "g2"), removed.map { it.groupId })
        // The tab reads the store again: a hidden conversation may stand in memory, never as shown.
        assertFalse(ConversationManager.getInstance().mapConversation["g1"]?.status == 0)
    }

    /** More chats than one page of the engine's list: the tab shows every one. */
    @Test
    fun everyConversationBeyondTheFirstPageIsListed() {
        IMContext.getInstance().init(RuntimeEnvironment.getApplication())
        BaseManager.dbName = "im_" + System.nanoTime()
        // Creates conversations p0 to p100, 101 in all, each with no last message.
        repeat(101) { ConversationManager.getInstance().createConversation(GroupKey("p$it", "me", 1), "p$it", "", 1, "lead", null) }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = MessageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Drains the main looper so the fragment's load has posted its rows before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle()
        val rows = fragment.requireView().findViewById<ConversationLayout>(R.id.conversationLayout).conversationList.conversationAdapter.dataSource
        assertEquals(101, rows.size)
    }
}

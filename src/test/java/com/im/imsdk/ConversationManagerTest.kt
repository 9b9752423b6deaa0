/*
 * Exercises ConversationManager's ordering, unread tracking and failed-message bookkeeping against
 * a real greenDAO database. Setup clears the shared manager's in-memory map and switches to a new
 * database name for each test. Helpers build text messages and create conversations keyed by
 * group, user "me" and tenant 1. Others read the ordered list and poll the stored row until the
 * write shows up.
 */
package com.im.imsdk

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.im.imsdk.common.IMCallback
import com.im.imsdk.common.IMContext
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.conversation.ConversationResult
import com.im.imsdk.greendao.BaseDbController
import com.im.imsdk.greendao.ConversationDbController
import com.im.imsdk.group.GroupKey
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.entitys.MessageBean
import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.message.Message
import com.im.imsdk.v1.V2TIMValueCallback
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Conversations are kept in memory and in greenDAO, ordered pinned first and then newest first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationManagerTest {
    /**
     * The manager comes from getInstance; its map is cleared in setUp so conversations created by
     * an earlier test do not show up in this one.
     */
    private val manager = ConversationManager.getInstance()

    @Before
    fun setUp() {
        IMContext.getInstance().init(RuntimeEnvironment.getApplication())
        // The nanoTime suffix gives each test its own database name, so rows written by earlier
        // tests are not read back.
        BaseManager.dbName = "im_" + System.nanoTime()
        // Tenant 1 maps to user "me", the same user used in GroupKey and as the message receiver.
        TenantImUserIdMapping.tenantIdImUserIdMap[1] = "me"
        manager.mapConversation.clear()
    }

    /**
     * create passes the same value for id and time, so a conversation's last message id shows
     * which message it holds, for example "5000".
     */
    private fun message(id: Long, time: Long, group: String): Message = MessageMapping.getTMessage(MessageBean().apply {
        messageId = id
        timeStamp = time
        groupId = group
        fromId = "other"
        message = "text $id"
        messageType = MessageBean.SIM_ELEM_TYPE_TEXT
        customJson = "{\"receiver\":\"me\"}"
    })

    private fun create(group: String, time: Long) =
        manager.createConversation(GroupKey(group, "me", 1), group, "", 1, "lead", message(time, time, group))

    private fun list(): List<String> {
        // This is filled only if the callback runs before getConversationList returns. An
        // asynchronous reply would leave it empty, and the ordering asserts would fail.
        var result: List<String> = emptyList()
        manager.getConversationList(0L, 10, object : IMCallback<ConversationResult>(object : V2TIMValueCallback<ConversationResult> {
            override fun onSuccess(t: ConversationResult) {
                result = t.conversationList.map { it.groupID }
            }

            override fun onError(code: Int, desc: String?) {}
        }) {})
        return result
    }

    /** Conversation rows are written on the DAO's own thread; reads bypass the session cache and wait for the write. */
    private fun stored(group: String, written: (Conversation) -> Boolean): Conversation {
        // 100 tries, 20 ms apart, give the write about 2 s. Clearing the session on each try
        // forces a fresh read from the database.
        repeat(100) {
            BaseDbController.getInstance(BaseManager.dbName).daoSession.clear()
            ConversationDbController.getInstance().searchByGroupId(group, 1)?.takeIf(written)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("conversation $group not stored")
    }

    @Test
    fun listIsPinnedFirstThenNewestMessageFirst() {
        create("old", 1_000)
        create("new", 3_000)
        create("pinned", 2_000)
        // "pinned" has the middle time, 2000, but pinning puts it ahead of "new" at 3000; the rest
        // then follow newest first, giving pinned, new, old.
        manager.getConversation("pinned", 1).pinned = true

        assertEquals(listOf("pinned", "new", "old"), list())
    }

    @Test
    fun newMessageSetsUnreadCountAndMovesConversationUp() {
        create("a", 1_000)
        create("b", 2_000)
        val a = manager.getConversation("a", 1)

        // A message at 5000 with an unread count of 3 makes "a" newer than "b", which is at 2000,
        // so "a" moves to the top of the list.
        manager.updateLocalConversation(a, message(5_000, 5_000, "a"), 3L, 0, 0L)

        assertEquals(listOf("a", "b"), list())
        // The predicate waits for the row that carries the new count, not the earlier row written
        // by create.
        val stored = stored("a") { it.unreadMessageCount == 3L }
        assertEquals(3L, stored.unreadMessageCount)
        assertEquals("5000", stored.lastMessage.msgID)
        assertEquals(5_000L, stored.currentMaxMessageId)
    }

    @Test
    fun failedMessagesAreRecordedOnceAndClearedOnRetry() {
        create("a", 1_000)
        manager.markMessageSendFailed("a", "me", 7L)
        // Marking the same id a second time must not add a duplicate entry.
        manager.markMessageSendFailed("a", "me", 7L)
        val a = manager.getConversation("a", 1)
        assertEquals(listOf(7L), a.failedMessageIds)

        manager.updateFailedMessageTimeForRetry(a, "me", 7L)
        assertEquals(emptyList<Long>(), a.failedMessageIds)
        // The retry clears the id in memory and, once the DAO thread has written, in the stored
        // row as well.
        assertEquals(emptyList<Long>(), stored("a") { it.failedMessageIds.isEmpty() }.failedMessageIds)
    }
}

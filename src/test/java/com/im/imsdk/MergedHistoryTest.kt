/*
 * Checks MessageCenter's merged history paging and its position comparison on plain Message
 * objects, with no Android runtime. Each test message has an id, a server time and a group, and
 * always receiver me.
 */
package com.im.imsdk

import com.im.imsdk.message.Message
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.message.MessageKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A merged history page over several conversations is cut and ordered the same way every time. */
class MergedHistoryTest {

    private fun message(id: Long, time: Long, group: String) = Message().apply {
        msgID = id.toString()
        setServerTime(time)
        groupID = group
        receiverUserID = "me"
    }

    @Test
    fun pageTakesNewestFirstWhenPagingOlderAndBreaksTiesByGroupThenId() {
        val messages = listOf(message(9, 100, "b"), message(10, 100, "a"), message(3, 50, "a"), message(11, 200, "b"))

        // Paging older takes the three newest: 11 at 200, then the two at 100 with group b before
        // a. Paging newer takes the two oldest: 3 at 50, then 10 of group a.
        val older = MessageCenter.getMergedHistoryPage(messages, true, 3).map { it.msgID }
        val newer = MessageCenter.getMergedHistoryPage(messages, false, 2).map { it.msgID }

        assertEquals(listOf("11", "9", "10"), older)
        assertEquals(listOf("3", "10"), newer)
    }

    @Test
    fun anchorComparisonUsesTimeThenGroupThenNumericId() {
        val anchor = MessageKey().apply {
            serverTime = 100L
            groupID = "a"
            receiverUserID = "me"
            messageID = "10"
        }

        assertTrue(MessageCenter.compareHistoryPosition(99, "z", "me", 99, anchor) < 0)
        assertTrue(MessageCenter.compareHistoryPosition(100, "b", "me", 1, anchor) > 0)
        // Ids 9 and 10 are compared as numbers; as strings 9 would sort after 10.
        assertTrue(MessageCenter.compareHistoryPosition(100, "a", "me", 9, anchor) < 0)
        assertEquals(0, MessageCenter.compareHistoryPosition(100, "a", "me", 10, anchor))
    }
}

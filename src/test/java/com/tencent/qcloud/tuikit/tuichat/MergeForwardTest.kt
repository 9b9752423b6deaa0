/*
 * Checks that TUIChatUtils.getMergeMessage merges two parsed text messages, and that the result
 * survives mapping to a stored bean and back. ChatMessageParser then reads it as a
 * MergeMessageBean with the same title, abstracts and message count. The text helper creates a
 * text message through V2TIMManager and sets its id, sender and nickname before parsing.
 */
package com.tencent.qcloud.tuikit.tuichat

import com.im.imsdk.mapping.MessageMapping
import com.im.imsdk.v1.V2TIMManager
import com.im.imsdk.v1.V2TIMMessage
import com.tencent.qcloud.tuikit.tuichat.bean.message.MergeMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Messages forwarded as one merge arrive as a card with the title and one line per message. */
@RunWith(RobolectricTestRunner::class)
class MergeForwardTest {

    private fun text(id: String, sender: String, text: String) =
        ChatMessageParser.parseMessage(V2TIMManager.getMessageManager().createTextMessage(text).also {
            it.message.msgID = id
            it.message.senderUserID = sender
            it.message.nickName = sender
        })!!

    @Test
    fun mergedMessagesKeepTheirAbstractThroughTheStore() {
        val merged = TUIChatUtils.getMergeMessage(RuntimeEnvironment.getApplication(),
            listOf(text("1", "Ann", "Lunch at noon?"), text("2", "Bob", "Yes")), 0, "Chat history")

        // Stored as the engine keeps it, then read back as the receiver's chat reads it.
        val received = ChatMessageParser.parseMessage(V2TIMMessage(
            MessageMapping.getTMessage(MessageMapping.getSMessage(merged.v2TIMMessage.message)))) as MergeMessageBean

        assertEquals("Chat history", received.title)
        // Each abstract line is the nickname, a full-width colon and the text, in the order the
        // messages were given.
        assertEquals(listOf("Ann：Lunch at noon?", "Bob：Yes"), received.abstractList)
        assertEquals(2, received.msgList.size)
        assertFalse(received.isLayersOverLimit)
    }
}

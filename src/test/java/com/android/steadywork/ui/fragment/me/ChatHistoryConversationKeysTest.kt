/*
 * Checks realConversationKeys, which turns a selected chat-history row into the conversations to
 * clear. A merged row gives its listed keys with repeats dropped, in first-seen order. A plain row
 * gives its own groupId with its tenant.
 */
package com.android.steadywork.ui.fragment.me

import com.android.steadywork.data.model.ChatHistoryBean
import org.junit.Assert.assertEquals
import org.junit.Test

/** Clearing chat history: which conversations a selected row stands for. */
class ChatHistoryConversationKeysTest {

    @Test
    fun mergedRowClearsEachOfItsConversationsOnceAndAPlainRowItsOwn() {
        val assistant = ChatHistoryBean(
            groupId = "FileTransferAssistant", myTenantId = 0,
            conversationKeys = listOf("fa-1" to 2, "fa-2" to 3, "fa-1" to 2)
        )
        // The second fa-1 pair is dropped.
        assertEquals(listOf("fa-1" to 2, "fa-2" to 3), ChatHistoryManageFragmentKt.realConversationKeys(assistant))

        val group = ChatHistoryBean(groupId = "g-9", myTenantId = 4)
        assertEquals(listOf("g-9" to 4), ChatHistoryManageFragmentKt.realConversationKeys(group))
    }
}

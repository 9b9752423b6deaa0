package com.android.steadywork.im

import com.android.steadywork.AppTestSupport
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import hosts.im.ImMessages
import org.junit.Test

/**
 * J6, J4: a chat opened after a while away shows the history that came meanwhile, opened at the
 * latest, and a new message comes into sight.
 */
class HistoryJobTest : AppTestSupport() {
    @Test
    fun aChatShowsTheHistoryThatCameWhileAwayWhenItOpens() {
        val notes = newChat("Release notes", "im5001", "im5002", "im5003")
        for (i in 1..30) ImMessages.post(notes, "im5003", 0, "Old note $i")
        signIn("81000001")
        ImPeer("10002").use { ben ->
            ben.send(notes.groupId, "Newest note")
            click(waitForText("Newest note").let { "Release notes" })
            waitFor(GroupChatActivity::class.java)
            waitUntil("the chat's 31 messages") { messageList()?.adapter?.itemCount == 31 }
            // It opens at the newest, not scrolled by hand.
            waitUntil("the newest message in sight") { find("Newest note") != null }
            ben.send(notes.groupId, "Later note")
            waitUntil("a message that comes in sight") { find("Later note") != null }
        }
    }
}

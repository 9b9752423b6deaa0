package com.android.steadywork.im

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.ui.activity.GroupVoiceCallActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserWaitingAdapter
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.ui.fragment.contact.press
import com.android.steadywork.ui.fragment.contact.tap
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import hosts.im.ImCalls
import hosts.im.ImMessages
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J15: a voice call from a colleague's page rings at their phone; J16: a 1:1 voice call that comes
 * while the app is open rings on the home screen, is answered and ended; J17: an incoming group call
 * shows who is in it.
 */
class CallJobsTest : AppTestSupport() {
    @Test
    fun aVoiceCallFromAColleaguesPageRingsAtTheirPhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        signIn("81000001")
        ImPeer("10002").use { ben ->
            press(R.id.iv_contact)
            tap("Steady Demo")
            tap("Engineering")
            tap("Ben Lim")
            waitForFragment(OthersHomePageFragment::class.java)
            press(R.id.btn_call_voice)
            waitFor(GroupVoiceCallActivity::class.java)
            ben.await { it.toString().contains("steady_message_voicecall") }
            assertEquals(ImCalls.RINGING, ImCalls.calls[ImMessages.singleChat("im5001", ben.imUserId).groupId]?.members?.get(ben.imUserId)?.status)
        }
    }

    @Test
    fun aCallThatComesWhileTheAppIsOpenIsAnsweredAndEndsWhenTheCallerHangsUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        signIn("81000001")
        ImPeer("10002").use { ben ->
            val chat = ImMessages.singleChat("im5001", ben.imUserId)
            // A caller the phone doesn't know yet is hung up on: the contacts load after the sign-in.
            waitUntil("Ben among my contacts") { appViewModel.getContactUserInfoWithoutTenantId(ben.imUserId) != null }
            ben.call("POST", "{im}/groupchatmessage/startgroupvoice", JsonObject().apply {
                addProperty("groupId", chat.groupId); addProperty("channelName", chat.groupId); addProperty("channelType", 0)
                add("receiverInfo", JsonArray().apply { add(JsonObject().apply { addProperty("imUserId", "im5001") }) })
            })
            waitFor(GroupVoiceCallActivity::class.java)
            click(string(R.string.call_btn_answer))
            waitUntil("the host to have me in the call") { ImCalls.calls[chat.groupId]?.members?.get("im5001")?.status == ImCalls.CONNECTED }
            // The phone is in the call once the host's answer reaches it (a hang-up before that is another case).
            waitUntil("the phone to be in the call") { eventViewModel.callPhoneStatus.value == CallStatusType.CALLING.type }
            ben.call("POST", "{im}/groupchatmessage/exitgroupvoice", JsonObject().apply {
                addProperty("groupId", chat.groupId); addProperty("channelName", chat.groupId); addProperty("channelType", 0)
            })
            waitFor(MainActivity::class.java)
            waitUntil("the call to end on the phone") { eventViewModel.callPhoneStatus.value == CallStatusType.NOTHING.type }
        }
    }

    @Test
    fun anIncomingGroupCallShowsWhoIsInIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        signIn("81000001")
        ImPeer("10002").use { ben ->
            val call = JsonObject().apply { addProperty("groupId", "g2001"); addProperty("channelName", "g2001"); addProperty("channelType", 1) }
            ben.call("POST", "{im}/groupchatmessage/startgroupvoice", call.deepCopy().apply {
                add("receiverInfo", JsonArray().apply { listOf("im5001", "im5003").forEach { id -> add(JsonObject().apply { addProperty("imUserId", id) }) } })
            })
            val members = waitFor(GroupVoiceCallActivity::class.java).findViewById<RecyclerView>(R.id.recyclerViewWaiting).adapter as GroupVoiceCallUserWaitingAdapter
            waitUntil("the caller among the call's members") { members.data.any { it.userId == ben.imUserId } }
            ben.call("POST", "{im}/groupchatmessage/exitgroupvoice", call)
        }
    }
}

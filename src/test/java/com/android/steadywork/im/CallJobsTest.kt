package com.android.steadywork.im

import android.Manifest
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.manger.UploadVoiceCallStatusCallback
import com.android.steadywork.data.model.bean.videochat.ChatBtnBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.ui.activity.GroupVoiceCallActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.chat.GroupChatActivity
import com.android.steadywork.ui.adapter.voicecall.GroupVoiceCallUserWaitingAdapter
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.ui.fragment.contact.press
import com.android.steadywork.ui.fragment.contact.tap
import com.dalralia.manager.ConferenceController
import com.dalralia.state.UserState
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.im.imsdk.common.HttpClientUtils
import com.obnotro.adapter.CallButtonAdapter
import hosts.im.ImCalls
import hosts.im.ImCore
import hosts.im.ImMessages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ThreadPoolExecutor

/**
 * J15: a voice call from a colleague's page rings at their phone and connects when they answer; J16: a 1:1
 * voice call that comes while the app is open is answered and ended by either side, or turned down, and
 * the next call rings; J17: an incoming group call shows who calls, in which group and who is in it, and
 * a group call joined from the chat ends when the others have left.
 */
class CallJobsTest : AppTestSupport() {
    // A taller phone, as the contacts tests take: the company's departments open below its row,
    // under the fold of the default 470dp now that the title bar's icons carry their words.
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    fun aVoiceCallFromAColleaguesPageRingsAtTheirPhoneAndConnectsWhenTheyAnswer() {
        signInToCall()
        ImPeer("10002").use { ben ->
            press(R.id.iv_contact)
            tap("Steady Demo")
            tap("Engineering")
            tap("Ben Lim")
            waitForFragment(OthersHomePageFragment::class.java)
            press(R.id.btn_call_voice)
            waitFor(GroupVoiceCallActivity::class.java)
            ben.await { it.toString().contains("steady_message_voicecall") }
            val chat = ImMessages.singleChat("im5001", ben.imUserId).groupId
            assertEquals(ImCalls.RINGING, ImCalls.calls[chat]?.members?.get(ben.imUserId)?.status)
            ben.call("POST", "{im}/groupchatmessage/answergroupvoice", channel(chat, 0))
            // In the call: the other person's name, no longer Calling…, and a voice call's buttons.
            waitUntil("the phone to be in the call") { eventViewModel.callPhoneStatus.value == CallStatusType.CALLING.type }
            waitUntil("Calling… to go") { find(string(R.string.meeting_calling_text)) == null }
            waitForText("Ben Lim")
            assertNull(find(string(R.string.call_btn_camera)))
            ben.hangUp(chat, 0)
        }
    }

    @Test
    fun aCallThatComesWhileTheAppIsOpenIsAnsweredAndEndsWhenTheCallerHangsUp() {
        signInToCall()
        ImPeer("10002").use { ben ->
            val chat = ImMessages.singleChat("im5001", ben.imUserId)
            // A caller the phone doesn't know yet is hung up on: the contacts load after the sign-in.
            waitUntil("Ben among my contacts") { appViewModel.getContactUserInfoWithoutTenantId(ben.imUserId) != null }
            ben.ring(chat.groupId, 0, "im5001")
            waitFor(GroupVoiceCallActivity::class.java)
            click(string(R.string.call_btn_answer))
            waitUntil("the host to have me in the call") { ImCalls.calls[chat.groupId]?.members?.get("im5001")?.status == ImCalls.CONNECTED }
            // The phone is in the call once the host's answer reaches it (a hang-up before that is another case).
            waitUntil("the phone to be in the call") { eventViewModel.callPhoneStatus.value == CallStatusType.CALLING.type }
            ben.hangUp(chat.groupId, 0)
            waitFor(MainActivity::class.java)
            waitUntil("the call to end on the phone") { eventViewModel.callPhoneStatus.value == CallStatusType.NOTHING.type }
        }
    }

    @Test
    fun hangingUpEndsTheCallAndTheNextCallRings() {
        signInToCall()
        ImPeer("10002").use { ben ->
            val chat = answerBensCall(ben)
            waitForText("00:01")
            val members = ben.call("GET", "{im}/usercallstatus/$chat").toString()
            click(string(R.string.call_btn_hangup))
            waitFor(MainActivity::class.java)
            waitUntil("the call to end at the host") { ImCalls.calls[chat] == null }
            // The call's status poll that was on its way answers after the hang-up.
            UploadVoiceCallStatusCallback(GroupVoiceCallManger.getInstance(), CallStatusType.CALLING.type).onSuccess(members)
            // The IM socket stays open while the app is in the foreground, so a second call rings, and ends when its caller hangs up.
            ben.ring(chat, 0, "im5001")
            waitFor(GroupVoiceCallActivity::class.java)
            assertEquals(CallStatusType.CALL_IN.type, eventViewModel.callPhoneStatus.value)
            ben.hangUp(chat, 0)
            waitFor(MainActivity::class.java)
        }
    }

    @Test
    fun aRingingCallThatIsTurnedDownIsRecordedAsDeclined() {
        signInToCall()
        ImPeer("10002").use { ben ->
            val chat = ImMessages.singleChat("im5001", ben.imUserId).groupId
            waitUntil("Ben among my contacts") { appViewModel.getContactUserInfoWithoutTenantId(ben.imUserId) != null }
            ben.ring(chat, 0, "im5001")
            waitFor(GroupVoiceCallActivity::class.java)
            // The ringing screen names the caller, with no empty list of a group call's members under it.
            waitForText("Ben Lim")
            assertNull(find(string(R.string.layout_call_members)))
            val call = ImCalls.calls.getValue(chat)
            click(string(R.string.call_btn_hangup))
            waitFor(MainActivity::class.java)
            waitUntil("the host to record it") { call.members["im5001"]?.status == ImCalls.DECLINED }
        }
    }

    @Test
    fun anIncomingGroupCallShowsWhoCallsInWhichGroupAndWhoIsInIt() {
        signInToCall()
        ImPeer("10002").use { ben ->
            ben.ring(ENGINEERING, 1, "im5001", "im5003")
            val members = waitFor(GroupVoiceCallActivity::class.java).findViewById<RecyclerView>(R.id.recyclerViewWaiting).adapter as GroupVoiceCallUserWaitingAdapter
            waitUntil("the caller among the call's members") { members.data.any { it.userId == ben.imUserId } }
            waitForText("Ben Lim")
            waitForText(RuntimeEnvironment.getApplication().getString(R.string.voice_group_chat_invite_you, "Engineering"))
            ben.hangUp(ENGINEERING, 1)
        }
    }

    @Test
    fun aGroupCallJoinedFromTheChatEndsWhenTheOthersHaveLeft() {
        signInToCall()
        ImPeer("10002").use { ben ->
            ben.send(ENGINEERING, "Call about the release")
            waitForText("Call about the release")
            ben.ring(ENGINEERING, 1, "im5003")
            click("Engineering")
            waitFor(GroupChatActivity::class.java)
            click(string(R.string.layout_join_group_call))
            waitFor(GroupVoiceCallActivity::class.java)
            waitUntil("the phone to be in the call") { eventViewModel.callPhoneStatus.value == CallStatusType.CALLING.type }
            ben.hangUp(ENGINEERING, 1)
            // Alone, the phone leaves after its countdown, and the call is over at the host.
            waitUntil("the call to end", 120) { eventViewModel.callPhoneStatus.value == CallStatusType.NOTHING.type }
            waitFor(GroupChatActivity::class.java)
            waitUntil("the call to end at the host") { ImCalls.calls[ENGINEERING] == null }
        }
    }

    /** A call's status that changes once the home screen has gone is taken: a busy line ends the call. */
    @Test
    fun aCallStatusAfterTheHomeScreenHasGoneIsTaken() {
        signInToCall()
        waitFor(MainActivity::class.java).finish()
        idle()
        eventViewModel.callPhoneStatus.value = CallStatusType.BUSY.type
        waitUntil("the busy line to end the call") { eventViewModel.callPhoneStatus.value == CallStatusType.NOTHING.type }
    }

    /** J18 during a call: Alice signs in on her tablet; the phone ends the call and is signed out, and nothing signs it in to IM again. */
    @Test
    fun signedInElsewhereDuringACallStaysSignedOut() {
        signInToCall()
        ImPeer("10002").use { ben ->
            val chat = answerBensCall(ben)
            val mine = ImCore.sessions.values.count { it.deviceId == App.myDeviceId }
            ImPeer("10001", "alice-tablet").use {
                waitForText(string(R.string.splash_login_another_content))
                click(string(R.string.confirm))
                waitForText(string(R.string.login_by_phone))
                // The call's exit, sent after the sign-out, is answered 401.
                val engine = HttpClientUtils::class.java.getDeclaredField("mExecutorService").apply { isAccessible = true }.get(null) as ThreadPoolExecutor
                waitUntil("the engine's requests answered") { engine.completedTaskCount == engine.taskCount }
                assertEquals(mine, ImCore.sessions.values.count { it.deviceId == App.myDeviceId })
            }
        }
    }

    /** A call's buttons cleared from their list: the mic's ring stops following my volume. */
    @Test
    fun clearedCallButtonsStopFollowingMyVolume() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val buttons = CallButtonAdapter()
        val list = RecyclerView(activity).apply { layoutManager = GridLayoutManager(activity, 3); adapter = buttons }
        activity.setContentView(list)
        buttons.setList(listOf(ChatBtnBean(ChatBtnBean.BtnType.Mic.value, "call_mic.png", string(R.string.call_btn_mic))))
        waitUntil("the mic's row") { list.childCount == 1 }
        val ring = list.getChildAt(0).findViewById<View>(R.id.volumeIndicatorMyMic)
        buttons.setList(emptyList())
        waitUntil("the rows gone") { list.childCount == 0 }
        ConferenceController.getInstance().userState.selfVolumeInfo.set(UserState.UserVolumeInfo("0", 200))
        assertEquals(View.INVISIBLE, ring.visibility)
    }

    /** Ben rings me in our chat and I answer; gives the chat once the phone is in the call. */
    private fun answerBensCall(ben: ImPeer): String {
        val chat = ImMessages.singleChat("im5001", ben.imUserId).groupId
        waitUntil("Ben among my contacts") { appViewModel.getContactUserInfoWithoutTenantId(ben.imUserId) != null }
        ben.ring(chat, 0, "im5001")
        waitFor(GroupVoiceCallActivity::class.java)
        click(string(R.string.call_btn_answer))
        waitUntil("the phone to be in the call") { eventViewModel.callPhoneStatus.value == CallStatusType.CALLING.type }
        return chat
    }

    private fun signInToCall() {
        // The host outlives a test: a call that an earlier one left is over.
        ImCalls.calls.clear()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
        signIn("81000001")
    }

    private fun channel(groupId: String, channelType: Int) =
        JsonObject().apply { addProperty("groupId", groupId); addProperty("channelName", groupId); addProperty("channelType", channelType) }

    /** Starts a call in a chat (channel types: 0 voice, 1 group voice) that rings [to]. */
    private fun ImPeer.ring(groupId: String, channelType: Int, vararg to: String) = call("POST", "{im}/groupchatmessage/startgroupvoice", channel(groupId, channelType).apply {
        add("receiverInfo", JsonArray().apply { to.forEach { id -> add(JsonObject().apply { addProperty("imUserId", id) }) } })
    })

    private fun ImPeer.hangUp(groupId: String, channelType: Int) = call("POST", "{im}/groupchatmessage/exitgroupvoice", channel(groupId, channelType))
}

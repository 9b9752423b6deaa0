package com.android.steadywork.im

import android.Manifest
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.ui.activity.GroupVoiceCallActivity
import com.android.steadywork.ui.activity.MainActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import hosts.im.ImCalls
import hosts.im.ImMessages
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J16: a 1:1 voice call that comes while the app is open rings on the home screen, is answered and ended. */
class CallJobsTest : AppTestSupport() {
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
            ben.call("POST", "{im}/groupchatmessage/exitgroupvoice", JsonObject().apply {
                addProperty("groupId", chat.groupId); addProperty("channelName", chat.groupId); addProperty("channelType", 0)
            })
            waitFor(MainActivity::class.java)
            waitUntil("the call to end on the phone") { eventViewModel.callPhoneStatus.value == CallStatusType.NOTHING.type }
        }
    }
}

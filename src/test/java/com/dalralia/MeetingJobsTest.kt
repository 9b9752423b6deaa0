package com.dalralia

import android.os.Looper
import android.view.View
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.ui.fragment.calendar.MeetingFragment
import com.android.steadywork.ui.fragment.workspace.openWorkspaceTab
import com.dalralia.manager.ConferenceController
import com.dalralia.ui.activity.MeetingActivity
import hosts.Hosts
import hosts.core.State
import hosts.meeting.Meetings
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The meeting jobs (M1-M17), run from the start against the stand-in meeting service. */
class MeetingJobsTest : AppTestSupport() {

    /** Another seed user, on a device of their own, using the meeting service as their app would. */
    class Peer(phone: String) {
        private val http = OkHttpClient()
        val token: String
        val meetingToken: String

        init {
            call(Hosts.account.url, "POST", "rest/api/verificationcode/sendsmscode", "", """{"areaCode":"65","phoneNo":"$phone"}""")
            val code = State.smsCodes["65 $phone"]
            token = call(Hosts.account.url, "POST", "rest/api/login/phonebycode", "", """{"areaCode":"65","phoneNo":"$phone","code":"$code"}""")
                .getJSONObject("data").getString("token")
            meetingToken = rest("GET", "rest/api/meetingmanage/meetingtoken").getString("data")
        }

        fun rest(method: String, path: String, body: String? = null) = call(Hosts.account.url, method, path, token, body)
        fun room(method: String, path: String, body: String? = null) = call(Hosts.meeting.url, method, path, meetingToken, body)

        private fun call(base: String, method: String, path: String, bearer: String, body: String?): JSONObject {
            val request = Request.Builder().url(base + path).header("Authorization", "Bearer $bearer").header("DeviceId", "peer-$bearer".take(20))
                .method(method, if (method == "GET") null else (body ?: "{}").toRequestBody("application/json".toMediaType()))
            return http.newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
        }
    }

    @Before
    fun freshClicks() {
        // A new process would start with no click remembered.
        ClickUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun leaveRoom() {
        ConferenceController.peekInstance()?.release()
    }

    /** Presses a view that shows no words, after the pause a user takes between taps. */
    private fun press(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val view = top!!.findViewById<View>(id)
        check(view.performClick()) { "view $id is not clickable on ${screen()}" }
        idle()
    }

    /** Signs in and opens Workspace → Meeting. */
    private fun openMeetings(phone: String = "81000001"): MeetingFragment {
        signIn(phone)
        openWorkspaceTab()
        click("Meeting")
        return waitForFragment(MeetingFragment::class.java)
    }

    @Test
    fun quickMeetingOpensTheRoom() {
        openMeetings()
        press(R.id.clQuickMeet)
        waitFor(MeetingActivity::class.java)
        val meeting = Meetings.meetings.values.single { it.type == 1 }
        waitUntil("the room's full state") { ConferenceController.instance.roomState.roomId.get() == meeting.number }
        println("SCREEN1: " + screen())
        assertEquals(1, meeting.status)
        assertEquals("5001", meeting.hostId)
        assertEquals("Meeting quick: Alice Tan", meeting.name)
    }
}

/*
 * Checks that RequestMeetingJoinModel posts the join choices to the meeting join endpoint and
 * exposes the server's room as a Success result. A MockWebServer stands in for the API. Setup
 * starts it and points UrlConfig.apiUrl at it. The test queues one JSON reply, calls joinMeeting,
 * and pumps the main looper until meetingJoinResult settles. It then inspects both the recorded
 * request and the LiveData value.
 */
package com.dalralia.viewmodel.request

import android.os.Looper
import com.android.steadywork.app.config.UrlConfig
import com.dalralia.data.model.JoinReq
import com.dalralia.data.model.MeetingCreateBean
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Joining a meeting by its number: the app's server answers with the room to enter. */
@RunWith(RobolectricTestRunner::class)
class RequestMeetingJoinModelTest {
    private val server = MockWebServer()

    @Before
    fun start() {
        server.start()
        // server.url("/") is the mock's base address, with a trailing slash; setting it here,
        // ahead of joinMeeting, sends the request to this server.
        UrlConfig.apiUrl = server.url("/").toString()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun joiningSendsTheChoicesAndGetsTheRoom() {
        // The fields under data are the ones asserted at the end; the Content-Type header marks
        // the body as JSON.
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(
            """{"code":1,"message":"","timeStamp":5,"data":{"meetingId":"m-77","number":"123456789","agoraToken":"rtc-token","imGroupId":"g-77"}}"""))
        val viewModel = RequestMeetingJoinModel()

        viewModel.joinMeeting(JoinReq(meetingId = "123456789", micEnabled = false, psw = "0000"), tenantId = 3)
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        // Joining shows the loading state first.
        while (viewModel.meetingJoinResult.value.let { it == null || it is ResultState.Loading } && System.nanoTime() < deadline) {
            // Idling the main looper delivers what the view model posted, the sleep gives the
            // network thread time, and the 10 s deadline ends the loop if nothing arrives.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // Waits up to 1 s for the recorded request; the !! fails the test if no request was sent.
        val sent = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/rest/api/meetingmanage/join?tenantId=3", sent.path)
        val body = JSONObject(sent.body.readUtf8())
        assertEquals("123456789", body.getString("meetingId"))
        assertEquals(false, body.getBoolean("micEnabled"))
        assertEquals("0000", body.getString("psw"))
        // The cast throws and fails the test if the result is anything but Success, such as an
        // error, or a Loading still left when the deadline passed.
        val room = (viewModel.meetingJoinResult.value as ResultState.Success<MeetingCreateBean>).data
        assertEquals("m-77", room.meetingId)
        assertEquals("rtc-token", room.agoraToken)
        assertEquals("g-77", room.imGroupId)
    }
}

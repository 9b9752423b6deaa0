/*
 * Tests two schedule calls of the view model against a MockWebServer whose answers carry a JSON
 * content type: creating a schedule and loading one by id. Instead of the shared await helper,
 * each test idles the main looper itself for up to 10 s while the LiveData is unset, then reads
 * the request the server got and the result's value. The creation test checks how the long
 * argument list maps into the JSON body and which tenant goes into the query.
 */
package com.android.steadywork.viewmodel.request

import android.os.Looper
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.data.model.bean.calendar.CustomRemind
import com.android.steadywork.data.model.bean.calendar.MeetingScheduleSaveResp
import com.android.steadywork.data.model.bean.calendar.ScheduleDetailResp
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The calendar's schedules on the app's server: a new one is saved in its calendar's tenant, and one is opened. */
@RunWith(RobolectricTestRunner::class)
class RequestScheduleViewModelTest {
    private val server = MockWebServer()

    @Before
    fun start() {
        server.start()
        UrlConfig.apiUrl = server.url("/").toString()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun newScheduleIsSavedWithItsTimesAndReminders() {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(
            """{"code":1,"message":"","timeStamp":5,"data":{"meetingRoomError":[]}}"""))
        // A fresh view model is made in each test, after its answer is queued.
        val viewModel = RequestScheduleViewModel()

        // Reminder 0 stands for "no reminder" and is not sent.
        viewModel.newSchedule(calendarFestivalTypeId = 11, calendarFestivalType = 0, calendarTenantId = 4,
            images = null, videos = null, files = null, calendarId = 9L, name = "Design review", members = null,
            scheduleMembers = null, notifiers = null, startTime = "2026-12-15 10:00", startTimeMark = null,
            endTime = "2026-12-15 11:00", endTimeMark = null, isAllDay = false, roomId = null, roomTenantId = null,
            place = "Room 3", content = null, remind = listOf(0, 3, 5), repeat = 0, busyType = null,
            repeatEndTime = null, isEmailNotice = null, organizer = null, organizerTenantId = null, meeting = null)
        // Ten-second limit for the polling loop below; when it passes, the loop simply ends and
        // the assertions report the failure.
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        // Saving shows the loading state first.
        while (viewModel.createScheduleReqResult.value.let { it == null || it is ResultState.Loading } && System.nanoTime() < deadline) {
            // Runs posted main-looper work so the view model's result can be set; the short sleep
            // lets the server's answer arrive between passes.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val sent = server.takeRequest(1, TimeUnit.SECONDS)!!
        // The query tenant is calendarTenantId (4); roomTenantId and organizerTenantId are null in
        // this call.
        assertEquals("/rest/api/meetingschedule/create?tenantId=4", sent.path)
        val body = JSONObject(sent.body.readUtf8())
        assertEquals("Design review", body.getString("name"))
        assertEquals("2026-12-15 10:00", body.getString("startTime"))
        assertEquals("2026-12-15 11:00", body.getString("endTime"))
        // remind is read back as a string: the list 0, 3, 5 is expected to arrive as [3,5].
        assertEquals("[3,5]", body.getString("remind"))
        assertEquals("Room 3", body.getString("place"))
        // Checked after the loop, so a wait that timed out fails here instead of hanging the test.
        assertTrue(viewModel.createScheduleReqResult.value is ResultState.Success<MeetingScheduleSaveResp>)
    }

    @Test
    fun openedScheduleShowsItsPeopleAndReminders() {
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody(
            """{"code":1,"message":"","timeStamp":5,"data":{"scheduleId":"s-1","name":"Design review",
              "startTime":"2026-12-15 10:00","endTime":"2026-12-15 11:00","remind":[3,5],
              "customRemind":[{"unit":2,"value":1}],
              "members":[{"imUserId":"im-ann","name":"Ann","userId":7,"tenantId":4}]}}"""))
        val viewModel = RequestScheduleViewModel()

        viewModel.getScheduleDetail("s-1", 4)
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        // This loop stops on the first value of any kind, whereas the creation test's loop also
        // keeps waiting while the value is Loading.
        while (viewModel.scheduleDetailResult.value == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val sent = server.takeRequest(1, TimeUnit.SECONDS)!!
        // The schedule id travels in the JSON body rather than the path, and no tenant query is
        // expected even though 4 is passed.
        assertEquals("/rest/api/meetingschedule/getschedule", sent.path)
        assertEquals("s-1", JSONObject(sent.body.readUtf8()).getString("scheduleId"))
        val schedule = (viewModel.scheduleDetailResult.value as ResultState.Success<ScheduleDetailResp>).data
        assertEquals("Design review", schedule.name)
        assertEquals(listOf("Ann"), schedule.members.map { it.name })
        assertEquals(listOf(3, 5), schedule.remind)
        // customRemind is compared by equality with a built CustomRemind, so both unit and value
        // must match.
        assertEquals(listOf(CustomRemind(unit = 2, value = 1)), schedule.customRemind)
    }
}

/*
 * Walks the phone punch flow of the view model against a MockWebServer: the permission check, the
 * punch itself, then today's record. Each step queues one answer, makes one call and awaits that
 * call's result before the next step, so every takeRequest returns the request just made.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.data.model.bean.req.ClockInByPhoneReq
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** Punching in from the phone, then seeing today's record; the API server is a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class RequestPunchViewModelTest {
    private val server = MockWebServer()
    private val viewModel = RequestPunchViewModel()

    @Before
    fun start() {
        server.start()
        UrlConfig.apiUrl = server.url("/").toString()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun phonePunchIsCheckedSentAndShowsInToday() {
        server.enqueue(ok("""{"isCanClockIn":true,"viewType":1,"type":3}"""))
        viewModel.isCanClockInByPhone("101.69", "3.14", "aa:bb", 5)
        assertTrue((await(viewModel.isCanClockInByPhoneResult) as ResultState.Success).data.isCanClockIn)
        // The bssid's colon is percent-encoded as %3A in the query, while the coordinates are sent
        // as given and the tenant is appended last.
        assertEquals("/rest/api/clockin/iscanclockinbyphone?lng=101.69&lat=3.14&bssid=aa%3Abb&tenantId=5",
            server.takeRequest(1, TimeUnit.SECONDS)!!.path)

        // A null data field in the success envelope is enough for the punch to post Success.
        server.enqueue(ok("null"))
        // The true passed here is not part of ClockInByPhoneReq, yet it is expected in the body as
        // limitStatus.
        viewModel.clockInByPhone(ClockInByPhoneReq(1, 101.69f, 3.14f, "Office", "corp", "aa:bb"), true, 5)
        assertTrue(await(viewModel.clockInResult) is ResultState.Success)
        val punch = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/rest/api/clockin/byphone?tenantId=5", punch.path)
        val body = JSONObject(punch.body.readUtf8())
        assertEquals(true, body.getBoolean("limitStatus"))
        assertEquals("Office", body.getString("address"))

        server.enqueue(ok("""{"date":"2026-12-14","startWorkTime":"09:00","isStartWorkClockIn":true,"startWorkDateTime":"2026-12-14T08:55:00","isRenewApply":true}"""))
        viewModel.getMineStatisticsTodayRecord(42L, 5)
        val today = await(viewModel.mineStatisticsTodayResult) as ResultState.Success
        assertTrue(today.data.isStartWorkClockIn)
        assertTrue(today.data.isRenewApply)
        // Expects the Success to carry true as its attached parameters, though neither argument
        // passed to getMineStatisticsTodayRecord is a Boolean.
        assertEquals(true, today.requestAttachedParameters)
    }
}

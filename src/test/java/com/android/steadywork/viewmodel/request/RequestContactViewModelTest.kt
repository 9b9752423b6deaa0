/*
 * Drives the friend-request view model against a local MockWebServer. The single listed request is
 * fed back into the accept call, and the test checks the paths and JSON bodies the view model
 * sends and the states it posts. Each answer is queued just before its call, and each result is
 * awaited before the next step, so every takeRequest returns the request of the call just made.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.config.UrlConfig
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** Friend requests: the list, then accepting one; the API server is a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class RequestContactViewModelTest {
    private val server = MockWebServer()
    private val viewModel = RequestContactViewModel()

    @Before
    fun start() {
        server.start()
        // Points the app's API base at this test's server, so every request the view model builds
        // lands here.
        UrlConfig.apiUrl = server.url("/").toString()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun friendRequestsAreListedAndOneIsAccepted() {
        server.enqueue(ok("""[{"friendRequestId":31,"userId":8,"imUserId":"im-8","nickName":"Bob","tenantId":2,
            "myTenantId":5,"message":"Hi, it's Bob","creationDate":"2026-12-14T08:00:00.000+08:00"}]"""))
        viewModel.getFriendRequest(false)
        val request = (await(viewModel.friendRequestBeanResult) as ResultState.Success).data.single()
        assertEquals("/rest/api/friend/getallinitiatefriends", server.takeRequest(1, TimeUnit.SECONDS)!!.path)
        assertEquals("Hi, it's Bob", request.message)
        assertEquals("2026-12-14T08:00:00.000+08:00", request.creationDate)

        server.enqueue(ok("""{"userId":8,"imUserId":"im-8","nickName":"Bob","tenantId":2}"""))
        // The accept arguments come from the parsed list entry, so a wrong field mapping in the
        // list would show up in the accept body; the 0 comes back as the Success's attached
        // parameters below.
        viewModel.agreeFriend(request.friendRequestId, request.imUserId, request.tenantId, request.userId, 0, false, request.myTenantId)
        val friend = (await(viewModel.agreeFriendRequestResult) as ResultState.Success)
        assertEquals("im-8", friend.data.imUserId)
        assertEquals(0, friend.requestAttachedParameters)
        val agree = server.takeRequest(1, TimeUnit.SECONDS)!!
        // The query tenant is myTenantId (5), while the body carries the requester's tenantId (2).
        assertEquals("/rest/api/friend/agreeinitiatefriends?tenantId=5", agree.path)
        val body = JSONObject(agree.body.readUtf8())
        assertEquals(31L, body.getLong("friendRequestId"))
        assertEquals(8L, body.getLong("userId"))
        assertEquals(2, body.getInt("tenantId"))
    }
}

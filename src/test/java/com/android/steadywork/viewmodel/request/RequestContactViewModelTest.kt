package com.android.steadywork.viewmodel.request

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.android.steadywork.app.config.UrlConfig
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

/** Friend requests: the list, then accepting one; the API server is a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class RequestContactViewModelTest {
    private val server = MockWebServer()
    private val viewModel = RequestContactViewModel()

    private fun ok(data: String) = MockResponse().setBody("""{"code":1,"message":"","timeStamp":0,"data":$data}""")

    @Before
    fun start() {
        server.start()
        UrlConfig.apiUrl = server.url("/").toString()
    }

    @After
    fun stop() = server.shutdown()

    private fun <T> await(data: MutableLiveData<ResultState<T>>): ResultState<T> {
        var state: ResultState<T>? = null
        data.observeForever { if (it !is ResultState.Loading) state = it }
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (state == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return state!!
    }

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
        viewModel.agreeFriend(request.friendRequestId, request.imUserId, request.tenantId, request.userId, 0, false, request.myTenantId)
        val friend = (await(viewModel.agreeFriendRequestResult) as ResultState.Success)
        assertEquals("im-8", friend.data.imUserId)
        assertEquals(0, friend.requestAttachedParameters)
        val agree = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/rest/api/friend/agreeinitiatefriends?tenantId=5", agree.path)
        val body = JSONObject(agree.body.readUtf8())
        assertEquals(31L, body.getLong("friendRequestId"))
        assertEquals(8L, body.getLong("userId"))
        assertEquals(2, body.getInt("tenantId"))
    }
}

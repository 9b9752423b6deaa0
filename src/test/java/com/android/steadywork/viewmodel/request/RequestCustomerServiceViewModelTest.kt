/*
 * Checks two customer-service paths of the view model against a MockWebServer. The first is the
 * staff list request, whose Authorization header is taken from the cached token. The second is a
 * consult lookup whose fetched group lands in SGroupManager. That test queues two answers for the
 * same group, status 0 then 2, and calls getConsult twice, so the second answer must replace the
 * cached not-started state.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CacheUtil
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** Customer service through the app's REST API; the API server is a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class RequestCustomerServiceViewModelTest {
    private val server = MockWebServer()
    private val viewModel = RequestCustomerServiceViewModel()

    @Before
    fun start() {
        server.start()
        UrlConfig.apiUrl = server.url("/").toString()
        // The token set here is what the Authorization header must carry as "Bearer token-1" in
        // the first test.
        CacheUtil.setToken("token-1", 0)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun staffSeesTheirCustomerServices() {
        server.enqueue(MockResponse().setBody(
            """{"code":1,"message":"","timeStamp":5,"data":[{"id":7,"tenantId":3,"name":"Helpdesk","imUserId":"cs-7"}]}"""))

        viewModel.getMyCustomerServices()
        val state = await(viewModel.getMyCustomerServicesResult) as ResultState.Success

        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/rest/api/customerservicesetting/staff/services", request.path)
        assertEquals("Bearer token-1", request.getHeader("Authorization"))
        assertEquals("Helpdesk", state.data!!.single().displayName())
        assertEquals(3, state.data!!.single().tenantId)
    }

    @Test
    fun resumingAConsultThatHadNotStartedKeepsTheServersNewStatus() {
        // Builds the group JSON with only the customer-service status differing between the two
        // queued answers.
        val groupJson = { status: Int ->
            """{"groupId":"cs-group","tenantId":4,"groupName":"Consult","customerService":{"id":11,"status":$status}}"""
        }
        server.enqueue(MockResponse().setBody("""{"code":1,"message":"","timeStamp":0,"data":[${groupJson(0)}]}"""))
        server.enqueue(MockResponse().setBody("""{"code":1,"message":"","timeStamp":0,"data":[${groupJson(2)}]}"""))

        viewModel.getConsult(4, listOf("cs-group"))
        // The test waits on SGroupManager's shared group cache rather than on a LiveData result.
        runUntil { SGroupManager.getGroupInfo("cs-group", 4) != null }
        assertTrue(SGroupManager.isCustomerServiceNotStarted(SGroupManager.getGroupInfo("cs-group", 4)))
        assertEquals("/rest/api/group/batch?tenantId=4", server.takeRequest(1, TimeUnit.SECONDS)!!.path)

        viewModel.getConsult(4, listOf("cs-group"))
        // Waits until the second answer, status 2, has replaced the cached group; if the
        // not-started group were kept, this loop would run its full 10 s and the assertions below
        // would fail.
        runUntil { !SGroupManager.isCustomerServiceNotStarted(SGroupManager.getGroupInfo("cs-group", 4)) }
        val group = SGroupManager.getGroupInfo("cs-group", 4)!!
        assertFalse(SGroupManager.isCustomerServiceNotStarted(group))
        assertEquals(2, group.customerService.status)
    }
}

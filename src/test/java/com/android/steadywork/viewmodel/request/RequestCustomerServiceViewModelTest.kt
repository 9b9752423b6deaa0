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
    fun answersAreJudgedByTheirCode() {
        server.enqueue(MockResponse().setBody("""{"code":0,"message":"no permission","timeStamp":0,"data":null}"""))
        viewModel.closeConsult("g-1")
        val refused = await(viewModel.closeConsultResult) as ResultState.Error
        assertEquals("no permission", refused.error.errorMsg)
        assertEquals("g-1", refused.requestAttachedParameters)
        assertTrue(server.takeRequest(1, TimeUnit.SECONDS)!!.body.readUtf8().contains("g-1"))

        server.enqueue(MockResponse().setResponseCode(500))
        viewModel.endConsult(9)
        assertTrue(await(viewModel.endConsultResult) is ResultState.Error)

        // The server's other success codes (here 84) count as success too.
        server.enqueue(MockResponse().setBody("""{"code":84,"message":"","timeStamp":0,"data":true}"""))
        viewModel.rateConsult(9, 4.5)
        assertEquals(true, (await(viewModel.rateConsultResult) as ResultState.Success).data)
    }

    @Test
    fun resumingAConsultThatHadNotStartedKeepsTheServersNewStatus() {
        val groupJson = { status: Int ->
            """{"groupId":"cs-group","tenantId":4,"groupName":"Consult","customerService":{"id":11,"status":$status}}"""
        }
        server.enqueue(MockResponse().setBody("""{"code":1,"message":"","timeStamp":0,"data":[${groupJson(0)}]}"""))
        server.enqueue(MockResponse().setBody("""{"code":1,"message":"","timeStamp":0,"data":[${groupJson(2)}]}"""))

        viewModel.getConsult(4, listOf("cs-group"))
        runUntil { SGroupManager.getGroupInfo("cs-group", 4) != null }
        assertTrue(SGroupManager.isCustomerServiceNotStarted(SGroupManager.getGroupInfo("cs-group", 4)))
        assertEquals("/rest/api/group/batch?tenantId=4", server.takeRequest(1, TimeUnit.SECONDS)!!.path)

        viewModel.getConsult(4, listOf("cs-group"))
        runUntil { !SGroupManager.isCustomerServiceNotStarted(SGroupManager.getGroupInfo("cs-group", 4)) }
        val group = SGroupManager.getGroupInfo("cs-group", 4)!!
        assertFalse(SGroupManager.isCustomerServiceNotStarted(group))
        assertEquals(2, group.customerService.status)
    }
}

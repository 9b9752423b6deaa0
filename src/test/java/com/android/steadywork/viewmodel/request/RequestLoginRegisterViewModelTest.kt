/*
 * Signs in by phone code and then refreshes the user's enterprises against a MockWebServer whose
 * dispatcher answers by path prefix, so the order and number of requests don't affect the answers.
 * The login result is read from its LiveData, and the refresh is read through its completion
 * callback. The test then checks the shared state the refresh fills: CacheUtil's enterprise list,
 * current enterprise and user list, appViewModel's current tenant, and the tenant-to-IM-user map.
 */
package com.android.steadywork.viewmodel.request

import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.resp.LoginResp
import com.im.imsdk.mapping.TenantImUserIdMapping
import me.hgj.jetpackmvvm.state.ResultState
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** Signing in with a phone code, then loading the user's enterprises; the API server is a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class RequestLoginRegisterViewModelTest {
    private val server = MockWebServer()
    private val viewModel = RequestLoginRegisterViewModel()

    @Before
    fun start() {
        // The dispatcher is set before start(); any path not matched below gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.startsWith("/rest/api/login/phonebycode") ->
                    ok("""{"token":"tk-1","expiration":3600,"tenantId":0,"userBaseInfo":null}""")
                request.path!!.startsWith("/rest/api/enterprise") ->
                    ok("""[{"tenantId":3,"name":"North"},{"tenantId":0,"name":"Personal"},{"tenantId":7,"name":"South"}]""")
                request.path!!.startsWith("/rest/api/user/allme") ->
                    ok("""[{"tenantId":3,"imUserId":"im-3"},{"tenantId":7,"imUserId":"im-7"}]""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        UrlConfig.apiUrl = server.url("/").toString()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun phoneCodeLoginGivesATokenAndTheEnterprisesAreCached() {
        var login: ResultState<LoginResp>? = null
        viewModel.loginByPhoneCodeResult.observeForever { login = it }
        viewModel.loginByPhoneCodeReq("+60", "123456789", "4321")
        runUntil { login != null }

        assertEquals("tk-1", (login as ResultState.Success).data.token)
        // The login is the first request made, so this takeRequest returns it and its body holds
        // the three phone-code fields.
        val body = JSONObject(server.takeRequest(1, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals("+60", body.getString("areaCode"))
        assertEquals("123456789", body.getString("phoneNo"))
        assertEquals("4321", body.getString("code"))

        var complete: Boolean? = null
        viewModel.refreshEnterpriseInfo { complete = it }
        runUntil { complete != null }

        assertEquals(true, complete)
        // The server lists tenants as 3, 0, 7 but the cache is expected as 7, 3, 0, so the refresh
        // reorders them; tenant 7 is also expected as the current enterprise and the app's current
        // tenant.
        assertEquals(listOf(7, 3, 0), CacheUtil.enterpriseList.map { it.tenantId })
        assertEquals(7, CacheUtil.currentEnterprise?.tenantId)
        assertEquals(7, appViewModel.currentTenantId.value)
        // Tenant 3's IM id comes from the user/allme answer, whose two entries also give the user
        // list's expected size of 2.
        assertEquals("im-3", TenantImUserIdMapping.tenantIdImUserIdMap[3])
        assertEquals(2, CacheUtil.myUserInfoList?.size)
    }
}

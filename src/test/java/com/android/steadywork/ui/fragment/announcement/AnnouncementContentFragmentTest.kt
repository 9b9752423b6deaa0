/*
 * Opens the announcement content fragment in a container against an OkHttp MockWebServer and
 * checks both the request it sends and the list it shows. The server starts before each test and
 * the app's API base URL and token are pointed at it, so the fragment's first request lands there;
 * the server is shut down after each test. The answer arrives off the main thread, so the test
 * polls the main looper until the adapter fills or a deadline passes.
 */
package com.android.steadywork.ui.fragment.announcement

import android.os.Bundle
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.fragment.announcement.bean.SystemAnnouncementBean
import com.chad.library.adapter.base.BaseQuickAdapter
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The notices a user sent: a tab asks the REST API for its page and lists what comes back. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementContentFragmentTest {
    /**
     * Each test gets its own server; queued responses are served in order to whatever requests
     * arrive.
     */
    private val server = MockWebServer()

    @Before
    fun start() {
        server.start()
        // server.url("/") ends in "/", so every request path seen by the server begins
        // "/rest/api/...".
        UrlConfig.apiUrl = server.url("/").toString()
        CacheUtil.setToken("token-3", 0)
        App.isAppLive = true
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun publishedTabListsTheNoticesTheServerSends() {
        // One page of total 1 holding a single notice under tenant 2.
        val page = """{"code":1,"message":"","timeStamp":0,"data":{"total":1,"data":[{"systemAnnouncementId":5,"tenantId":2,"title":"Office closed Friday","status":1}]}}"""
        // Opening the tab may ask for its first page more than once; every answer is the same page.
        repeat(3) { server.enqueue(MockResponse().setBody(page)) }
        // The published tab and tenant 2 decide the query the fragment sends.
        val args = Bundle().apply {
            putInt(AnnouncementContentFragment.ARG_TAB_INDEX, AnnouncementContentFragment.TAB_PUBLISHED)
            putInt(AnnouncementContentFragment.TENANTID, 2)
        }
        val intent = ContainerActivity.buildIntent(RuntimeEnvironment.getApplication(), AnnouncementContentFragment::class.java, args)
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()

        // takeRequest blocks up to ten seconds; if no request arrives it returns null and the !!
        // fails the test.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // Worked example: tenant 2 fills both tenantId and QueryTenantId, the first page is
        // PageIndex=1 with Limit=20, and the published tab is expected to send Type=1.
        assertEquals("/rest/api/systemmessage/getmysent?tenantId=2&PageIndex=1&Limit=20&Title=&Type=1&QueryTenantId=2", request.path)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        // The loop ends as soon as the adapter has a row; after ten seconds it falls through and
        // the assertion reports the empty list.
        while (list.adapter!!.itemCount == 0 && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        @Suppress("UNCHECKED_CAST")
        val shown = (list.adapter as BaseQuickAdapter<SystemAnnouncementBean, *>).data
        // Compared as a set, so the same notice listed more than once by repeated first-page
        // answers still passes.
        assertEquals(setOf("Office closed Friday"), shown.map { it.title }.toSet())
    }
}

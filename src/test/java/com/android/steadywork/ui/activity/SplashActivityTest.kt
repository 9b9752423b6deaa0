package com.android.steadywork.ui.activity

import android.content.Intent
import android.os.Looper
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.ApiResponse
import com.android.steadywork.data.model.bean.ConfigResponse
import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The app starts from its own Application and launcher activity; the config server is a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val server = MockWebServer()

    @Before
    fun start() {
        server.start()
        System.setProperty("steadywork.configUrl", server.url("/").toString())
    }

    @After
    fun stop() {
        System.clearProperty("steadywork.configUrl")
        server.shutdown()
    }

    @Test
    fun firstStartFetchesTheConfigAndOpensMaintenance() {
        val maintenance = ConfigResponse.MaintenanceBean(true, "2026-12-15 08:00")
        val config = ConfigResponse(maintenance = maintenance, internalShareDomains = null, internalMeetingDomains = null)
        server.enqueue(MockResponse().setBody(Gson().toJson(ApiResponse(1, "", config, 0L))))
        CacheUtil.privacyAgreementStatus = true
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        var request: RecordedRequest? = null
        var next: Intent? = null
        while (next == null && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            request = request ?: server.takeRequest(10, TimeUnit.MILLISECONDS)
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals("/api/config?AppVersion=1.0.7&ConfigType=1", request?.path)
        assertEquals(MaintainActivity::class.java.name, next?.component?.className)
    }
}

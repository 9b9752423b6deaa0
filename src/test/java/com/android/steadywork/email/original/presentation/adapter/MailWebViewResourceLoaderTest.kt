package com.android.steadywork.email.original.presentation.adapter

import android.app.Application
import android.net.Uri
import android.webkit.WebResourceRequest
import com.android.steadywork.email.api.EmailContactOrganization
import com.android.steadywork.email.api.EmailRemoteFileAccess
import com.android.steadywork.email.original.data.file.FileComponent
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A mail body's picture from the company mail's download host, as the mail detail's WebView asks for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MailWebViewResourceLoaderTest {
    private val server = MockWebServer()

    @After
    fun stop() {
        FileComponent.initialize(null)
        server.shutdown()
    }

    @Test
    fun aPictureTooLargeOrWithoutAReasonPhraseLoadsWithoutACrash() {
        val downloadUrl = server.url("/api/file/emaildownload").toString()
        FileComponent.initialize(access(downloadUrl))
        // A declared length over the limit gives an empty body.
        server.enqueue(MockResponse().setBody("x").setHeader("Content-Length", 20L * 1024 * 1024))
        assertEquals(-1, MailWebViewResourceLoader.intercept(request("$downloadUrl?fileId=1"))!!.data.read())
        // A status line without a reason phrase (as HTTP/2 answers) still gives the picture.
        server.enqueue(MockResponse().setStatus("HTTP/1.1 200 ").setBody("png"))
        assertEquals("png", MailWebViewResourceLoader.intercept(request("$downloadUrl?fileId=2"))!!.data.readBytes().decodeToString())
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun access(downloadUrl: String) = object : EmailRemoteFileAccess {
        override val baseUrl = server.url("/").toString()
        override val downloadUrl = downloadUrl
        override val businessBaseUrl = baseUrl
        override val tenantId = 1001
        override val tenantEmailId = 1L
        override val emailAddress = "alice@steady.example"
        override val userId = 1L
        override fun requestHeaders() = emptyMap<String, String>()
        override fun resolveContactPicture(picturePath: String?): String? = null
        override suspend fun loadContactOrganizations(orgIds: List<Long>) = emptyList<EmailContactOrganization>()
    }
}

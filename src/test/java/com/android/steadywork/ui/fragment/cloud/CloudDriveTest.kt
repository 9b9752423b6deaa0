package com.android.steadywork.ui.fragment.cloud

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.webkit.WebChromeClient
import android.view.MotionEvent
import android.webkit.CookieManager
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.manger.CloudDownloadManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.network
import com.android.steadywork.ui.activity.h5.WebCloudActivity
import com.android.steadywork.ui.fragment.workspace.openWorkspaceApp
import com.android.steadywork.ui.fragment.workspace.openWorkspaceTab
import com.google.gson.Gson
import hosts.upload.UploadRoutes
import hosts.workplace.WebApps
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cloud drive from the start, on the stand-in hosts. */
class CloudDriveTest : AppTestSupport() {

    /** H1: Workspace → Cloud opens the drive's full page on its recent files, signed in by the token cookie. */
    @Test
    fun h1TheDriveOpensSignedInFromTheWorkspace() {
        signIn()
        openWorkspaceTab()
        openWorkspaceApp(string(R.string.cloud))
        val page = waitForFragment(WebCloudActivity::class.java)
        waitUntil("the drive page") { page.mWebView?.let { shadowOf(it).lastLoadedUrl }?.contains("recent-view") == true }
        val url = shadowOf(page.mWebView!!).lastLoadedUrl
        assertTrue(url, url.startsWith(UrlConfig.getCloudH5Url().substringBefore("#")))
        assertTrue(CookieManager.getInstance().getCookie(url).contains("steady_work_token=${CacheUtil.getToken()}"))
    }

    /**
     * H3: a file of the enterprise's drive is downloaded from the drive's page (its Download button hands the file to the
     * app's bridge; Robolectric runs no page script, so the test does that part); the phone keeps it, and the download
     * manager, opened by its floating button, lists it.
     */
    @Test
    fun h3ADriveFileDownloadsAndIsListedInTheDownloads() {
        val bytes = "Quarterly figures".toByteArray()
        val file = UploadRoutes.store("figures.txt", bytes, "h3")
        val url = UploadRoutes.url(file["fileUrl"] as String)
        WebApps.drive += WebApps.DriveFile(1, 1001, "figures.txt", url, bytes.size.toLong())
        network(internet = true)
        signIn()
        openWorkspaceTab()
        openWorkspaceApp(string(R.string.cloud))
        val page = waitForFragment(WebCloudActivity::class.java)
        page.h5DownloadFile(Gson().toJson(mapOf("fileName" to "figures.txt", "filePath" to url, "fileSize" to bytes.size, "sn" to "")))
        waitUntil("the file kept on the phone") { CloudDownloadManager.getList().any { it.fileUrl == url && it.status == 3 } }
        assertArrayEquals(bytes, File(CloudDownloadManager.getList().single { it.fileUrl == url }.filePath).readBytes())
        val floating = page.requireView().findViewById<android.view.View>(R.id.cl_download_floating)
        val now = SystemClock.uptimeMillis()
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        floating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5f, 5f, 0))
        waitForFragment(CloudDownloadManagerFragment::class.java)
        click(RuntimeEnvironment.getApplication().getString(R.string.cloud_download_finish_title, 1))
        waitForText("figures.txt")
    }

    /**
     * H2: the drive page's file input asks the app for files (Robolectric runs no page script, so the test stands for the
     * input); the phone's picker opens, a second input meanwhile is answered with nothing, and the file the user picks is
     * handed back to the page, which uploads it.
     */
    @Test
    fun h2APickedFileIsHandedToTheDrivePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        signIn()
        openWorkspaceTab()
        openWorkspaceApp(string(R.string.cloud))
        val page = waitForFragment(WebCloudActivity::class.java)
        waitUntil("the drive page") { page.mWebView?.let { shadowOf(it).lastLoadedUrl }?.contains("recent-view") == true }
        val input = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf("*/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
        }
        val chrome = shadowOf(page.mWebView!!).webChromeClient
        var picked: Array<Uri>? = null
        chrome.onShowFileChooser(page.mWebView, { picked = it }, input)
        idle()
        val picker = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.action)
        var second: Array<Uri>? = arrayOf()
        chrome.onShowFileChooser(page.mWebView, { second = it }, input)
        assertNull(second)
        val file = Uri.fromFile(File(RuntimeEnvironment.getApplication().cacheDir, "minutes.txt").apply { writeText("Minutes") })
        shadowOf(page.requireActivity()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        idle()
        assertArrayEquals(arrayOf(file), picked)
    }
}

package com.android.steadywork.ui.fragment.cloud

import android.webkit.CookieManager
import com.android.steadywork.AppTestSupport
import com.android.steadywork.R
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.ui.activity.h5.WebCloudActivity
import com.android.steadywork.ui.fragment.workspace.openWorkspaceApp
import com.android.steadywork.ui.fragment.workspace.openWorkspaceTab
import org.junit.Assert.assertTrue
import org.junit.Test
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
}

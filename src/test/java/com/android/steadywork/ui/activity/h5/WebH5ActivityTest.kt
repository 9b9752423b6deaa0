/*
 * Checks that opening a web business page goes through a container activity, which holds the page
 * as a fragment, loads the configured base URL joined to the page route by "/#/", and sets the
 * cached token as a cookie. Each test sets the app-live flag, the base URL and the token before
 * anything is launched, because the URL and cookies asserted later come from them. The launcher's
 * started intent is captured rather than run, then used to build the container by hand.
 */
package com.android.steadywork.ui.activity.h5

import android.app.Activity
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.ui.activity.CloudFullScreenContainerActivity
import com.android.steadywork.ui.activity.ContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A web (H5) business app: the approval page opens signed in and the page sets its own title; a mail shared in chat opens on the mail site. */
@RunWith(RobolectricTestRunner::class)
class WebH5ActivityTest {

    @Test
    fun approvalPageOpensSignedInAndTakesItsTitleFromThePage() {
        App.isAppLive = true
        UrlConfig.setH5Url("http://localhost/flow")
        CacheUtil.setToken("token-2", 0)
        // A bare Activity serves only as the launcher: openActivity starts the page through it,
        // and Robolectric records that intent instead of starting it.
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebH5Activity.openActivity(launcher, ApplicationType.FlowInstance, 3, "ExamineDetail?id=7")
        // nextStartedActivity hands back the intent openActivity sent; it must target the
        // full-screen container, and the same intent then builds that container.
        val intent = shadowOf(launcher).nextStartedActivity
        assertEquals(CloudFullScreenContainerActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(CloudFullScreenContainerActivity::class.java, intent).setup().get()
        // Idling the main looper runs the container's pending fragment work, so the page fragment
        // exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the container holds no WebH5Activity fragment or more than one.
        val page = activity.supportFragmentManager.fragments.filterIsInstance<WebH5Activity>().single()
        val webView = page.mDatabind.webView
        assertEquals("http://localhost/flow/#/ExamineDetail?id=7", shadowOf(webView).lastLoadedUrl)
        // Cookies are read for the host's root; the token cookie must hold the cached token, and
        // FlowInstance must show as applicationType=5.
        val cookies = CookieManager.getInstance().getCookie("http://localhost")
        assertTrue(cookies.contains("steady_work_token=token-2"))
        assertTrue(cookies.contains("applicationType=5"))

        page.setTitle("Leave request")
        // The new title reaches the container's title view only after the looper runs again.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Leave request", activity.findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun aMailSharedInChatOpensOnTheMailSiteSignedIn() {
        App.isAppLive = true
        UrlConfig.setEmailH5Url("http://localhost/email")
        CacheUtil.setToken("token-3", 0)
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebEmailActivity.openActivity(launcher, 3, "emailDetails?id=5", false)
        // Unlike the approval page, the mail page opens in the plain ContainerActivity.
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<WebEmailActivity>().single()
        // The web view is the first child of webViewContainer, not a bound field of the layout.
        val webView = page.mDatabind.webViewContainer.getChildAt(0) as WebView
        assertEquals("http://localhost/email/#/emailDetails?id=5", shadowOf(webView).lastLoadedUrl)
        // Here the cookie is read for the mail site's own path.
        assertTrue(CookieManager.getInstance().getCookie("http://localhost/email/").contains("steady_work_token=token-3"))
    }
}

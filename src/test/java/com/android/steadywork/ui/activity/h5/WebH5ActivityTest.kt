package com.android.steadywork.ui.activity.h5

import android.app.Activity
import android.os.Looper
import android.webkit.CookieManager
import android.widget.TextView
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.ui.activity.CloudFullScreenContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A web (H5) business app: the approval page opens signed in and the page sets its own title. */
@RunWith(RobolectricTestRunner::class)
class WebH5ActivityTest {

    @Test
    fun approvalPageOpensSignedInAndTakesItsTitleFromThePage() {
        App.isAppLive = true
        UrlConfig.setH5Url("http://localhost/flow")
        CacheUtil.setToken("token-2", 0)
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebH5Activity.openActivity(launcher, ApplicationType.FlowInstance, 3, "ExamineDetail?id=7")
        val intent = shadowOf(launcher).nextStartedActivity
        assertEquals(CloudFullScreenContainerActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(CloudFullScreenContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<WebH5Activity>().single()
        val webView = page.mDatabind.webView
        assertEquals("http://localhost/flow/#/ExamineDetail?id=7", shadowOf(webView).lastLoadedUrl)
        val cookies = CookieManager.getInstance().getCookie("http://localhost")
        assertTrue(cookies.contains("steady_work_token=token-2"))
        assertTrue(cookies.contains("applicationType=5"))

        page.setTitle("Leave request")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Leave request", activity.findViewById<TextView>(R.id.title).text.toString())
    }
}

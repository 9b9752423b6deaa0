/*
 * Builds a ContainerActivity that hosts CloudFragment with type 2, after setting the app's live
 * flag, cloud URL and token. It then checks the page URL and token cookie the fragment set, and
 * the javascript: strings that callJs makes from BaseResponse objects.
 */
package com.android.steadywork.ui.fragment.cloud

import android.os.Bundle
import android.os.Looper
import android.webkit.CookieManager
import org.robolectric.RuntimeEnvironment
import com.android.steadywork.app.App
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.ui.activity.ContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cloud drive tab: its H5 page opens signed in, and the page's callbacks get their answers. */
@RunWith(RobolectricTestRunner::class)
class CloudFragmentTest {

    @Test
    fun cloudTabOpensTheDrivePageSignedInAndAnswersItsCallbacks() {
        // These globals are set before the activity is built, so the page it loads reflects them.
        App.isAppLive = true
        UrlConfig.setCloudH5Url("http://localhost/cloud")
        CacheUtil.setToken("token-1", 0)
        val intent = ContainerActivity.buildIntent(
            RuntimeEnvironment.getApplication(), CloudFragment::class.java, Bundle().apply { putInt("type", 2) })
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CloudFragment>().single()
        val webView = fragment.mWebView!!
        assertEquals("http://localhost/cloud/#/recent-view", shadowOf(webView).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie("http://localhost").contains("steady_work_token=token-1"))

        fragment.callJs("onFiles", CloudFragment.BaseResponse.onFailed(-1, "no file"))
        shadowOf(Looper.getMainLooper()).idle()
        // onFailed gives only code and message; the JSON sits inside single quotes as the call's
        // one argument.
        assertEquals("javascript:onFiles('{\"code\":-1,\"message\":\"no file\"}')", shadowOf(webView).lastEvaluatedJavascript)
        // A quote in a mail keeps its escape inside the quoted script string.
        fragment.callJs("onMail", CloudFragment.BaseResponse.onSuccess("say \"hi\""))
        shadowOf(Looper.getMainLooper()).idle()
        // Gson writes the quote as \", then the script string doubles that backslash, giving \\"
        // in the script.
        assertEquals("""javascript:onMail('{"data":"say \\"hi\\"","code":200,"message":""}')""", shadowOf(webView).lastEvaluatedJavascript)
    }
}

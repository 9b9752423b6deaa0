/*
 * Hosts a web business page full screen. Each companion opener fills a bundle with its own options
 * and hands it to open, which adds the application type, tenant id and path, then starts
 * CloudFullScreenContainerActivity with this fragment's class name. initView reads those arguments
 * back into fields, sets up the title bar and the layout's WebView, writes the session cookies for
 * the base URL's origin, and loads baseUrl followed by the path. The page drives the screen
 * through methods exposed under the "android" bridge. Every bridge method posts its work to the
 * main thread and does nothing once the view is gone.
 */
package com.android.steadywork.ui.activity.h5

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.databinding.ActivityWebH5Binding
import com.android.steadywork.ui.activity.CloudFullScreenContainerActivity
import com.android.steadywork.viewmodel.request.RequestFlowInstanceViewModel
import com.im.imsdk.gson.GsonUtil
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * H5 业务应用（审批、考勤、工资条、群公告……）
 * A fragment shown full screen: it loads baseUrl + path with the session in cookies, and the
 * page talks back through the "android" bridge.
 */
class WebH5Activity : BaseFragment<BaseViewModel, ActivityWebH5Binding>() {

    companion object {

        /**
         * Same as the fuller overload with isTemplate false.
         */
        fun openActivity(context: Context, type: ApplicationType, tenantId: Int, routerName: String) {
            openActivity(context, type, tenantId, routerName, false)
        }

        /**
         * Only isTemplate and form reach the bundle; with no baseUrl key, initView falls back to
         * UrlConfig.getH5Url().
         */
        fun openActivity(
            context: Context,
            type: ApplicationType,
            tenantId: Int,
            routerName: String,
            isTemplate: Boolean,
            form: Boolean = false,
            navActionId: Int = -1,
            controller: NavController? = null
        ) {
            open(context, type, tenantId, routerName, Bundle().apply {
                putBoolean("isTemplate", isTemplate)
                putBoolean("form", form)
            })
        }

        /**
         * Delegates with form set to false.
         */
        fun openActivity(
            context: Context,
            type: ApplicationType,
            tenantId: Int,
            routerName: String,
            isTemplate: Boolean,
            navActionId: Int,
            controller: NavController?
        ) {
            openActivity(context, type, tenantId, routerName, isTemplate, false, navActionId, controller)
        }

        fun openActivity(
            context: Context,
            type: ApplicationType,
            tenantId: Int,
            routerName: String,
            baseUrl: String,
            isTemplate: Boolean,
            form: Boolean,
            navActionId: Int,
            controller: NavController?
        ) {
            // The baseUrl given here replaces the default in initView and also decides the cookie
            // origin in setCookies.
            open(context, type, tenantId, routerName, Bundle().apply {
                putString("baseUrl", baseUrl)
                putBoolean("isTemplate", isTemplate)
                putBoolean("form", form)
            })
        }

        fun openActivity(
            context: Context,
            type: ApplicationType,
            tenantId: Int,
            routerName: String,
            baseUrl: String,
            isTemplate: Boolean,
            navActionId: Int,
            controller: NavController?
        ) {
            openActivity(context, type, tenantId, routerName, baseUrl, isTemplate, false, navActionId, controller)
        }

        /**
         * Opened from a chat message: msgId names the message the page belongs to.
         */
        fun openActivity(
            context: Context,
            type: ApplicationType,
            tenantId: Int,
            routerName: String,
            msgId: Long,
            isTemplate: Boolean,
            form: Boolean
        ) {
            // The message id travels in the arguments under "msgId", beside the template and form
            // flags.
            open(context, type, tenantId, routerName, Bundle().apply {
                putLong("msgId", msgId)
                putBoolean("isTemplate", isTemplate)
                putBoolean("form", form)
            })
        }

        /**
         * pageUrl defaults to the same base URL initView would use anyway, so only a different
         * value changes which site loads.
         */
        fun openActivity(
            context: Context,
            type: ApplicationType,
            applicationTenantId: Int,
            curPageName: String,
            pageUrl: String = UrlConfig.getH5Url()
        ) {
            open(context, type, applicationTenantId, curPageName, Bundle().apply {
                putString("baseUrl", pageUrl)
            })
        }

        /**
         * A page with the app's own title bar; without needAddToken the session is not handed to
         * the page.
         */
        fun openActivity(
            context: Context,
            type: ApplicationType,
            titleRes: Int,
            path: String,
            baseurl: String,
            needAddToken: Boolean,
            isShowTitleBar: Boolean
        ) {
            // Tenant id 0 is passed. With needAddToken false, setCookies sets neither the token
            // nor myUserInfo and never calls getMyUserInfo; titleRes 0 leaves the layout's title
            // text.
            open(context, type, 0, path, Bundle().apply {
                putInt("titleRes", titleRes)
                putString("baseUrl", baseurl)
                putBoolean("needAddToken", needAddToken)
                putBoolean("isShowTitleBar", isShowTitleBar)
            })
        }

        fun openWebH5FullScreen(
            context: Context,
            type: ApplicationType,
            tenantId: Int,
            path: String,
            customAdapterTextSize: Boolean
        ) {
            open(context, type, tenantId, path, Bundle().apply {
                putBoolean("customAdapterTextSize", customAdapterTextSize)
            })
        }

        /**
         * Shared by all openers. These keys are written after the caller's entries, so they
         * replace any same-named keys in the bundle.
         */
        private fun open(context: Context, type: ApplicationType, tenantId: Int, path: String, bundle: Bundle) {
            bundle.putInt("applicationType", type.type)
            bundle.putInt("myTenantId", tenantId)
            bundle.putString("path", path)
            bundle.putBoolean("isShowLeftIcon", true)
            val intent = Intent(context, CloudFullScreenContainerActivity::class.java)
            // The container receives the fragment class by canonical name, and the arguments under
            // "bundle".
            intent.putExtra("fragment", WebH5Activity::class.java.canonicalName)
            intent.putExtra("bundle", bundle)
            // A context that is not an Activity, such as the application, has no task to start
            // into, so Android requires FLAG_ACTIVITY_NEW_TASK there.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    val requestFlowInstanceViewModel by viewModels<RequestFlowInstanceViewModel>()

    private var myTenantId = 0
    private var applicationType = ApplicationType.Unknow.type
    private var mPath = ""
    private var baseUrl = ""
    /**
     * True unless an opener passes false; only the title-bar opener sets this key.
     */
    private var needAddToken = true

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // These defaults apply when a key is missing; with no arguments at all, the field
            // initialisers above stay.
            myTenantId = it.getInt("myTenantId", 0)
            applicationType = it.getInt("applicationType", ApplicationType.Unknow.type)
            mPath = it.getString("path") ?: ""
            // Falls back to the default base URL when no baseUrl was put in the bundle, as with
            // the msgId and template openers.
            baseUrl = it.getString("baseUrl") ?: UrlConfig.getH5Url()
            needAddToken = it.getBoolean("needAddToken", true)
            // The title bar stays hidden unless the opener asked for it.
            mDatabind.titleLayout.visibility =
                if (it.getBoolean("isShowTitleBar", false)) View.VISIBLE else View.GONE
            val titleRes = it.getInt("titleRes", 0)
            // 0 means no resource, which leaves the layout's title text.
            if (titleRes != 0) mDatabind.title.setText(titleRes)
        }
        mDatabind.leftIcon.setOnClickListener { goBack() }
        mDatabind.imgClose.setOnClickListener { closePager() }
        mDatabind.leftIcon.withWord(mDatabind.root.findViewById(R.id.left_word))
        mDatabind.imgClose.withWord(mDatabind.root.findViewById(R.id.closeWord))
        mDatabind.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // Fixes text zoom at 100 percent so the system font size does not scale the page.
            settings.textZoom = 100
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Hides the loading view after each finished load, but not once the fragment
                    // is detached.
                    if (view != null && isAdded) mDatabind.loadingView.visibility = View.GONE
                }
            }
            addJavascriptInterface(this@WebH5Activity, "android")
        }
        // The cookies must be set before loadUrl so the first request carries them.
        setCookies()
        mDatabind.webView.loadUrl(baseUrl + mPath)
    }

    /**
     * The page reads the session and the user from cookies on its own domain.
     */
    private fun setCookies() {
        val domain = Uri.parse(baseUrl).let { "${it.scheme}://${it.host}" }
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // Third-party cookies are also allowed for this WebView, so frames from other origins
            // keep their own cookies.
            setAcceptThirdPartyCookies(mDatabind.webView, true)
            setCookie(domain, "isFromApp=1")
            setCookie(domain, "DeviceId=${App.myDeviceId}")
            // The page learns the device id, server language and application type from these
            // cookies.
            setCookie(domain, "languageCode=${CacheUtil.getServerLanguage(requireContext())}")
            setCookie(domain, "applicationType=$applicationType")
            if (needAddToken) {
                setCookie(domain, "steady_work_token=${CacheUtil.getToken()}")
                // myUserInfo holds the user info for myTenantId as JSON; when none is found, that
                // cookie is not set.
                appViewModel.getMyUserInfo(myTenantId)?.let { userInfo ->
                    setCookie(domain, "myUserInfo=${GsonUtil.toJsonString(userInfo)}")
                }
            }
            flush()
        }
    }

    override fun onDestroyView() {
        // Detaches the bridge before destroying the layout's WebView.
        mDatabind.webView.removeJavascriptInterface("android")
        mDatabind.webView.destroy()
        super.onDestroyView()
    }

    /**
     * 返回：网页能后退则后退，否则关闭
     */
    @JavascriptInterface
    fun goBack() {
        // The view check drops bridge calls that land after onDestroyView, when mDatabind is no
        // longer usable.
        mainHandler?.post {
            if (view == null) return@post
            if (mDatabind.webView.canGoBack()) mDatabind.webView.goBack() else closePager()
        }
    }

    @JavascriptInterface
    fun closeWebView() {
        // Closes the whole page at once, skipping any web history.
        mainHandler?.post { if (view != null) closePager() }
    }

    @JavascriptInterface
    fun setTitle(title: String) {
        // The one-argument form leaves the subtitle as it is.
        mainHandler?.post { if (view != null) mDatabind.title.text = title }
    }

    @JavascriptInterface
    fun setTitle(title: String, subTitle: String) {
        mainHandler?.post {
            if (view == null) return@post
            mDatabind.title.text = title
            mDatabind.subTitle.text = subTitle
            // An empty subtitle hides its line, so the title-only look returns.
            mDatabind.subTitle.visibility = if (subTitle.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * 导出审批单 PDF
     */
    @JavascriptInterface
    fun exportPdf(instanceId: String) {
        // Shows the loading state, then runs the export in the view's lifecycle scope, so the
        // export is cancelled if the view is destroyed. The two-argument exportPdf call is a
        // different function from this bridge method, and its result goes to showExportResult.
        mainHandler?.post {
            if (view == null) return@post
            showLoading("")
            viewLifecycleOwner.lifecycleScope.launch {
                showExportResult(exportPdf(instanceId, myTenantId))
            }
        }
    }
}

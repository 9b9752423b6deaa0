package com.android.steadywork.ui.fragment.cloud

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.cloud.CloudInputFileBean
import com.android.steadywork.databinding.FragmentCloudBinding
import com.android.steadywork.viewmodel.state.CloudViewModel
import com.im.imsdk.gson.GsonUtil

/**
 * 云盘 Tab：在首页里承载云盘 H5，页面通过 "android" 桥回调原生
 */
class CloudFragment : BaseFragment<CloudViewModel, FragmentCloudBinding>() {

    companion object {
        /**
         * Attachments picked for the mail being written, shared with CloudInputFileFragment.
         */
        @JvmStatic
        val fileList = mutableListOf<CloudInputFileBean>()

        fun newFragment(type: Int): CloudFragment {
            val fragment = CloudFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }

    /**
     * The answer handed to a page callback, serialised to JSON.
     */
    data class BaseResponse(
        val data: Any? = null,
        val code: Int = 200,
        val message: String = ""
    ) {
        companion object {
            fun onSuccess(data: Any?) = BaseResponse(data)
            fun onFailed(code: Int, message: String) = BaseResponse(null, code, message)
        }
    }

    data class CookieConfig(
        val configUrl: String,
        val baseApi: String,
        val serverPath: String
    )

    var mWebView: WebView? = null

    override fun shouldApplyThemeContentBgToRoot() = false

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.leftIcon.setOnClickListener { goBack() }
        webLoadUrl()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    internal fun webLoadUrl() {
        val baseUrl = UrlConfig.getCloudH5Url()
        mWebView = WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.textZoom = 100
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (this@CloudFragment.view != null) mDatabind.loadingView.visibility = View.GONE
                }
            }
            addJavascriptInterface(this@CloudFragment, "android")
        }
        mDatabind.webViewContainer.addView(mWebView, 0)
        val uri = Uri.parse(baseUrl)
        val domain = "${uri.scheme}://${uri.host}"
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(mWebView, true)
            val config = CacheUtil.getBaseUrl().removeSuffix("/")
            setCookie(domain, "config=${GsonUtil.toJsonString(CookieConfig(config, UrlConfig.apiUrl, UrlConfig.webSiteUrl))}")
            setCookie(domain, "steady_work_token=${CacheUtil.getToken()}")
            setCookie(domain, "isFromApp=1")
            setCookie(domain, "DeviceId=${App.myDeviceId}")
            setCookie(domain, "languageCode=${CacheUtil.getServerLanguage(requireContext())}")
            appViewModel.getMyUserInfo(mViewModel.tenantId)?.let { userInfo ->
                setCookie(domain, "myUserInfo=${GsonUtil.toJsonString(userInfo)}")
            }
            flush()
        }
        mWebView?.loadUrl(baseUrl + "recent-view")
    }

    /**
     * Hands a result to the page's callback function.
     */
    fun callJs(callback: String, response: BaseResponse) {
        val json = GsonUtil.toJsonString(response)
        mWebView?.post { mWebView?.evaluateJavascript("javascript:$callback('$json')", null) }
    }

    override fun onDestroyView() {
        mWebView?.removeJavascriptInterface("android")
        mWebView?.destroy()
        mWebView = null
        super.onDestroyView()
    }

    /**
     * 返回：网页能后退则后退
     */
    @JavascriptInterface
    fun goBack() {
        mainHandler?.post { if (mWebView?.canGoBack() == true) mWebView?.goBack() }
    }
}

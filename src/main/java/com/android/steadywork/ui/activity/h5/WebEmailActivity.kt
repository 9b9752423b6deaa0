/*
 * Shows an email page in a WebView that the fragment builds itself and places in webViewContainer,
 * loading the email base URL with the caller's url argument appended. openActivity packs the
 * tenant id, url and download-manager flag into a bundle that initView reads back. initView sets
 * the cookies for the full URL before loading it, so the first request already carries them. The
 * page calls goBack through the bridge registered as "android", and the title-bar back icon calls
 * the same method. onDestroyView removes the bridge, destroys the WebView and drops the reference.
 */
package com.android.steadywork.ui.activity.h5

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.databinding.ActivityWebEmailBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.state.WebEmailViewModel

/**
 * 邮件 H5 页面（例如聊天里分享的邮件）
 */
class WebEmailActivity : BaseFragment<WebEmailViewModel, ActivityWebEmailBinding>() {

    companion object {
        /**
         * The keys written here must match the ones initView reads; the bundle goes with this
         * class to ContainerActivity.openActivity.
         */
        fun openActivity(context: Context, myTenantId: Int, url: String, showDownloadManager: Boolean) {
            val bundle = Bundle()
            bundle.putInt("myTenantId", myTenantId)
            bundle.putString("url", url)
            bundle.putBoolean("showDownloadManager", showDownloadManager)
            ContainerActivity.openActivity(context, WebEmailActivity::class.java, bundle)
        }
    }

    private var mWebView: WebView? = null

    /** Big files cut for a chunked upload, by path (WebEmailFileCutCallback). */
    val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()

    val uploadImageViewModel: RequestFileUploadViewModel by viewModels()

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun initView(savedInstanceState: Bundle?) {
        // With no url argument only the base URL loads, because null falls back to an empty
        // string.
        val url = UrlConfig.getEmailH5Url() + (arguments?.getString("url") ?: "")
        // Keeps the view model's current tenant id when the key is absent or the fragment has no
        // arguments at all.
        mViewModel.tenantId = arguments?.getInt("myTenantId", mViewModel.tenantId) ?: mViewModel.tenantId
        mDatabind.clDownloadFloating.visibility =
            if (arguments?.getBoolean("showDownloadManager", false) == true) View.VISIBLE else View.GONE
        mDatabind.leftIcon.setOnClickListener { goBack() }
        mDatabind.imgClose.setOnClickListener { closePager() }
        mDatabind.leftIcon.withWord(mDatabind.root.findViewById(R.id.left_word))
        mDatabind.imgClose.withWord(mDatabind.root.findViewById(R.id.closeWord))
        // Built in code rather than taken from the layout; adding at index 0 puts it first among
        // webViewContainer's children.
        mWebView = WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Skips hiding the loading view once the fragment is detached or its view is
                    // gone, since a page can finish after teardown.
                    if (isAdded && this@WebEmailActivity.view != null) mDatabind.loadingView.visibility = View.GONE
                }
            }
            addJavascriptInterface(this@WebEmailActivity, "android")
        }
        mDatabind.webViewContainer.addView(mWebView, 0)
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            // The cookies are keyed to the full page URL, and the token is read on each initView,
            // so a reopened page gets the current one.
            setCookie(url, "steady_work_token=${CacheUtil.getToken()}")
            setCookie(url, "isFromApp=1")
            flush()
        }
        mWebView?.loadUrl(url)
    }

    override fun onDestroyView() {
        // The bridge is detached before destroy; nulling the field makes a later goBack compare
        // null to true and fall through to closePager.
        mWebView?.removeJavascriptInterface("android")
        mWebView?.destroy()
        mWebView = null
        super.onDestroyView()
    }

    /**
     * 返回：网页能后退则后退，否则关闭
     */
    @JavascriptInterface
    fun goBack() {
        // Bridge calls arrive on a WebView background thread, so the work is posted to the main
        // thread; nothing runs if mainHandler is null.
        mainHandler?.post {
            if (mWebView?.canGoBack() == true) mWebView?.goBack() else closePager()
        }
    }
}

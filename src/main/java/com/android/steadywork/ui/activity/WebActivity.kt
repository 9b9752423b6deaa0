/*
 * Shows a web page in a WebView under a title bar and can share a URL picked from a dialog as a
 * text chat message. openActivity packs the title, URL, tenant id and right-button flag into the
 * Intent, and initView reads them back, sets up the WebView and loads the URL. handleUrl decides
 * which navigations stay inside the WebView, and the back key walks the WebView history before
 * leaving the screen. The share path stores the built message in a field and starts sharing with
 * source 17. onMessageEvent is registered on EventBus between onCreate and onDestroy, and it
 * forwards that stored message when a ForwardEvent with the same source arrives.
 */
package com.android.steadywork.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.ext.showWebUrlHandlerDialog
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.FontScaleManager
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.databinding.ActivityWebBinding
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebActivity : BaseActivity<BaseViewModel, ActivityWebBinding>() {

    lateinit var mTitle: String
    lateinit var mUrl: String
    var showRightButton = true
    var mTenantId = 0
    /**
     * Set only when the share dialog returns a URL and later read by onMessageEvent. It stays null
     * until then, so a matching event that arrives first does nothing.
     */
    private var message: TUIMessageBean? = null


    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setLightMode(this)

        // A missing extra comes back as null, and toString() turns it into the text "null" rather
        // than an empty string.
        mTitle = intent.getStringExtra(BUNDLE_TITLE_KEY).toString()
        mUrl = intent.getStringExtra(BUNDLE_URL_KEY).toString()
        showRightButton = intent.getBooleanExtra(BUNDLE_SHOW_RIGHT_BUTTON, true)
        // openActivity always writes this extra (default 0), so the current tenant from
        // appViewModel is used only when another launch path leaves the extra out.
        mTenantId = intent.getIntExtra(BUNDLE_TENANT_ID_KEY, appViewModel.currentTenantId.value ?: 0)

        val titleLayout = mDatabind.titleLayout
        titleLayout.setTitleText(mTitle)
        titleLayout.setOnLeftIconClickListener {
            finish()
        }
        if (showRightButton) {
            titleLayout.setRightIconName("nav_more.png")
            titleLayout.setRightIconVisible(true)
            titleLayout.setOnRightIconClickListener {
                showWebUrlHandlerDialog(
                    mUrl
                ) { url -> mainHandler.post {
                    // The dialog callback is posted to mainHandler so the share runs on its
                    // thread. Nothing is shared when there is no user info for this tenant.
                    if (appViewModel.getMyUserInfo(mTenantId) != null) {
                        val bean = ChatMessageBuilder.buildTextMessage(url)
                        // Kept before sharing starts so that onMessageEvent can reuse the same
                        // message object once the forward target is chosen.
                        message = bean

                        if(bean != null) {
                            // 17: 分享来源标识，与onMessageEvent中的来源对应
                            ReceivedShareManager.toShareMessage(
                                this@WebActivity,
                                arrayListOf<TUIMessageBean?>(bean),
                                "",
                                17,
                                mTenantId
                            )
                        }
                    }
                }
                }
            }
        }

        // 添加WebView的配置信息
        val textZoom = FontScaleManager.webTextZoomPercent(this)
        val webSettings = mDatabind.webView.settings
        webSettings.javaScriptEnabled = true
        //启用或禁用DOM存储API的WebView内WebStorage
        webSettings.domStorageEnabled = true
        // 缓存模式  不允许使用缓存 仅仅从网络加载资源
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        // 设置字体缩放比例
        webSettings.textZoom = textZoom

        // Pinch zoom is allowed, but the on-screen zoom buttons stay hidden.
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.displayZoomControls = false
        //启用宽视口（支持viewport标签）
        webSettings.useWideViewPort = true
        //缩放至屏幕的大小
        webSettings.loadWithOverviewMode = true
        // 设置WebViewClient
        mDatabind.webView.setWebViewClient(object : WebViewClient() {
            // Returning true stops the WebView from loading the URL, and false lets it load. A
            // null request or URL falls through to false.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                request?.url?.let {
                    return handleUrl(it.toString())
                }
                return false
            }
        }
        )

        mDatabind.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Title callbacks can arrive after the activity is destroyed, and touching the
                // binding then is skipped.
                if (!isDestroyed) {
                    super.onReceivedTitle(view, title)
                    // The page's own title is shown only when the caller passed an empty title.
                    if (TextUtils.isEmpty(mTitle)) {
                        mDatabind.titleLayout.setTitleText(title)
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(mUrl)) {
            mDatabind.webView.loadUrl(mUrl)
        }
    }

    private fun handleUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return if (uri.scheme.equals("wxwork", true)) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // This handler opens the link in a new task. If no app can start it, the exception
                // is only printed and the URL is still consumed.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            true
        } else if (uri.scheme.equals("tel", true)) {
            try {
                val intent = Intent(Intent.ACTION_DIAL, uri)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            true
        } else {
            val scheme = uri.scheme
            when {
                // A URL with no scheme is left for the WebView to resolve.
                scheme == null -> false
                listOf("http", "https", "about", "data", "javascript", "file", "content", "blob")
                    .any { scheme.equals(it, true) } -> false
                else -> true
            }
        }
    }

    companion object {
        private const val BUNDLE_TITLE_KEY = "BUNDLE_TITLE_KEY"
        private const val BUNDLE_URL_KEY = "BUNDLE_URL_KEY"
        private const val BUNDLE_TENANT_ID_KEY = "BUNDLE_TENANT_ID_KEY"
        private const val BUNDLE_SHOW_RIGHT_BUTTON = "BUNDLE_SHOW_RIGHT_BUTTON"

        fun openActivity(
            context: Context,
            title: String,
            url: String,
            tenantId: Int = 0,
            showRightButton: Boolean = true
        ) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(BUNDLE_TITLE_KEY, title)
            intent.putExtra(BUNDLE_URL_KEY, url)
            intent.putExtra(BUNDLE_TENANT_ID_KEY, tenantId)
            intent.putExtra(BUNDLE_SHOW_RIGHT_BUTTON, showRightButton)
            // NEW_TASK lets callers start this screen from a Context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here is paired with unregister in onDestroy, so events reach this instance
        // only while it exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // 设置回退
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first steps through the WebView's own history and closes the screen only when there
        // is none left.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDatabind.webView.canGoBack()) {
            mDatabind.webView.goBack() // goBack()表示返回WebView的上一页面
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        // 17 is the source passed to toShareMessage in initView, so only forwards started from
        // this screen are handled.
        if (event.source == 17) {
            message?.let {
                // The stored message is changed in place, with its id set to "0" and marked as
                // sent by self, before it is handed to shareToContacts.
                it.getV2TIMMessage().getMessage().setMsgID("0")
                it.setSelf(true)
                ReceivedShareManager.shareToContacts(event, this, it, false)
            }

        }
    }
}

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
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.db.EmailAccountDbController
import com.android.steadywork.app.db.EmailDbController
import com.android.steadywork.app.db.EmailFolderDbController
import com.android.steadywork.app.manger.EmailIdleManager
import com.android.steadywork.app.manger.EmailManager
import com.android.steadywork.app.manger.MailCoreManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.bean.cloud.CloudInputFileBean
import com.android.steadywork.app.service.EmailService
import com.android.steadywork.data.model.bean.email.EmailAccountBean
import com.android.steadywork.data.model.bean.email.EmailBean
import com.android.steadywork.data.model.bean.email.EmailConfig
import com.android.steadywork.data.model.bean.email.EmailFolderBean
import com.android.steadywork.data.model.bean.email.MessageBean
import com.android.steadywork.data.model.bean.upload.BigFileUploadBean
import com.android.steadywork.data.model.enums.EmailType
import com.android.steadywork.databinding.FragmentCloudBinding
import com.android.steadywork.viewmodel.request.RequestEmailAccountViewModel
import com.android.steadywork.viewmodel.request.RequestFileUploadViewModel
import com.android.steadywork.viewmodel.state.CloudViewModel
import com.google.gson.JsonParser
import com.im.imsdk.gson.GsonUtil
import app.support.AppLog
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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

    /** Big files cut for a chunked upload, by path (BigFileUploadCallback). */
    val mBigFileUploadTaskQueue = HashMap<String, BigFileUploadBean>()

    val uploadImageViewModel: RequestFileUploadViewModel by viewModels()

    val requestEmailAccountViewModel: RequestEmailAccountViewModel by viewModels()

    /** The tab that newFragment opened: 1 the mail, any other value the cloud drive. */
    val tabType: Int
        get() = arguments?.getInt("type") ?: 0

    /** Listens on the inbox with IMAP IDLE once the server says it can (CloudFragmentEmailIdleCallback). */
    val emailIdleManager = EmailIdleManager()

    /** The server's reason for the last failed mail login, when it gave one. */
    var emailLoginErrorMessage: String? = null

    /** Counted down when the running mail refresh ends; a mail detail without body waits on it. */
    @Volatile
    private var mailSyncLatch = CountDownLatch(0)

    override fun shouldApplyThemeContentBgToRoot() = false

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(requireContext())
        mDatabind.leftIcon.setOnClickListener { goBack() }
        mDatabind.leftIcon.withWord(mDatabind.root.findViewById(R.id.left_word))
        webLoadUrl()
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    internal fun webLoadUrl() {
        val baseUrl = UrlConfig.getCloudH5Url()
        mWebView?.let { old ->
            mDatabind.webViewContainer.removeView(old)
            old.removeJavascriptInterface("android")
            old.destroy()
        }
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
        // The JSON goes into a quoted script string, so its backslashes are doubled to keep its
        // escapes; Gson already writes quotes and line breaks as escapes.
        mWebView?.post { mWebView?.evaluateJavascript("javascript:$callback('${json.replace("\\", "\\\\")}')", null) }
    }

    /**
     * Logs the mail account in and makes it the tab's account; false when the server refuses,
     * with its reason in emailLoginErrorMessage. Blocks: call it off the main thread.
     */
    fun performLogin(emailType: EmailType, email: String, pass: String, emailConfig: EmailConfig, isRefreshUI: Boolean): Boolean {
        val service = EmailManager().getEmailService(emailConfig) ?: return false
        val result = service.login(email, pass, emailConfig, false)
        emailLoginErrorMessage = service.getLoginErrorMessage()
        if (result) {
            mViewModel.accountId = saveEmailAccount(emailType, email, pass, emailConfig, false).id ?: 0L
            mViewModel.emailConfig = emailConfig
        }
        return result
    }

    /**
     * Keeps an account whose login the server refused, marked so that the page asks for the
     * password again.
     */
    fun saveAuthFailedAccount(emailType: EmailType, email: String, pass: String, emailConfig: EmailConfig, isRefreshUI: Boolean) {
        saveEmailAccount(emailType, email, pass, emailConfig, true)
        if (isRefreshUI) {
            webLoadUrl()
        }
    }

    private fun saveEmailAccount(emailType: EmailType, email: String, pass: String, emailConfig: EmailConfig, authError: Boolean): EmailAccountBean {
        val controller = EmailAccountDbController.get()
        val account = controller.getEmailAccountByEmailAndType(email, emailType.name) ?: EmailAccountBean()
        account.email = email
        account.password = pass
        account.emailType = emailType.name
        account.emailConfig = emailConfig
        account.lastUsedTime = System.currentTimeMillis()
        account.isAuthError = authError
        if (account.id == null) account.id = controller.insertEmailAccount(account) else controller.updateEmailAccount(account)
        return account
    }

    /**
     * Fetches the account's folders from the server and keeps them, then starts listening on the
     * inbox when the server supports IDLE.
     */
    suspend fun getEmailConfigParser() {
        val latch = Ref.ObjectRef<CountDownLatch>().apply { element = CountDownLatch(1) }
        val folders = mutableListOf<EmailFolderBean>()
        val operation = MailCoreManager.IMAP.fetchAllFoldersOperation()
        withContext(Dispatchers.Main) {
            operation.start(CloudFragmentSyncFolderCallback(operation, latch, this@CloudFragment, folders))
        }
        withContext(Dispatchers.IO) {
            latch.element.await()
            EmailFolderDbController.get().saveEmailFolders(folders)
        }
        val capabilityOperation = MailCoreManager.IMAP.capabilityOperation()
        withContext(Dispatchers.Main) {
            capabilityOperation.start(CloudFragmentEmailIdleCallback(capabilityOperation, this@CloudFragment))
        }
    }

    /** What changes in a folder when mail comes, is read or goes: its UIDs and their read flags. */
    fun getEmailFolderStateSignature(accountId: Long, folderName: String): String {
        val uids = EmailFolderDbController.get().getEmailFolder(accountId, folderName)?.uidReceivedDateBeans.orEmpty()
        return uids.joinToString(",") { "${it.uid}:${it.isRead}" }
    }

    /** Fetches the folder's newest mail (the inbox when none is named) from the server into the store. */
    suspend fun refreshEmailList(folderName: String = inboxPath(), maxUid: Long = 0L) {
        fetchEmails { service -> service.getLatestEmails(folderName, mViewModel.accountId, maxUid) }
    }

    /** Fetches the inbox's unread mail from the server into the store. */
    suspend fun unRefreshEmailList() {
        fetchEmails { service -> service.getUnreadEmails(inboxPath(), mViewModel.accountId, 0L) }
    }

    private fun inboxPath(): String =
        EmailFolderDbController.get().getEmailFolderByBoxType(mViewModel.accountId, 1)?.path ?: "INBOX"

    private suspend fun fetchEmails(fetch: (EmailService) -> List<EmailBean>) {
        val emailConfig = mViewModel.emailConfig ?: return
        val latch = CountDownLatch(1)
        mailSyncLatch = latch
        try {
            withContext(Dispatchers.IO) {
                val service = EmailManager().getEmailService(emailConfig) ?: return@withContext
                EmailDbController.get().saveEmails(fetch(service))
            }
        } finally {
            latch.countDown()
        }
    }

    /** Whether the page shows the mail list, which a folder change makes it reload. */
    fun isEmailListH5Page(): Boolean {
        val emailH5Url = UrlConfig.getEmailH5Url()
        return tabType == 1 && emailH5Url.isNotEmpty() && mWebView?.url?.startsWith(emailH5Url) == true
    }

    /** Waits up to 30 s for the running mail refresh; true when none runs or it ended in time. */
    fun waitForSyncCompletion(): Boolean = mailSyncLatch.await(30, TimeUnit.SECONDS)

    fun mailSyncCompleted(): Boolean = waitForSyncCompletion()

    /**
     * After the refresh, answers the page with the mail of detailJson, its body fetched from the
     * server when the store still has none.
     */
    fun mailDetailReady(jsCallback: String, detailJson: String) {
        val json = JsonParser.parseString(detailJson).asJsonObject
        val accountId = json.get("accountId").asString.toLong()
        val boxId = json.get("boxId").asString
        val uid = json.get("uid").asString.toLong()
        val email = EmailDbController.get().getEmailByIdAndUid(accountId, boxId, uid)
        val emailConfig = mViewModel.emailConfig
        if (email == null || emailConfig == null) {
            mailDetailFallback(jsCallback)
            return
        }
        val detail = if (email.htmlBody.isNullOrEmpty()) {
            EmailManager().getEmailService(emailConfig)?.getMessageContent(email)?.also { EmailDbController.get().saveEmail(it) } ?: email
        } else email
        callJs(jsCallback, BaseResponse.onSuccess(MessageBean.Message.toMessage(detail, boxId)))
    }

    fun mailDetailFallback(jsCallback: String) {
        callJs(jsCallback, BaseResponse.onFailed(-1, "邮件同步超时，请稍后再试"))
    }

    /**
     * Answers the page with a page of a folder's mail from the store, newest first: params
     * accountId, boxId, timestamp (older than; 0 for the newest) and pageSize. An empty first page
     * is fetched from the server first.
     */
    suspend fun getMailMessageList(jsCallback: String, paramsJson: String) {
        try {
            val json = JsonParser.parseString(paramsJson).asJsonObject
            val accountId = json.get("accountId")?.asString?.toLong() ?: mViewModel.accountId
            val boxId = json.get("boxId")?.asString ?: inboxPath()
            val timestamp = json.get("timestamp")?.asString?.toLong() ?: 0L
            val pageSize = json.get("pageSize")?.asString?.toInt() ?: 20
            val load = { EmailDbController.get().getEmailsBeforeTimestamp(accountId, boxId, timestamp, false, pageSize).orEmpty() }
            var emails = withContext(Dispatchers.IO) { load() }
            if (emails.isEmpty() && timestamp == 0L) {
                refreshEmailList(boxId)
                emails = withContext(Dispatchers.IO) { load() }
            }
            callJs(jsCallback, BaseResponse.onSuccess(emails.map { MessageBean.Message.toMessage(it, boxId) }))
        } catch (e: Exception) {
            AppLog.eWithException(TAG, "获取邮件列表失败: " + e.message, e)
            callJs(jsCallback, BaseResponse.onFailed(-1, "获取邮件列表失败: ${e.message}"))
        }
    }

    suspend fun getMailMessageDetail(jsCallback: String, detailJson: String) {
        loadMailMessageDetail(detailJson, jsCallback)
    }

    override fun onDestroyView() {
        emailIdleManager.stop()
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

/*
 * Shows a bottom-sheet dialog holding a WebView page, loaded from the cloud H5 address, through
 * which a file from a chat message can be saved to the cloud drive or cloud items can be shared
 * back into a chat. The companion factories gather file or group data, set the dialog's public
 * fields and show it. lazyLoadData then calls webLoadUrl, which sets cookies, installs the WebView
 * clients and the "android" JavaScript bridge, and loads the page with file and tenant data in its
 * query string. When the page opens a file input, the chrome client keeps the callback, requests
 * camera and image permissions, and starts a chooser whose result returns through
 * someActivityResultLauncher. The page drives everything else through the bridge methods, which
 * post their UI work to mainHandler and end by sharing, showing a toast or dismissing.
 */
package com.android.steadywork.ui.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.event.AppViewModel
import com.android.steadywork.app.ext.openBrowser
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.FontScaleManager
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.WebViewResourceInterceptor
import com.android.steadywork.data.model.bean.chat.ForwardUserBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.CloudDriveH5Enum
import com.android.steadywork.ui.fragment.cloud.CloudFragment
import com.android.steadywork.viewmodel.state.EmptyViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.message.ImageElement
import com.im.imsdk.message.ShareCloudElement
import com.im.imsdk.message.VideoElement
import com.im.imsdk.utils.UrlUtil
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.FileMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.ImageMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.VideoMessageBean
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder

import permission.PermissionInterceptor

import app.support.AppLog

import java.io.File
import java.util.UUID

import me.hgj.jetpackmvvm.base.fragment.BaseVmBottomFragment

/**
 * 聊天文件上传到云盘
 * */

// 选择文件
// fileInfo：字符串形式的列表数据，结构为{fileId, fileUrl, fileName, fileSize}，多个文件时为[{},{},{}]

class MessageFileUploadToCloudDialog : BaseVmBottomFragment<EmptyViewModel>() {

    private lateinit var mRoot: ConstraintLayout

    private lateinit var mWebView: WebView

    private var TAG: String = MessageFileUploadToCloudDialog::class.java.simpleName

    /**
     * Read once when the dialog is built; webLoadUrl prefixes it to the path and takes the cookie
     * domain from its scheme and host.
     */
    private var baseUrl: String = UrlConfig.getCloudH5Url()

    /**
     * Route passed to getPath, which appends the query string to it; it has no "?", so the query
     * begins with "?".
     */
    private var mPath: String = "file-select"

    /**
     * The bridge methods use this to move UI work, such as dismiss, building messages and toasts,
     * onto the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Its type value goes into the page URL; TransferSource also makes the two-argument
     * setShowShareDialog mark the shared message as editing mMessageId.
     */
    var cloudDriveH5Enum: CloudDriveH5Enum = CloudDriveH5Enum.FromChat

    /**
     * Used as chatTenantId in the URL, to look up the current user's info for cookies and share
     * messages, and as the tenant of shares.
     */
    var tenantId: Int = 0

    /**
     * Filled only by the file-carrying factories; getPath sends the fileInfo parameter only when
     * fileUrl is not empty.
     */
    var fileId = ""
    var fileUrl = ""
    var fileName = ""
    var fileSize: Long = 0

    /**
     * Describe the single forward target built by the two-argument setShowShareDialog; mGroupType
     * 1 marks the target as a group.
     */
    var mGroupId = ""
    var mLeadId = ""
    var mGroupType = 0

    /**
     * Holds the share message most recently built by a setShowShareDialog call.
     */
    private var message: TUIMessageBean? = null

    var mMessageId: String? = null

    /**
     * Pending WebView file-chooser callback. It is stored in onShowFileChooser and set back to
     * null after the launcher answers it once.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Turns the chooser result into the value the page's file input gets. If RESULT_OK comes with
     * no data Intent, the camera was used, so the stored camera path is returned. If data is
     * present, its dataString is returned. Any other case, such as a cancel or data with no
     * dataString, sends an empty array so the page's request still ends.
     */
    private val someActivityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        App.setNeedDisconnect(true)
        var results: String? = null
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data == null) {
                results = mCameraPhotoPath
            } else {
                val dataString = data.dataString
                if (dataString != null) {
                    results = dataString
                }
            }
        }

        if (results != null) {
            mFilePathCallback?.onReceiveValue(arrayOf(Uri.parse(results)))
            mFilePathCallback = null
        } else {
            mFilePathCallback?.onReceiveValue(emptyArray())
            mFilePathCallback = null
        }
    }

    /**
     * Set by gotoChooseFile to "file:" plus the capture file's absolute path, so Uri.parse in the
     * launcher gives a file URI for the photo.
     */
    private var mCameraPhotoPath: String = ""

    companion object {
        @JvmStatic
        fun uploadFileToCloud(
            context: Context?,
            enum: CloudDriveH5Enum,
            tenantId: Int,
            bean: TUIMessageBean?,
        ) {
            // Same as the overload below with no group target: empty group id and lead id and
            // group type 0.
            uploadFileToCloud(context, enum, tenantId, bean, "", 0, "")
        }

        /**
         * Pulls an id, full URL, name and size from an image, video or file message, then shows
         * the dialog only if all four are present and the size is positive. The dialog is shown
         * only when context is a FragmentActivity; any other context does nothing.
         */
        @JvmStatic
        fun uploadFileToCloud(
            context: Context?,
            enum: CloudDriveH5Enum,
            tenantId: Int,
            bean: TUIMessageBean?,
            groupId: String = "",
            groupType: Int = 0,
            leadId: String = "",
        ) {
            if (context is FragmentActivity) {
                var fileId = ""
                var filePath = ""
                var fileName = ""
                var fileSize: Long = 0
                // For images and videos, the first element's URL serves as id, name and URL
                // source. For example, an image whose originImageUrl is "a/b.jpg" gets fileId and
                // fileName "a/b.jpg" and fileUrl UrlUtil.toFullUrl("a/b.jpg").
                when (bean) {
                    is ImageMessageBean -> {
                        val elements = bean.v2TIMMessage.message.messageBaseElements
                        if (elements.isNotEmpty()) {
                            // Assumes the first element of an ImageMessageBean is an ImageElement;
                            // any other element type throws ClassCastException.
                            val element = elements[0] as ImageElement
                            fileId = element.originImageUrl
                            filePath = UrlUtil.toFullUrl(element.originImageUrl)
                            fileName = element.originImageUrl
                            fileSize = element.originImageFileSize.toLong()
                        }
                    }

                    is VideoMessageBean -> {
                        val elements = bean.v2TIMMessage.message.messageBaseElements
                        if (elements.isNotEmpty()) {
                            val element = elements[0] as VideoElement
                            fileId = element.videoDownloadUrl
                            filePath = UrlUtil.toFullUrl(element.videoDownloadUrl)
                            fileName = element.videoDownloadUrl
                            fileSize = element.videoFileSize.toLong()
                        }
                    }

                    is FileMessageBean -> {
                        fileId = bean.downloadUrl
                        filePath = UrlUtil.toFullUrl(bean.downloadUrl)
                        fileName = bean.fileName
                        fileSize = bean.fileSize
                    }

                    else -> {
                    }
                }

                // Any other message type reaches this point with empty fields, so it returns
                // silently without showing anything. A file with size 0 is rejected the same way.
                if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(filePath) || TextUtils.isEmpty(
                        fileName
                    ) || fileSize <= 0
                ) {
                    return
                }

                // Fields are set on the new instance before show; webLoadUrl reads them later when
                // the page loads.
                MessageFileUploadToCloudDialog().apply {
                    this.cloudDriveH5Enum = enum
                    this.tenantId = tenantId
                    this.fileId = fileId
                    this.fileUrl = filePath
                    this.fileName = fileName
                    this.fileSize = fileSize
                    this.mMessageId = bean?.id
                    this.mGroupId = groupId
                    this.mLeadId = leadId
                    this.mGroupType = groupType
                }.show(context.supportFragmentManager, "MessageFileUploadToCloudDialog")
            }
        }

        /**
         * Shows the dialog for file data the caller already has, without checking it and without a
         * message id or group target.
         */
        @JvmStatic
        fun uploadFileToCloud(
            context: Context?,
            enum: CloudDriveH5Enum,
            tenantId: Int,
            fileId: String,
            fileUrl: String,
            fileName: String,
            fileSize: Long,
        ) {
            if (context is FragmentActivity) {
                MessageFileUploadToCloudDialog().apply {
                    this.cloudDriveH5Enum = enum
                    this.tenantId = tenantId
                    this.fileId = fileId
                    this.fileUrl = fileUrl
                    this.fileName = fileName
                    this.fileSize = fileSize
                }.show(context.supportFragmentManager, "MessageFileUploadToCloudDialog")
            }
        }

        /**
         * Opens the page with no file, so getPath leaves out fileInfo. Its parameter order differs
         * from the other overloads: group id, group type, lead id, then tenant id.
         */
        @JvmStatic
        fun uploadFileToCloud(context: Context?, enum: CloudDriveH5Enum, groupId: String, groupType: Int, leadId :String, tenantId: Int) {
            // Checked before the context, so a tenant without the cloud drive app enabled only
            // gets the toast.
            if (!AppViewModel.isEnterpriseAppEnable(tenantId, ApplicationType.CloudDrive)) {
                ToastUtil.showToast(R.string.app_no_open)
                return
            }
            if (context is FragmentActivity) {
                MessageFileUploadToCloudDialog().apply {
                    this.tenantId = tenantId
                    this.cloudDriveH5Enum = enum
                    this.mGroupId = groupId
                    this.mGroupType = groupType
                    this.mLeadId = leadId
                }.show(context.supportFragmentManager, "MessageFileUploadToCloudDialog")
            }
        }
    }

    /**
     * The base class requires these overrides; this dialog needs no work in them.
     */
    override fun dismissLoading() {
    }

    override fun createObserver() {
    }

    override fun layoutId(): Int = R.layout.dialog_message_file_upload_to_cloud

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cancel only dismisses the dialog; any pending file-chooser callback is not answered
        // here.
        view.findViewById<TextView>(com.android.steadywork.R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        mRoot = view.findViewById(com.android.steadywork.R.id.root)
        mWebView = view.findViewById(com.android.steadywork.R.id.web_view)
        // Sets the WebView to 60% of the screen height, for example 1440 px on a screen 2400 px
        // tall.
        mWebView.layoutParams.height = (resources.displayMetrics.heightPixels * 0.6f).toInt()
    }

    /**
     * Both outcomes open a chooser. onGranted with all true adds the camera entry, and onDenied
     * opens the chooser without it, so the page's pending callback still gets an answer from the
     * launcher.
     */
    private fun checkStoragePermission() {
        val permissions: MutableList<String> = ArrayList()
        permissions.add(Manifest.permission.CAMERA)
        permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        XXPermissions.with(this)
            .permission(permissions)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    super.onDenied(permissions, doNotAskAgain)
                    someActivityResultLauncher.launch(gotoChooseFile(false))
                }

                // The chooser is launched here only when every requested permission is granted.
                @SuppressLint("MissingPermission")
                override fun onGranted(permissions: List<String>, all: Boolean) {
                    if (all) {
                        someActivityResultLauncher.launch(gotoChooseFile(true))
                    }
                }
            })
    }

    override fun lazyLoadData() {
        webLoadUrl()
    }

    /**
     * Builds the path plus query that webLoadUrl appends to baseUrl, using "&" when the path
     * already has a "?". For example, "file-select" with one file and tenant 5 gives
     * "file-select?fileInfo=<encoded JSON>&needGoBackApp=1&chatTenantId=5&type=<type>".
     */
    private fun getPath(path: String, chatTenantId: Int): String {
        var realPath = path
        if (fileUrl.isNotEmpty()) {
            val fileInfo = ArrayList<UploadFileBean>()
            fileInfo.add(UploadFileBean(fileId, fileUrl, fileName, fileSize))
            // fileInfo is always a one-element JSON array of UploadFileBean. Uri.encode keeps its
            // quotes, braces and commas from breaking the query string.
            realPath =
                realPath + (if (realPath.contains("?")) "&" else "?") + "fileInfo=" + Uri.encode(GsonUtil.toJsonString(
                    fileInfo
                )) + "&needGoBackApp=1" + "&chatTenantId=" + chatTenantId + "&type=" + cloudDriveH5Enum.type
        } else {
            realPath =
                realPath + (if (realPath.contains("?")) "&" else "?") + "needGoBackApp=1" + "&chatTenantId=" + chatTenantId + "&type=" + cloudDriveH5Enum.type
        }
        return realPath
    }

    /**
     * Builds a chooser around ACTION_GET_CONTENT for any openable type. When hasPermission is
     * true, it may also add a camera capture as an extra initial choice.
     */
    private fun gotoChooseFile(hasPermission: Boolean): Intent {
        App.setNeedDisconnect(true)
        val photoPath = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path
        val intent = Intent(Intent.ACTION_CHOOSER)
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.setType("*/*")
        i.addCategory(Intent.CATEGORY_OPENABLE)
        intent.putExtra(Intent.EXTRA_INTENT, i)
        if (hasPermission) {
            // photoPath can be null here, which makes this "null/". The check below leaves the
            // camera out in that case.
            val cameraPath = "$photoPath/"
            var intentCamera: Intent? = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The camera entry is added only when an app handles ACTION_IMAGE_CAPTURE, the app's
            // picture folder is there and the generated file name is not taken.
            if (intentCamera?.resolveActivity(requireContext().packageManager) != null) {
                val imageFile = File(cameraPath + randomFileName() + ".jpg")
                if (photoPath != null && !imageFile.exists()) {
                    // Stored before launch so the launcher can return this path when the camera
                    // reply has no data Intent.
                    mCameraPhotoPath = "file:" + imageFile.absolutePath
                    // The camera app writes through the app's FileProvider; a file URI can't be
                    // handed to another app on Android 7 or later.
                    val photoUri = FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".fileprovider", imageFile)
                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    intentCamera.clipData = ClipData.newRawUri("camera_capture", photoUri)
                } else {
                    // The camera is left out here, and mCameraPhotoPath keeps whatever value it
                    // had before.
                    intentCamera = null
                }
            }
            if (intentCamera != null) {
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(intentCamera))
            }
        }
        return intent
    }

    /**
     * A random UUID makes clashes with existing capture files unlikely; gotoChooseFile still
     * checks exists().
     */
    private fun randomFileName(): String {
        return UUID.randomUUID().toString()
    }

    private fun showCustomWebChromeClient() {
        mWebView.webChromeClient = object : WebChromeClient() {

            // Returning true tells WebView the app will answer filePathCallback. The launcher
            // answers it once, with a URI or an empty array.
            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                AppLog.d2(TAG, "onShowFileChooser")
                mFilePathCallback = filePathCallback
                checkStoragePermission()
                return true
            }
        }
    }

    private fun webLoadUrl() {
        // Log callbacks return early once the fragment is detached. Requests the interceptor does
        // not answer fall back to the default, which loads them from the network.
        mWebView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                if (isDetached) {
                    return
                }

                super.onPageFinished(view, url)
                AppLog.e2(TAG, "onPageFinished: $url")
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                if (isDetached) {
                    return
                }
                super.onPageStarted(view, url, favicon)
                AppLog.e2(TAG, "onPageStarted: $url")
            }

            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                AppLog.e2(TAG, "onReceivedError: $error")
            }

            override fun shouldInterceptRequest(
                view: WebView,
                request: WebResourceRequest
            ): WebResourceResponse? {
                val resourceResponse = WebViewResourceInterceptor.intercept(view, request)
                if (resourceResponse == null) {
                    return super.shouldInterceptRequest(view, request)
                }
                return resourceResponse
            }

            // Only navigations from a user gesture, such as tapping a link, are sent to an
            // external browser and blocked in the WebView. Script or redirect navigations load in
            // place.
            override fun shouldOverrideUrlLoading(
                view: WebView, request: WebResourceRequest
            ): Boolean {
                if (request.hasGesture()) {
                    val url = request.url.toString()
                    openBrowser(url)
                    return true
                } else {
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }

        // Makes the @JavascriptInterface methods below callable from the page as window.android.
        // They run on a WebView background thread, which is why each one posts to mainHandler.
        mWebView.addJavascriptInterface(this, "android")
        mWebView.clearHistory()
        mWebView.clearFormData()
        // Together with LOAD_NO_CACHE below, this makes the page load fresh each time the dialog
        // opens.
        mWebView.clearCache(true)
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(mWebView, true)

        val dConfig = CacheUtil.baseUrl

        // Drops the last character of CacheUtil.baseUrl. An empty value makes substring throw, so
        // it must be non-empty here.
        val t = dConfig.substring(0, dConfig.length - 1)
        val cfig = CloudFragment.CookieConfig(t, UrlConfig.apiUrl, UrlConfig.webSiteUrl)
        var domain = Uri.parse(baseUrl).run { "$scheme://$host" }
        // All cookies are set before loadUrl below, so the first page request already carries the
        // config, language, theme, device, token and user data.
        cookieManager.setCookie(domain, "config=${GsonUtil.toJsonString(cfig)}")
        val language = CacheUtil.getServerLanguage(requireContext())
        cookieManager.setCookie(domain, "languageCode=$language")

        cookieManager.setCookie(domain, "cloudH5Url=${UrlConfig.getCloudH5Url().replace("/#/","")}")

        val themes = CacheUtil.getAppearanceSettingsList(appViewModel.currentTenantId.value ?: 0, true)

        //主题色 字体
        cookieManager.setCookie(domain, "themeConfig=$themes")
        cookieManager.setCookie(domain, "DeviceId=${App.getMyDeviceId()}")
        // Sets languageCode again with the same value as above.
        cookieManager.setCookie(domain, "languageCode=${CacheUtil.getServerLanguage(requireContext())}")
        cookieManager.setCookie(domain, "steady_work_token=${CacheUtil.getToken()}")
        cookieManager.setCookie(domain, "isFromApp=1")
        //用户的IMFile地址
        cookieManager.setCookie(domain, "imFileDomain=${BaseManager.fileDomain}")
        // The documentPassword cookie is set only when a stored password exists and is marked as a
        // password; myUserInfo is likewise skipped when the tenant has no user info.
        val docPwd = CacheUtil.getDocumentPassword()
        if (docPwd != null && docPwd.isPassword) {
            cookieManager.setCookie(domain, "documentPassword=${docPwd.password}")
        }
        val myUserInfo = appViewModel.getMyUserInfo(tenantId)
        if (myUserInfo != null) {
            cookieManager.setCookie(domain, "myUserInfo=${GsonUtil.toJsonString(myUserInfo)}")
        }
        // Writes the cookies to persistent storage.
        cookieManager.flush()
        val textZoom = FontScaleManager.webTextZoomPercent(requireContext())
        val webSettings: WebSettings = mWebView.settings
        // JavaScript must be on for the page to reach the "android" bridge; DOM storage is enabled
        // for the page's own use.
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.textZoom = textZoom
        // With an empty baseUrl nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(baseUrl)) {
            AppLog.d2(TAG, "H5地址 $baseUrl${getPath(mPath, tenantId)}")
            mWebView.loadUrl("$baseUrl${getPath(mPath, tenantId)}")
        }
        // The chrome client is installed after loadUrl is called; it only has to be in place
        // before the page opens a file input.
        showCustomWebChromeClient()
    }

    //region JS调用API
    @JavascriptInterface
    fun closeWebView(chatTenantId: Int, applicationType: Int) {
        // The two arguments are only logged. Visibility is checked on the bridge thread and again
        // on the main thread, because the dialog can be dismissed between the post and its run.
        // The try only covers the synchronous part, not the posted block.
        Log.e(
            TAG,
            "closeWebView: tenantId $chatTenantId   applicationType $applicationType   isVisible:$isVisible  isAdded:$isAdded"
        )
        try {
            if (!isVisible || !isAdded) {
                return
            }
            mainHandler.post {
                Log.e(
                    TAG,
                    "closeWebView: tenantId $chatTenantId   applicationType $applicationType   isShowFragment:$isVisible  isResumed:$isResumed"
                )
                if (isVisible && isResumed) {
                    dismiss()
                }
            }
        } catch (ex: Exception) {
            AppLog.e2(TAG, "closeWebView: ${ex.message}")
        }
    }

    /**
     * Parses the page's JSON list into cloud share items and builds a share message from the
     * current user. It then passes the message to ReceivedShareManager.toShareMessage; empty JSON
     * or a missing user does nothing, and this overload does not dismiss the dialog.
     */
    @JavascriptInterface
    fun setShowShareDialog(shareJson: String?) {
        AppLog.d2(TAG, "setShowShareDialog  $shareJson")
        if (shareJson.isNullOrEmpty()) {
            return
        }
        val clouds = GsonUtil.jsonToList(shareJson,
            ShareCloudElement.ShareCloudBean::class.java)

        mainHandler.post {
            val user = appViewModel.getMyUserInfo(tenantId) ?: return@post
            message = ChatMessageBuilder.buildShareCloudMessage(
                clouds,
                user.nickName,
                user.avatar,
                user.userId,
                user.tenantId,
                App.getServerTime()
            )

            val host = activity
            if (message != null && host != null) {
                // Shares through the host activity while the dialog is still attached.
                ReceivedShareManager.toShareMessage(host,
                    arrayListOf(message!!),
                    "",
                    13,
                    tenantId)
            }
        }
    }

    /**
     * Sends the cloud items straight to the single target described by mGroupId, mLeadId and
     * mGroupType, then dismisses. selectPerson is only logged. If the activity is gone, nothing is
     * sent and the dialog stays.
     */
    @JavascriptInterface
    fun setShowShareDialog(shareJson: String?, selectPerson: Boolean) {
        AppLog.d2(TAG, "setShowShareDialog:$shareJson  selectPerson:$selectPerson")
        if (shareJson.isNullOrEmpty()) {
            return
        }
        val clouds = GsonUtil.jsonToList(shareJson,
            ShareCloudElement.ShareCloudBean::class.java)
        mainHandler.post {
            val user = appViewModel.getMyUserInfo(tenantId) ?: return@post
            message = ChatMessageBuilder.buildShareCloudMessage(clouds,
                user.nickName,
                user.avatar,
                user.userId,
                user.tenantId,
                App.getServerTime())

            // For TransferSource with a known message id, the new message is marked as editing
            // that message.
            if (cloudDriveH5Enum == CloudDriveH5Enum.TransferSource
                && mMessageId.isNullOrEmpty() == false
            ) {
                message?.v2TIMMessage?.message?.editTargetMessageId = mMessageId
            }
            message?.let { msg ->
                activity?.let {
                    val user = mutableListOf(
                        ForwardUserBean(
                            "",
                            ",",
                            "",
                            mGroupType == 1,
                            mGroupId,
                            mLeadId,
                            mGroupType,
                            tenantId
                        )
                    )

                    val event = ForwardEvent(user, 0, "", 0, "")
                    ReceivedShareManager.shareToContacts(event, it, msg, false)
                    dismiss()
                }
            }
        }

    }
    //endregion

    @JavascriptInterface
    fun fileSaveResult(fileStatus: Boolean, toast: String?) {
        // Shows the page's toast text if there is any and dismisses only when fileStatus is true;
        // on false the page stays open.
        mainHandler.post {
            if (!toast.isNullOrEmpty()) {
                showToast(toast)
            }
            if (fileStatus) {
                dismiss()
            }
        }
    }

    /**
     * Serialized by getPath into the fileInfo query value, so the property names become the JSON
     * keys the page reads, matching the fileInfo structure described above the class.
     */
    data class UploadFileBean(
        val fileId: String,
        val fileUrl: String,
        val fileName: String,
        val fileSize: Long,
    )

    override fun showLoading(message: String) {
    }

    /**
     * Opens the sheet fully expanded. skipCollapsed makes a swipe down hide it instead of stopping
     * at the collapsed height.
     */
    override fun onStart() {
        super.onStart()
        var dialog = dialog
        if (dialog != null) {
            var bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.skipCollapsed = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flag that the chooser flow sets to true before launching the picker.
        App.setNeedDisconnect(false)
    }
}

/*
 * Shows an H5 web page (cloud drive, email and similar views) inside a fragment that
 * ContainerActivity or a NavController opens, and acts as the bridge between that page and the
 * app. webLoadUrl builds a fresh WebView for every load, fills cookies with server config, token,
 * language and user data, and registers this object as the "android" JavaScript interface. The
 * page calls the @JavascriptInterface methods, which hop to the main thread to change the title
 * bar, start downloads, open pickers or share messages; answers go back by evaluateJavascript
 * calls to named page functions. File-chooser requests pass from onShowFileChooser through the
 * camera permission check and launchFileChooser into someActivityResultLauncher, and a generation
 * counter lets late async callbacks see that their request was cancelled. Forever observers added
 * in createObserver and the EventBus registration made in onCreate are both undone in onDestroy.
 */
package com.android.steadywork.ui.activity.h5

import com.previewlibrary.ZoomMediaLoader
import com.previewlibrary.GPreviewBuilder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.navigation.NavController

import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.event.AppViewModel
import com.android.steadywork.app.ext.withWord
import com.android.steadywork.app.ext.titleIconWord
import com.android.steadywork.app.ext.isPadDevice
import com.android.steadywork.app.ext.multipleBtnDialogWithTitle
import com.android.steadywork.app.ext.openBrowser
import com.android.steadywork.app.ext.showCompanyManagerDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.CloudDownloadManager
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.util.ActivityEmbeddingSplitUtil
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ChatUtils
import com.android.steadywork.app.util.ClickUtil
import com.android.steadywork.app.util.ContactUtil
import com.android.steadywork.app.util.FontScaleManager
import com.android.steadywork.app.util.PreviewZoomMediaLoader
import com.android.steadywork.app.util.SelectPicUtil
import com.android.steadywork.app.util.SelectUserUtils
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.app.util.ToastUtil
import com.android.steadywork.app.util.WebViewResourceInterceptor
import com.android.steadywork.app.util.WideScreenManager
import com.android.steadywork.app.util.WindowSizeClassUtil
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.cloud.CloudDownloadBean
import com.android.steadywork.data.model.bean.contact.CancelSelectUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserToWebBean
import com.android.steadywork.data.model.bean.contact.SelectedContactsBean
import com.android.steadywork.data.model.bean.contact.SelectedUserBean
import com.android.steadywork.data.model.bean.h5.ShareApprovalBean
import com.android.steadywork.data.model.bean.me.PreviewPictureInfo
import com.android.steadywork.data.model.bean.resp.Net138CodeBean
import com.android.steadywork.data.model.enums.ApplicationType
import com.android.steadywork.data.model.enums.FriendFragmentType
import com.android.steadywork.data.model.enums.UpdateAvatarType
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.android.steadywork.databinding.ActivityWebCloudBinding
import com.android.steadywork.ui.activity.ContainerActivity
import com.android.steadywork.ui.activity.PreviewPictureActivity
import com.android.steadywork.ui.dialog.MessageCompanyListBottomDialog
import com.android.steadywork.ui.dialog.SignatureDialogFragment
import com.android.steadywork.ui.floatview.FloatUtils
import com.android.steadywork.ui.fragment.calendar.SelectUserFragment
import com.android.steadywork.ui.fragment.cloud.CloudDownloadManagerFragment
import com.android.steadywork.ui.fragment.contact.ContactDepartmentFragment
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.ui.fragment.me.PreviewPictureFragment
import com.android.steadywork.ui.fragment.workspace.MineStatisticsFragment
import com.android.steadywork.viewmodel.state.WebCloudViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.im.imsdk.bean.message.UploadFileBean
import com.im.imsdk.common.IMContext
import com.im.imsdk.conversation.ConversationManager
import com.im.imsdk.gson.GsonUtil
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.message.ApproveNodeMapValueBean
import com.im.imsdk.message.Message
import com.im.imsdk.message.MessageCenter
import com.im.imsdk.message.ShareCloudElement
import com.im.imsdk.message.ShareEmailElement
import com.im.imsdk.utils.Base64Util
import com.blankj.utilcode.util.FileUtils
import com.github.promeg.pinyinhelper.Pinyin
import com.blankj.utilcode.util.GsonUtils
import com.yz.fastimage.FastImageUtils
import com.im.imsdk.utils.FileUtil
import com.im.imsdk.utils.ImageUtils
import com.im.imsdk.utils.MD5Utils
import com.im.imsdk.utils.UploadFileUtils
import com.library.ImagePreview
import com.library.bean.ImageInfo
import com.tencent.qcloud.tuicore.util.FileUtil as TUICoreFileUtil
import com.tencent.qcloud.tuikit.tuichat.TUIChatService
import com.tencent.qcloud.tuikit.tuichat.bean.bus.CloudShareResultBean
import com.tencent.qcloud.tuikit.tuichat.bean.bus.CloudShareResultEvent
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import com.tencent.qcloud.tuikit.tuichat.bean.message.ShareCloudMessageBean
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.component.file.FileViewActivity
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder
import com.tencent.qcloud.tuikit.tuichat.util.TUIChatLog

import permission.PermissionInterceptor
import app.support.AppLog

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale

import me.hgj.jetpackmvvm.ext.navigateAction
import me.hgj.jetpackmvvm.ext.util.toJson

/**
 * @description: H5页面
 */
class WebCloudActivity :
    BaseFragment<WebCloudViewModel, ActivityWebCloudBinding>() {

    /**
     * Entry points that pack the navigation arguments initView reads back: myTenantId, path,
     * baseUrl, showDownloadManager and, on pads only, isShowLeftIcon.
     */
    companion object {
        private const val BUNDLE_URL_KEY = "BUNDLE_URL_KEY"
        private const val BUNDLE_TITLE_KEY = "BUNDLE_TITLE_KEY"

        /**
         * Forwards every argument positionally to the full overload, filling baseUrl with
         * UrlConfig.getCloudH5Url(). A Boolean in fourth position picks this overload, because the
         * other one expects a String there.
         */
        fun openActivity(
            context: Context,
            myTenantId: Int,
            path: String,
            showDownloadManager: Boolean = true,
            hideLeftIcon: Boolean = false,
            navActionId: Int = -1,
            controller: NavController? = null
        ) {
            openActivity(
                context,
                myTenantId,
                path,
                UrlConfig.getCloudH5Url(),
                showDownloadManager,
                hideLeftIcon,
                navActionId,
                controller
            )
        }

        fun openActivity(
            context: Context,
            myTenantId: Int,
            path: String,
            baseUrl: String = UrlConfig.getCloudH5Url(),
            showDownloadManager: Boolean = true,
            hideLeftIcon: Boolean = false,
            navActionId: Int = -1,
            controller: NavController? = null
        ) {
            // isEmail is not put here, so a page opened through these entry points gets the cloud
            // title and shows the floating download button, since initView reads isEmail as false.
            val myBundle = Bundle()
            myBundle.putInt("myTenantId", myTenantId)
            myBundle.putString("path", path)
            myBundle.putString("baseUrl", baseUrl)
            myBundle.putBoolean("showDownloadManager", showDownloadManager)
            // Three routes. Pad with the left icon wanted: isShowLeftIcon is true and the
            // NavController is used when one is given with a positive action id; the default -1
            // falls back to ContainerActivity. Pad with hideLeftIcon: isShowLeftIcon is false and
            // ContainerActivity is used. Phone: the key is absent, so initView falls back to
            // false, and ContainerActivity is used.
            if (App.instance.isPadDevice() && !hideLeftIcon) {
                myBundle.putBoolean("isShowLeftIcon", true)
                if (controller != null && navActionId > 0) {
                    controller.navigateAction(navActionId, myBundle)
                } else {
                    ContainerActivity.openActivity(context, WebCloudActivity::class.java, myBundle)
                }
            } else if (App.instance.isPadDevice() && hideLeftIcon) {
                myBundle.putBoolean("isShowLeftIcon", false)
                ContainerActivity.openActivity(context, WebCloudActivity::class.java, myBundle)
            } else {
                ContainerActivity.openActivity(context, WebCloudActivity::class.java, myBundle)
            }
        }
    }

    /**
     * Either a full URL, loaded as is when it starts with "http", or a path that webLoadUrl
     * appends to baseUrl through getPath.
     */
    private var mPath = ""
    private var isEmail = false
    private var showDownloadManager = true
    /**
     * Set only by showNavLeftCloseBtn; "user" and "depart" make the close and back buttons call
     * page functions instead of acting natively, and "cloud" lets close finish the host.
     */
    private var mType = ""
    private var baseUrl = UrlConfig.getCloudH5Url()
    /**
     * Replaced on every webLoadUrl call, so a reference taken before a reload points at a
     * destroyed WebView; callers reach it through safe calls because onDestroy sets it to null.
     */
    var mWebView: WebView? = null
    /**
     * Written from the JavaScript thread by useNavLeftBtn and read on the main thread by goBack;
     * when true, back presses are handed to the page's navLeftBtnClick.
     */
    private var isWebUseBackBtn = false
    private var isShowLeftIcon = false

    /** 文件选择回调状态 */
    private var mFileChooserLaunching = false
    /**
     * The WebView's pending answer slot. Each path that answers it copies it to a local and clears
     * the field first, so one request is answered at most once, with null meaning the chooser was
     * cancelled.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    private var mFileChooserParams: WebChromeClient.FileChooserParams? = null
    /**
     * The temp file and content URI handed to a camera app. They stay set until the result arrives
     * or deletePendingCameraOutput removes them, so a capture that never returns does not leave a
     * file behind on the next attempt.
     */
    private var mCameraPhotoUri: Uri? = null
    private var mCameraPhotoFile: File? = null
    /**
     * Bumped by each cancelPendingFileChooser call. The permission callbacks compare it with the
     * value they captured, e.g. captured 3, the user leaves and cancel makes it 4, so a late
     * onGranted sees 4 != 3 and does not open a picker.
     */
    var mFileChooserGeneration = 0

    /**
     * Held so onDestroy can remove them; observeForever is not tied to the fragment lifecycle and
     * keeps delivering, even while the fragment is stopped, until removed.
     */
    private var h5SetAvatarObserver: Observer<String>? = null
    private var selectUserListObserver: Observer<SelectedUserBean>? = null
    private var cancelSelectUserObserver: Observer<CancelSelectUserBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the two @Subscribe onMessageEvent methods receive ForwardEvent and
        // CloudShareResultEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun createObserver() {
        super.createObserver()
        // Folding state is passed to the page only on foldable hardware, either flagged by the app
        // or reported by the system feature check; other devices ignore the event.
        eventViewModel.isPhoneExpanded.observe(this) { isPhoneExpanded ->
            if (!App.isFoldable && !ActivityEmbeddingSplitUtil.isFoldableBySystemFeature(requireContext())) {
                return@observe
            }
            setMailListWideLayout(isPhoneExpanded)
        }
        // Decides whether the tenant switcher can appear. Exactly one positive tenant hides it.
        // Otherwise mEnterpriseList is rebuilt from the positive tenants whose CloudDrive app is
        // enabled, most sub-tenants first. E.g. A(sub 2, on), B(sub 5, on), C(sub 9, off) gives
        // [B, A]. With zero positive tenants the else branch still runs and leaves an empty list.
        appViewModel.enterpriseList.observe(this, Observer { enterpriseList ->
            val tempList = enterpriseList.filter { it.tenantId.toInt() > 0 }
            if (tempList.size == 1) {
                mViewModel.showCompanyList.set(false)
            } else {
                mViewModel.showCompanyList.set(true)

                val tempList = ArrayList<EnterpriseInfo>()
                for (enterpriseInfo in enterpriseList) {
                    if (enterpriseInfo.tenantId > 0) {
                        val isEnterpriseCloudDriveAppEnable =
                            AppViewModel.isEnterpriseAppEnable(
                                enterpriseInfo.tenantId,
                                ApplicationType.CloudDrive
                            )
                        if (isEnterpriseCloudDriveAppEnable) {
                            tempList.add(enterpriseInfo)
                        }
                    }
                }

                val tempLevel1EnterpriseList =
                    tempList.sortedByDescending { it.subTenantCount }.toMutableList()

                mViewModel.mEnterpriseList.clear()

                mViewModel.mEnterpriseList.addAll(tempLevel1EnterpriseList)
            }
            // The switcher is shown only when more than one enabled tenant is left and
            // showCompanyList is true; isRootDir later narrows this to the page's root folder.
            mDatabind.switchEnterpriseView.initView(
                mViewModel.mEnterpriseList,
                mViewModel.myTenantId.get(),
                floatClickListener,
                mViewModel.mEnterpriseList.size > 1 && mViewModel.showCompanyList.get() == true
            )
        })
        // The avatar value is spliced between single quotes into the script, and post moves the
        // call onto the WebView's UI thread whatever thread set the event.
        h5SetAvatarObserver = Observer<String> {
            mWebView?.post {
                mWebView?.evaluateJavascript("javascript:uploadAvatarSuccess('$it')", null)
            }
        }.apply {
            eventViewModel.h5SetAvatar.observeForever(this)
        }
        // Only selections with source 0 are pushed to this page. Each contact gets a search key
        // built from the upper-cased pinyin of every character of the nickname, e.g. "王A" becomes
        // "WANGA". The JSON array is wrapped by JSONObject.quote, so the page receives one
        // JavaScript string literal and not raw JSON.
        selectUserListObserver = Observer<SelectedUserBean> {
            if (it.source == 0) {
                val tempList = ArrayList<ContactUserToWebBean>()
                for (contactUser in it.contactUserBeans) {
                    val fullPinYin = buildString {
                        val name = contactUser.nickName
                        for (char in name) {
                            append(
                                Pinyin.toPinyin(char).uppercase(Locale.getDefault())
                            )
                        }
                    }

                    tempList.add(
                        ContactUserToWebBean(
                            "",
                            contactUser.nickName,
                            contactUser.jobnumber, fullPinYin, contactUser.userId,
                            contactUser.avatar,
                            contactUser.orgs,
                            contactUser.email,
                            contactUser.tenantId
                        )
                    )
                }
                eventViewModel.selectUserList.clear()

                mWebView?.post {
                    mWebView?.evaluateJavascript("javascript:setSelectPersonData(${JSONObject.quote(GsonUtils.toJson(tempList))})", null)
                }
            }
        }
        eventViewModel.selectUserList.observeForever(selectUserListObserver!!)
        // Badge count of download entries whose status is not 3, capped for display: 99 entries
        // show "99" and 120 show "99+". initView computes the same value once at start.
        eventViewModel.cloudDownloadChangedEvent.observe(this) {
            val list = CloudDownloadManager.getList().filter {
                it.status != 3
            }
            val count = list.size
            if (count <= 99) {
                mDatabind.tvDownloadCount.text = count.toString()
            } else {
                mDatabind.tvDownloadCount.text = "99+"
            }
        }
        // A cancelled selection with source 0 tells the page to show its add button again; other
        // sources and non-cancel events are ignored.
        cancelSelectUserObserver = Observer<CancelSelectUserBean> {
            if (it.source == 0 && it.isCancel) {
                mWebView?.post {
                    mWebView?.evaluateJavascript("javascript:showAddRecordButton()", null)
                }
            }
        }.apply {
            eventViewModel.cancelSelectUser.observeForever(this)
        }
    }

    /**
     * Handles files picked for request codes 1011 (started by selectFile) and 1012. The file must
     * be non-empty, within BaseManager.fileMaxSize when that limit is set, and of an extension not
     * in notSupportExt; otherwise a toast names the reason and nothing is uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val context = activity ?: return
        if ((requestCode == 1011 || requestCode == 1012) && resultCode == Activity.RESULT_OK) {
            val uri = data?.data ?: return
            val fileSize = TUICoreFileUtil.getFileSize(context, uri)

            if (fileSize == 0L) {
                showToast(IMContext.getInstance().applicationContext.getString(R.string.chat_file_empty_limit))
                return
            }
            val fileMaxSize = BaseManager.fileMaxSize
            // A limit below 1 means no size cap. With a limit of 20971520 bytes, a 30 MiB file is
            // refused and the toast shows 20, because the limit is divided twice by 1024.
            if (fileMaxSize >= 1 && fileMaxSize < fileSize) {
                showToast(
                    getString(
                        R.string.chat_file_length_limit,
                        fileMaxSize / 1024 / 1024
                    )
                )
                return
            }
            val uriPath = TUICoreFileUtil.getPathFromUri(uri)
            val suffix = FileUtils.getFileExtension(uriPath)
            if (!TextUtils.isEmpty(suffix) && BaseManager.notSupportExt.contains(suffix)) {
                showToast(IMContext.getInstance().applicationContext.getString(R.string.E22))
                return
            }
            val file = File(uriPath)
            val fileIcon = FileUtil.getFileTypeRes(uriPath)

            val resultDrawable =
                mViewModel.createImageWithIconAndText(
                    context,
                    FastImageUtils.file2Drawable(fileIcon),
                    file.name
                )

            val fileMessage = Message()
            // The upload needs a Message for its bookkeeping, and its id is taken from the server
            // clock as a string.
            fileMessage.msgID =
                BaseManager.getInstance().serverTime.toString()

            showLoading()

            UploadFileUtils.uploadFile(
                file, fileMessage,
                -1L,
                object : UploadFileUtils.UploadProgressCallback {
                    override fun onProgress(
                        result: Long,
                        requestId: Long,
                        fileUrl: String?,
                    ) {
                        // Only a progress value of exactly 100 counts as completion; earlier
                        // values leave the loading view showing, and onFailure is the other path
                        // that dismisses it.
                        if (result == 100L) {
                            val url = BaseManager.fileDomain + fileUrl
                            val linkHtml = "<a href='$url'>$resultDrawable</a>"

                            dismissLoading()
                            showToast(Html.fromHtml(linkHtml).toString())
                        }
                    }

                    override fun onFailure(
                        requestId: Long,
                        stateCode: Int,
                        errorInfo: String?,
                    ) {
                        dismissLoading()
                    }
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The "android" bridge is removed before destroy so a page still running cannot reach this
        // fragment; setting mWebView to null afterwards turns later posted mWebView calls into
        // no-ops.
        mWebView?.removeJavascriptInterface("android")
        mWebView?.clearHistory()
        mWebView?.clearFormData()
        mWebView?.clearCache(true)
        mWebView?.destroy()
        mWebView = null

        // The three forever observers must be removed here, or eventViewModel would keep calling
        // into a destroyed fragment.
        h5SetAvatarObserver?.let { eventViewModel.h5SetAvatar.removeObserver(it) }
        selectUserListObserver?.let { eventViewModel.selectUserList.removeObserver(it) }
        cancelSelectUserObserver?.let { eventViewModel.cancelSelectUser.removeObserver(it) }
    }

    override fun onDestroyView() {
        val host = activity
        // A pending chooser is cancelled with null unless the host is only being recreated for a
        // configuration change; when there is no host at all it is cancelled too.
        if (host == null || !host.isChangingConfigurations) {
            cancelPendingFileChooser()
        }
        super.onDestroyView()
        // Removes the floating tenant view registered under this page's floatTag, as the view is
        // gone.
        FloatUtils.dismiss(mViewModel.floatTag)
    }

    /**
     * Order matters: the generation is bumped first so permission callbacks already in flight
     * become stale; the fields are cleared before the WebView is answered, so a new
     * onShowFileChooser raised from inside onReceiveValue starts from clean state.
     */
    internal fun cancelPendingFileChooser() {
        mFileChooserGeneration++
        mFileChooserLaunching = false
        val callback = mFilePathCallback
        mFilePathCallback = null
        mFileChooserParams = null
        deletePendingCameraOutput()
        callback?.onReceiveValue(null)
    }

    /**
     * Returning true tells the WebView the app handles the request. While a picker is already on
     * screen, a second request is answered null at once; otherwise any older pending request is
     * cancelled before the new callback and params are stored.
     */
    private fun showCustomWebChromeClient() {
        mWebView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                if (mFileChooserLaunching) {
                    filePathCallback.onReceiveValue(null)
                    return true
                }
                cancelPendingFileChooser()
                mFilePathCallback = filePathCallback
                mFileChooserParams = fileChooserParams

                AppLog.d2(
                    TAG,
                    "onShowFileChooser mode=${fileChooserParams.mode}, acceptTypes=${fileChooserParams.acceptTypes?.joinToString()}"
                )

                prepareAndShowFileChooser()
                return true
            }
        }
    }

    /**
     * allowMultiple here only controls whether a camera is offered; the page's own single or
     * multiple mode is applied in gotoChooseFile from params.mode. With both flags true the camera
     * opens directly; true and false gives the document chooser plus a camera option; false and
     * false gives the chooser without a camera.
     */
    internal fun launchFileChooser(allowMultiple: Boolean, showCamera: Boolean) {
        if (!isAdded) {
            cancelPendingFileChooser()
            return
        }

        if (mFilePathCallback == null) return
        if (mFileChooserLaunching) {
            AppLog.d2(TAG, "fileChooser already launching, skip")
            return
        }

        // Drops any output left by an earlier capture before createTakePictureIntent stores a new
        // temp file in the same fields.
        deletePendingCameraOutput()

        val intent = if (showCamera && allowMultiple) {
            // No camera app or no output file means the capture cannot start, so the page is
            // answered null instead of waiting forever.
            createTakePictureIntent() ?: run {
                cancelPendingFileChooser()
                return
            }
        } else {
            gotoChooseFile(allowMultiple)
        }

        try {
            // The flag is set before launch so a reentrant request is refused; if launch throws,
            // it is reset and the page is answered null.
            mFileChooserLaunching = true
            someActivityResultLauncher.launch(intent)
        } catch (e: Exception) {
            mFileChooserLaunching = false
            AppLog.e2(TAG, "launch fileChooser failed: ${e.message}")
            cancelPendingFileChooser()
        }
    }

    /**
     * Registered in a property initializer, i.e. while the fragment is constructed, as the
     * Activity Result API requires registration before the fragment is created. All file-chooser
     * state is cleared before the callback is answered.
     */
    private val someActivityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            mFileChooserLaunching = false

            val cameraFile = mCameraPhotoFile
            // A camera result is accepted only when the temp file exists and is non-empty. E.g.
            // the user opens the chooser with the camera option but picks a gallery file: the
            // camera file is still 0 bytes, so it is deleted and the picked URIs are used.
            val cameraUri =
                mCameraPhotoUri?.takeIf { cameraFile?.exists() == true && cameraFile.length() > 0L }

            val callback = mFilePathCallback
            mFilePathCallback = null
            mFileChooserParams = null
            mCameraPhotoUri = null
            mCameraPhotoFile = null

            // The request was cancelled while the picker was open, so the captured photo has no
            // receiver and is deleted.
            if (callback == null) {
                cameraFile?.delete()
                return@registerForActivityResult
            }

            // A non-OK result answers null; a usable photo answers a single URI; otherwise the
            // chooser's URIs are used, and an empty array becomes null so the WebView treats it as
            // a cancel.
            val uris: Array<Uri>? = when {
                result.resultCode != Activity.RESULT_OK -> {
                    cameraFile?.delete()
                    null
                }

                cameraUri != null -> {
                    arrayOf(cameraUri)
                }

                else -> {
                    cameraFile?.delete()
                    collectUrisFromChooserResult(result.data).takeIf { it.isNotEmpty() }
                }
            }

            AppLog.d2(TAG, "fileChooser result count=${uris?.size ?: 0}, camera=${cameraUri != null}")
            callback.onReceiveValue(uris)
        }

    /**
     * The generation is captured before the async permission request so its callbacks can tell
     * whether this request is still current. When the camera permission is already granted the
     * picker opens at once with the camera offered.
     */
    private fun prepareAndShowFileChooser() {
        val params = mFileChooserParams
        // isCaptureEnabled reflects the page's capture attribute and decides what a refused camera
        // permission leads to.
        val showCamera = params?.isCaptureEnabled == true
        val generation = mFileChooserGeneration

        val host = activity
        if (host == null) {
            cancelPendingFileChooser()
            return
        }

        if (XXPermissions.isGranted(host, Permission.CAMERA)) {
            launchFileChooser(allowMultiple = true, showCamera = showCamera)
            return
        }

        XXPermissions.with(this)
            .permission(Permission.CAMERA)
            .interceptor(PermissionInterceptor())
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean
                ) {
                    // Fragment detached or request replaced or cancelled: only the pending camera
                    // output is discarded, as the callback has already been answered elsewhere.
                    if (!isAdded || mFileChooserGeneration != generation) {
                        deletePendingCameraOutput()
                        return
                    }
                    launchFileChooser(allowMultiple = true, showCamera = showCamera)
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    // After a refusal, a page that did not ask for capture still gets the plain
                    // chooser without a camera; a page that asked for capture is answered null. A
                    // stale generation does nothing.
                    if (mFileChooserGeneration == generation) {
                        if (!showCamera) {
                            launchFileChooser(allowMultiple = false, showCamera = false)
                        } else {
                            cancelPendingFileChooser()
                        }
                    }
                }
            })
    }

    /**
     * Arguments are read before anything uses them, because webLoadUrl builds the URL and cookies
     * from mPath, baseUrl and myTenantId. setDownloadFloatingTouch also installs the back-key
     * handler, and the WebView is created only after both are in place.
     */
    @SuppressLint("SetJavaScriptEnabled", "SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        arguments?.let {
            mViewModel.myTenantId.set(it.getInt("myTenantId", 0))
            mPath = it.getString("path") ?: ""
            isEmail = it.getBoolean("isEmail", false)
            baseUrl = it.getString("baseUrl") ?: UrlConfig.getCloudH5Url()
            showDownloadManager = it.getBoolean("showDownloadManager", true)
            isShowLeftIcon = if (it.containsKey("isShowLeftIcon")) {
                it.getBoolean("isShowLeftIcon")
            } else {
                false
            }

        }
        activity?.let {
            if (isEmail) {
                mDatabind.title.text = ContextCompat.getString(it, R.string.email)
            } else {
                mDatabind.title.text = ContextCompat.getString(it, R.string.cloud)
            }
        }

        // Recent-view pages decide the switcher from the current list right away, using the same
        // positive-tenant, CloudDrive-enabled, most-sub-tenants-first filter as the enterpriseList
        // observer.
        if (mPath.contains("recent-view")) {
            appViewModel.enterpriseList.value?.let { enterpriseList ->
                val tempList = enterpriseList.filter { it.tenantId.toInt() > 0 }
                if (tempList.size > 1) {
                    mViewModel.showCompanyList.set(true)
                    mViewModel.myTenantId.set(appViewModel.currentTenantId.value ?: 0)

                    val tempList = ArrayList<EnterpriseInfo>()
                    for (enterpriseInfo in enterpriseList) {
                        if (enterpriseInfo.tenantId > 0) {
                            val isEnterpriseCloudDriveAppEnable =
                                AppViewModel.isEnterpriseAppEnable(
                                    enterpriseInfo.tenantId,
                                    ApplicationType.CloudDrive
                                )
                            if (isEnterpriseCloudDriveAppEnable) {
                                tempList.add(enterpriseInfo)
                            }
                        }
                    }

                    val tempLevel1EnterpriseList =
                        tempList.sortedByDescending { it.subTenantCount }.toMutableList()

                    mViewModel.mEnterpriseList.clear()

                    mViewModel.mEnterpriseList.addAll(tempLevel1EnterpriseList)
                } else {
                    mViewModel.showCompanyList.set(false)
                }
            }
        }

        arguments?.let {
            // Runs after the recent-view branch, so the tenant from arguments, not the current
            // tenant set there, is what webLoadUrl and the switcher below use.
            mViewModel.myTenantId.set(it.getInt("myTenantId", 0))
        }
        activity?.let {
            mDatabind.statusBar.layoutParams.height = StatusBarUtil.getStatusBarHeight(it)
        }
        mDatabind.leftIcon.setOnClickListener(this::initViewLeft)
        mDatabind.leftIcon.withWord(mDatabind.root.findViewById(R.id.left_word))
        mDatabind.imgClose.withWord(mDatabind.root.findViewById(R.id.closeWord))
        mDatabind.rightBtn.setOnClickListener(this::initViewRight)
        mDatabind.rightBtn2.setOnClickListener {
            mWebView?.loadUrl("javascript:rightBtnClick2()")
        }
        mDatabind.imgClose.setOnClickListener {
            initViewClose()
        }

        setDownloadFloatingTouch()

        webLoadUrl()

        // The floating download entry belongs to cloud pages only and is gone for email pages.
        mDatabind.clDownloadFloating.visibility =
            if (isEmail) View.GONE else View.VISIBLE
        CloudDownloadManager.initData()
        val list = CloudDownloadManager.getList().filter {
            it.status != 3
        }
        val count = list.size
        if (count <= 99) {
            mDatabind.tvDownloadCount.text = count.toString()
        } else {
            mDatabind.tvDownloadCount.text = "99+"
        }

        mDatabind.switchEnterpriseView.initView(
            mViewModel.mEnterpriseList,
            mViewModel.myTenantId.get(),
            floatClickListener,
            mViewModel.mEnterpriseList.size > 1 && mViewModel.showCompanyList.get() == true
        )
    }

    /**
     * When shouldFinishOnPadOrFoldable says the page sits in a split or tablet layout, the arrow
     * closes it; otherwise it goes through goBack's web history and page hooks.
     */
    private fun initViewLeft(view: View) {
        if (shouldFinishOnPadOrFoldable()) {
            closePager()
        } else {
            goBack()
        }
    }

    private fun initViewRight(view: View) {
        // Group-notice pages get the pinned state as 1 or 0 so the page can toggle it; every other
        // page gets a plain rightBtnClick() call.
        if (mWebView?.url?.contains("groupNotice?") == true) {
            mWebView?.evaluateJavascript(
                "javascript:rightBtnClick(${if (mViewModel.isTop.get() == true) 1 else 0})",
                null
            )
        } else {
            mWebView?.loadUrl("javascript:rightBtnClick()")
        }
    }

    private fun initViewClose() {
        // Values of mType other than the three listed leave the close button without effect.
        when (mType) {
            "user" -> {
                mWebView?.loadUrl("javascript:userLeftCloseClick()")
            }

            "depart" -> mWebView?.loadUrl("javascript:departLeftCloseClick()")
            "cloud" -> finish()
        }
    }

    private fun showSignatureDialog(recordSignature: Boolean) {
        activity?.apply {
            val signatureDialogFragment = SignatureDialogFragment(recordSignature)
            signatureDialogFragment.setCallback(object : SignatureDialogFragment.DialogFragmentCallback {
                override fun onSignFinish(bitmap: String?, useSignatureLater: Boolean) {
                    if (bitmap != null) {
                        // The signature arrives as a Base64 string and is spliced into a
                        // single-quoted script argument; a null result sends nothing.
                        mWebView?.evaluateJavascript("javascript:setPictureBase64('${bitmap}')", null)
                    }
                }

                // The dialog asks to be shown again after it turned the screen.
                override fun onDialogRestartRequested() {
                    signatureDialogFragment.dismiss()
                    // A fresh dialog with the same recordSignature replaces the dismissed one.
                    showSignatureDialog(recordSignature)
                }
            })
            signatureDialogFragment.show(supportFragmentManager, "signatureDialogFragment")
        }
    }

    /**
     * 选择文件并通过 onActivityResult 返回
     */
    private fun selectFile() {
        TUIChatLog.i(TAG, "startSendFile")
        // Set before leaving for the system picker; the request code 1011 routes the result to
        // onActivityResult.
        App.needDisconnect = true
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, 1011)
    }

    /**
     * 选择图片/视频并上传
     */
    private fun selectPhoto(maxCount: Int) {
        // On API 29 and above each media item is read from sandboxPath, below that from path.
        // Videos are only checked against fileMaxSize; images need a path that resolves from their
        // FileProvider URI and must fit imageMaxSize when that limit is positive. Items of other
        // mime types pass on existence alone and are not uploaded.
        activity?.let { activity ->
            SelectPicUtil.selectPic(
                activity,
                ArrayList(),
                maxCount,
                ArrayList(),
                ArrayList(),
                ArrayList(),
                "",
                1,
                selected@{ localMedias, _ ->
                    // 先校验全部资源，任一不合法则整体放弃
                    for (media in localMedias) {
                        val mimeType = media.mimeType
                        if (TextUtils.isEmpty(mimeType)) {
                            TUIChatLog.e(TAG, "mimeType is empty.")
                            return@selected
                        }
                        val file: File
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (TextUtils.isEmpty(media.sandboxPath)) {
                                showToast(getString(R.string.resource_changed))
                                return@selected
                            }
                            file = File(media.sandboxPath)
                        } else {
                            if (TextUtils.isEmpty(media.path)) {
                                showToast(getString(R.string.resource_changed))
                                return@selected
                            }
                            file = File(media.path)
                        }
                        if (!file.exists()) {
                            showToast(getString(R.string.resource_changed))
                            return@selected
                        }
                        val uriForFile = FileProvider.getUriForFile(
                            activity,
                            App.instance.packageName + ".luckProvider",
                            file
                        )
                        if (mimeType.contains("video")) {
                            val fileMaxSize = BaseManager.fileMaxSize
                            if (fileMaxSize >= 1 && fileMaxSize < media.size) {
                                showToast(
                                    getString(
                                        R.string.message_video_size_over,
                                        fileMaxSize / 1024 / 1024
                                    )
                                )
                                return@selected
                            }
                            // Videos skip the image checks below.
                            continue
                        }
                        if (mimeType.contains("image")) {
                            if (TextUtils.isEmpty(TUICoreFileUtil.getPathFromUri(uriForFile))) {
                                ToastUtil.showToast(R.string.image_cannot_be_sent)
                                return@selected
                            }
                            if (BaseManager.imageMaxSize > 0L) {
                                val imageMaxSize = BaseManager.imageMaxSize
                                if (media.size > imageMaxSize) {
                                    showToast(
                                        getString(
                                            R.string.message_image_size_over,
                                            imageMaxSize / 1024 / 1024
                                        )
                                    )
                                    return@selected
                                }
                            }
                        }
                    }
                    // Second pass, reached only when every item passed: images are uploaded with
                    // thumbnail dimensions, videos with a first-frame thumbnail saved under
                    // "JCamera".
                    for (media in localMedias) {
                        val file =
                            if (Build.VERSION.SDK_INT >= 29) File(media.sandboxPath) else File(media.path)
                        if (media.mimeType.contains("image")) {
                            val thumbImageSize = ImageUtils.getThumbImageSize(file.path)
                            UploadFileUtils.uploadImageFile(
                                file,
                                "",
                                thumbImageSize.first,
                                thumbImageSize.second,
                                -1L,
                                object : UploadFileUtils.UploadProgressCallback {
                                    override fun onProgress(
                                        result: Long,
                                        requestId: Long,
                                        fileUrl: String?,
                                    ) {
                                    }

                                    override fun onFailure(
                                        requestId: Long,
                                        stateCode: Int,
                                        errorInfo: String?,
                                    ) {
                                    }
                                }
                            )
                            continue
                        }
                        if (media.mimeType.contains("video")) {
                            val pathFromUri = TUICoreFileUtil.getPathFromUri(
                                FileProvider.getUriForFile(
                                    activity,
                                    App.instance.packageName + ".luckProvider",
                                    file
                                )
                            )
                            val retriever = MediaMetadataRetriever()
                            try {
                                retriever.setDataSource(pathFromUri)
                                val frameAtTime = retriever.frameAtTime
                                if (frameAtTime == null) {
                                    TUIChatLog.e(TAG, "buildVideoMessage() bitmap is null")
                                    // break leaves the whole loop, so a video without a frame also
                                    // stops the upload of every item after it; the finally block
                                    // still releases the retriever.
                                    break
                                }
                                val thumbPath = TUICoreFileUtil.saveBitmap("JCamera", frameAtTime)
                                UploadFileUtils.uploadVideo(
                                    File(thumbPath),
                                    file,
                                    null,
                                    frameAtTime.width,
                                    frameAtTime.height,
                                    -1L,
                                    object : UploadFileUtils.UploadProgressCallback {
                                        override fun onProgress(
                                            result: Long,
                                            requestId: Long,
                                            fileUrl: String?,
                                        ) {
                                        }

                                        override fun onFailure(
                                            requestId: Long,
                                            stateCode: Int,
                                            errorInfo: String?,
                                        ) {
                                        }
                                    }
                                )
                            } catch (e: Exception) {
                                TUIChatLog.e(TAG, "MediaMetadataRetriever exception $e")
                            } finally {
                                try {
                                    retriever.release()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                },
                { _, _, _ -> }
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setDownloadFloatingTouch() {
        // Lets the user drag the floating download button vertically within webViewContainer and
        // opens the download manager on a short tap.
        mDatabind.clDownloadFloating.setOnTouchListener(object : View.OnTouchListener {
            var downRawY = 0f
            var downRawX = 0f
            var downTime = 0L
            var parentHeight = 0f  // 容器的高度

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // The container height is read on the first touch, after layout; while it is still
                // 0 it is read again on the next touch.
                if (parentHeight == 0f) {
                    // 一次性初始化父布局高度
                    parentHeight = mDatabind.webViewContainer.height.toFloat()
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downRawY = event.rawY
                        downRawX = event.rawX
                        downTime = System.currentTimeMillis()
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // downRawY is moved to the current point after each step, so dy is the
                        // distance since the last event, not since the press. E.g. view.y 300 plus
                        // a 40 px step gives 340, clamped to 0..parentHeight minus the view
                        // height, so 880 for a 1000 px container and a 120 px button.
                        val dy = event.rawY - downRawY  // 拖动的距离（正 表示 向下移动 负表示 向上移动）
                        var newY = view.y + dy  // 最新的y坐标

                        // 限制在父容器范围内（左上角为0）
                        newY = newY.coerceIn(0f, parentHeight - view.height)

                        view.y = newY
                        downRawY = event.rawY

                        return true
                    }

                    MotionEvent.ACTION_UP -> {
                        val upRawX = event.rawX  // 最新的X坐标
                        val upRawY = event.rawY  // 最新的Y坐标
                        val upTime = System.currentTimeMillis()

                        // A tap is under 200 ms and under 10 px. Because downRawY follows the
                        // drag, the Y part counts only the last segment while X counts from the
                        // press: down (500, 800), up (503, 804) after 150 ms gives hypot(3, 4) =
                        // 5, so the manager opens.
                        val tapDuration = upTime - downTime

                        val dx = upRawX - downRawX
                        val dy = upRawY - downRawY
                        val moveDistance = Math.hypot(dx.toDouble(), dy.toDouble()).toFloat()

                        if (tapDuration < 200 && moveDistance < 10f) {
                            startContainerActivity(CloudDownloadManagerFragment::class.java.canonicalName)
                        }
                        return true
                    }

                    else -> return false
                }
            }
        })
        onKeyDown()
    }

    private fun onKeyDown() {
        // Only phone layouts in a ContainerActivity route the hardware back key into goBack; it is
        // consumed there, so the host does not close while the page has history.
        if (!App.instance.isPadDevice()) {
            (activity as? ContainerActivity)?.setOnKeyDownListener(object :
                BaseActivity.OnKeyDownListener {
                override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        goBack()
                        return true
                    }
                    return false
                }
            })
        }
    }

    /**
     * A tenant picked from the float switches at once; a null item opens the company manager
     * dialog, whose two actions open MessageCompanyListBottomDialog or switch to the tenant chosen
     * there.
     */
    private val floatClickListener = object : FloatUtils.OnItemClickListener {
        override fun onItemClick(info: EnterpriseInfo?) {
            if (info != null) {
                setEnterpriseSelect(info)
            } else {
                showCompanyManagerDialog(
                    mViewModel.mEnterpriseList,
                    mViewModel.myTenantId.get(),
                    {
                        MessageCompanyListBottomDialog().show(
                            childFragmentManager,
                            "MessageCompanyListBottomDialog"
                        )
                    },
                    {
                        setEnterpriseSelect(it)
                    }
                )
            }
        }
    }

    /**
     * Debounced by ClickUtil and ignored when the same tenant is picked. A real change rebuilds
     * the WebView so the chatTenantId query and myUserInfo cookie follow the new tenant, then the
     * float is updated.
     */
    private fun setEnterpriseSelect(info: EnterpriseInfo) {
        if (ClickUtil.isFastClick()) {
            return
        }

        if (mViewModel.myTenantId.get() != info.tenantId) {
            mViewModel.myTenantId.set(info.tenantId)
            webLoadUrl()

            FloatUtils.setSelectTenantId(mViewModel.floatTag, mViewModel.myTenantId.get())
            FloatUtils.setFloatImage(info, mViewModel.floatTag)
        }
    }

    /**
     * Non-foldable devices close the page only when running on a tablet. Foldables in a
     * single-screen layout never close it here; otherwise the result follows the isPhoneExpanded
     * state.
     */
    private fun shouldFinishOnPadOrFoldable(): Boolean {
        if (!App.isFoldable && !ActivityEmbeddingSplitUtil.isFoldableBySystemFeature(
                requireContext()
            )
        ) {
            return App.isRunOnTablet
        }
        if (WindowSizeClassUtil.isSingleScreenLayout(requireContext())) {
            return false
        }
        return eventViewModel.isPhoneExpanded.value == true
    }


    /**
     * An index past the end falls to the last image: 3 images and position 5 open index 2.
     */
    private fun preview(images: MutableList<ImageInfo>, position: Int) {
        activity?.let { activity ->
            if (images.isNullOrEmpty()) return@let
            ImagePreview.getInstance()
                .with(activity)
                .setIndex(if (position >= images.size) images.size - 1 else position)
                .setImageInfoList(images)
                .setLoadStrategy(ImagePreview.LoadStrategy.Default)
                .setZoomTransitionDuration(300)
                .setErrorPlaceHolder(R.drawable.load_image_fail)
                .start()
        }
    }

    @JavascriptInterface
    fun h5DownloadFile(jsonStr: String?) {
        try {
            // Bridge methods are called on a WebView background thread, so the UI work is posted
            // to mainHandler. Email pages open the file directly; cloud pages show a toast and
            // queue a download.
            if (databindIsNull() == null) return
            jsonStr?.let { jsonStr ->
                if (jsonStr.isEmpty()) return@let
                mainHandler?.post {
                    if (isEmail) {
                        clickFile(jsonStr)
                    } else {
                        showToast(getString(R.string.cloud_download_alert))
                        cloudDownloadFile(jsonStr)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "h5DownloadFile: ${e.message}")
        }
    }

    /**
     * h5下载文件
     */
    @JavascriptInterface
    fun h5DownloadShareFiles(jsonStr: String?) {
        // The page picks an overload by argument count; missing flags default to false.
        h5DownloadShareFiles(jsonStr, false)
    }

    /**
     * h5下载文件
     */
    @JavascriptInterface
    fun h5DownloadShareFiles(jsonStr: String?, showTips: Boolean) {
        h5DownloadShareFiles(jsonStr, showTips, false)
    }

    /**
     * H5分享的文件下载
     */
    @JavascriptInterface
    fun h5DownloadShareFiles(jsonStr: String?, showTips: Boolean, isAutoOpen: Boolean) {
        // With isAutoOpen a loading view covers the screen until the first file either finishes
        // and opens or fails; showTips only adds a toast.
        AppLog.d2(TAG, "h5DownloadShareFiles  showToast $showTips  autoOpen $isAutoOpen")
        try {
            if (databindIsNull() == null) return
            jsonStr?.let { jsonStr ->
                if (jsonStr.isEmpty()) return@let
                mainHandler?.post {
                    if (showTips) {
                        showToast(getString(R.string.cloud_download_alert))
                    }
                    if (isAutoOpen) {
                        showLoading()
                    }
                    cloudDownloadFiles(jsonStr, isAutoOpen)
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "h5DownloadShareFile: ${e.message}")
        }
    }

    /**
     * H5分享的文件下载完成后，由调用方决定是否自动打开文件。
     */
    private fun cloudDownloadFiles(jsonStr: String, autoOpen: Boolean = false) {
        activity?.let { activity ->
            val downloadFileBeanList = GsonUtil.jsonToList(jsonStr, DownloadFileBean::class.java)
            val autoOpenTarget = if (autoOpen) downloadFileBeanList.firstOrNull() else null
            downloadFileBeanList.forEach {
                val cloudDownloadBean = CloudDownloadBean().apply {
                    password = it.sn
                    fileName = it.fileName
                    fileSize = it.fileSize
                    status = 2
                    fileUrl = it.filePath
                    // Each file is stored under filesDir/files/cloud, named by the MD5 of its
                    // remote URL and made unique by getCloudUniqueFilePath; the entry's sn becomes
                    // the download password.
                    filePath =
                        getCloudUniqueFilePath(activity.filesDir?.absolutePath + "/files/cloud/" + MD5Utils.getMD5String(it.filePath))
                }
                CloudDownloadManager.download(cloudDownloadBean, { downloadedBean ->
                    if (autoOpen &&
                        autoOpenTarget?.filePath == downloadedBean.fileUrl &&
                        autoOpenTarget?.fileName == downloadedBean.fileName
                    ) {
                        mainHandler?.post {
                            dismissLoading()
                            openDownloadedShareFile(downloadedBean)
                        }
                    }
                }, { _, _ ->
                    if (autoOpen &&
                        autoOpenTarget?.filePath == cloudDownloadBean.fileUrl &&
                        autoOpenTarget?.fileName == cloudDownloadBean.fileName
                    ) {
                        mainHandler?.post {
                            dismissLoading()
                        }
                    }
                })
            }
        }
    }

    /**
     * 云盘下载文件
     */
    private fun cloudDownloadFile(jsonStr: String) {
        // Same single-file mapping as cloudDownloadFiles but with no completion callback; the
        // manager handles the rest.
        activity?.let { activity ->
            val downloadFileBean = GsonUtil.jsonToBean(jsonStr, DownloadFileBean::class.java)
            val cloudDownloadBean = CloudDownloadBean().apply {
                password = downloadFileBean.sn
                fileName = downloadFileBean.fileName
                fileSize = downloadFileBean.fileSize
                status = 2
                fileUrl = downloadFileBean.filePath
                filePath =
                    getCloudUniqueFilePath(activity.filesDir?.absolutePath + "/files/cloud/" + MD5Utils.getMD5String(downloadFileBean.filePath))
            }
            CloudDownloadManager.download(cloudDownloadBean)
        }
    }

    /**
     * 云盘文件唯一重命名
     */
    private fun getCloudUniqueFilePath(filePath: String): String {
        // A name counts as taken when either the file or its "_download" companion exists. E.g. P
        // exists, so P(1) and P(1)_download are checked; if both are free, P(1) is returned.
        var tempFile = File(filePath)
        var cloudDownloadTempFile = File("${filePath}_download")
        var index = 1
        while (tempFile.exists() || cloudDownloadTempFile.exists()) {
            tempFile = File("${filePath}(${index})")
            cloudDownloadTempFile = File("${filePath}(${index})_download")
            index++
        }
        return tempFile.absolutePath
    }


    /**
     * fileName, filePath and fileSize are required keys; sn is optional and defaults to an empty
     * string. The file lives under filesDir/files/h5 under the given name.
     */
    private fun clickFile(jsonStr: String) {
        activity?.let { activity ->
            val t = JSONObject(jsonStr)
            val filename = t.getString("fileName")
            val fileUrl = t.getString("filePath")
            val filesize = t.getLong("fileSize")
            val sn = if (t.has("sn")) t.getString("sn") else ""

            val h5Dir = File("${activity.filesDir?.absolutePath}/files/h5")
            val targetFile = File(h5Dir, filename)
            // Rejects a name whose canonical path leaves the h5 folder, e.g.
            // "../../shared_prefs/a.xml", before any path is built from it.
            if (!targetFile.canonicalPath.startsWith(h5Dir.canonicalPath + File.separator)) {
                AppLog.e2(TAG, "clickFile: invalid fileName")
                return@let
            }

            val tp = FileViewActivity.FileViewInfo()

            tp.password = sn
            // Identity comes from the URL, its hash as message id and its MD5 as UUID, so the same
            // URL maps to the same entry on each tap.
            tp.msgId = fileUrl.hashCode().toString()
            tp.fileName = filename
            tp.fileSize = filesize
            tp.fileUUID = MD5Utils.getMD5String(fileUrl)
            tp.fileUrl = fileUrl
            tp.filePath = "${activity.filesDir?.absolutePath}/files/h5/${filename}"
            val fp = File(tp.filePath)

            // When FileUtil.getFileType reports 1, the file goes to the image previewer with this
            // tenant's IM user. Otherwise a local copy of the exact size is opened directly;
            // anything else goes to FileViewActivity, which needs FLAG_ACTIVITY_NEW_TASK because
            // it is started from the application context.
            if (FileUtil.getFileType(filename) == 1) {
                val images = ArrayList<ImageInfo>()
                val temp = ImageInfo()
                temp.setPassword(sn)
                temp.setPreviewType(0)
                temp.setLocalPath(tp.filePath)
                temp.setGroupId("web_img")
                temp.setOriginUrl(fileUrl)
                temp.setOriginSize(filesize)
                temp.setThumbUrl("")
                temp.setMyImUserId(
                    appViewModel.getMyImUserIdByTenantId(mViewModel.myTenantId.get())
                )
                temp.setMyTenantId(mViewModel.myTenantId.get())

                images.add(temp)
                preview(images, 0)
            } else {
                if (fp.exists() && fp.length() == tp.fileSize) {
                    TUICoreFileUtil.openFile(tp.filePath, tp.fileName)
                } else {
                    val intent = Intent(activity, FileViewActivity::class.java)
                    intent.putExtra("BUNDLE_KEY", tp)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    TUIChatService.getAppContext().startActivity(intent)
                }
            }
        }
    }

    /**
     * 分享的云盘文件下载完成后，按正常云盘下载完成后操作打开文件。
     */
    private fun openDownloadedShareFile(cloudDownloadBean: CloudDownloadBean) {
        // Same routing as clickFile, but with no size check: the file has just finished
        // downloading to cloudDownloadBean.filePath.
        val fileName = cloudDownloadBean.fileName ?: return
        if (fileName.isEmpty()) {
            return
        }

        if (FileUtil.getFileType(fileName) == 1) {
            val temp = ImageInfo().apply {
                setPassword(cloudDownloadBean.password)
                setPreviewType(0)
                setLocalPath(cloudDownloadBean.filePath)
                setGroupId("web_cloud_auto_open_img")
                setOriginUrl(cloudDownloadBean.fileUrl)
                setOriginSize(cloudDownloadBean.fileSize)
                setThumbUrl("")
                setMyImUserId(appViewModel.getMyImUserIdByTenantId(mViewModel.myTenantId.get()))
                setMyTenantId(mViewModel.myTenantId.get())
            }
            preview(mutableListOf(temp), 0)
        } else {
            TUICoreFileUtil.openFile(cloudDownloadBean.filePath, fileName)
        }
    }

    @JavascriptInterface
    fun goPage(pageStr: String, json: String) {
        try {
            if (databindIsNull() == null) return
            // Unknown page keys are ignored. userInfo needs userId and tenantId, and opens a
            // profile only when the contact is known locally; departInfo fails into the catch when
            // orgId is empty or not numeric; clockInStatistics adds the user id only when this
            // tenant's own user info exists.
            when (pageStr) {
                // 用户信息
                "userInfo" -> {
                    JSONObject(json).let { jsonObject ->
                        val userId = jsonObject.get("userId").toString()
                        val tenantId = jsonObject.getInt("tenantId")
                        appViewModel.getContactUserInfo(tenantId, userId.toLong())?.let {
                            val newBundle = Bundle()
                            newBundle.putString("imUserId", it.imUserId)
                            newBundle.putInt("myTenantId", mViewModel.myTenantId.get())
                            startContainerActivity(
                                OthersHomePageFragment::class.java.canonicalName,
                                newBundle
                            )
                        }
                    }
                }
                // 部门信息
                "departInfo" -> {
                    JSONObject(json).let { jsonObject ->
                        val tenantId = jsonObject.optInt("tenantId")
                        val orgId = jsonObject.optString("orgId")

                        // 部门
                        ContactUtil.findOrgWithOrgId(
                            appViewModel.contactOrgMap.elements().toList(),
                            tenantId,
                            orgId.toInt()
                        )?.let {
                            val newBundle = Bundle()
                            newBundle.putInt("tenantId", it.tenantId)
                            newBundle.putInt("orgId", it.orgId)
                            startContainerActivity(
                                ContactDepartmentFragment::class.java.canonicalName,
                                newBundle
                            )
                        }
                    }
                }
                // 考勤统计
                "clockInStatistics" -> {
                    val newBundle = Bundle()
                    appViewModel.getMyUserInfo(mViewModel.myTenantId.get())?.let {
                        newBundle.putLong("userId", it.userId)
                        newBundle.putString(
                            "userName",
                            getString(R.string.me)
                        )
                    }
                    newBundle.putInt("tenantId", mViewModel.myTenantId.get())
                    startContainerActivity(
                        MineStatisticsFragment::class.java.canonicalName,
                        newBundle
                    )
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "goPage:${e.message}")
        }
    }


    @JavascriptInterface
    fun goBack() {
        try {
            mainHandler?.let {
                it.post {
                    // Order of back handling: the "user" and "depart" modes call their page hooks;
                    // otherwise a page that took over the button gets navLeftBtnClick; then web
                    // history; then the page is closed.
                    when (mType) {
                        "user" -> {
                            mWebView?.loadUrl("javascript:userLeftBackClick()")
                        }

                        "depart" -> mWebView?.loadUrl("javascript:departLeftBackClick()")
                        else -> {
                            if (isWebUseBackBtn) {
                                mWebView?.loadUrl("javascript:navLeftBtnClick()")
                            } else {
                                if (mWebView?.canGoBack() == true) {
                                    mWebView?.goBack()
                                } else {
                                    closePager()
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "goBack: ${e.message}")
        }
    }

    private var previousHeight = 0

    @JavascriptInterface
    fun closeWebView(tenantId: Int, applicationType: Int) {
        Log.e(
            TAG,
            "closeWebView: tenantId $tenantId   applicationType $applicationType   isViewDestroyed:$isViewDestroyed  isAdded:$isAdded"
        )
        try {
            // The event is posted only by a visible, resumed instance, so copies of this page left
            // in the background do not react to the same call.
            if (!isViewDestroyed && isAdded) {
                mainHandler?.post {
                    Log.e(
                        TAG,
                        "closeWebView: tenantId $tenantId   applicationType $applicationType   isShowFragment:$isShowFragment  isResumed:$isResumed"
                    )
                    if (isShowFragment && isResumed) {
                        eventViewModel.net138CodeEvent.postValue(Net138CodeBean(applicationType, tenantId))
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "closeWebView: ${e.message}")
        }
    }

    @JavascriptInterface
    fun setNavRightBtn(type: String, title: String, refreshStatus: Boolean) {
        try {
            mainHandler?.post {
                if (databindIsNull() == null) return@post
                // refreshStatus true disables the text button and dims it to half opacity; false
                // restores it. Types "1" and "3" show the same text button, "2" shows an icon, and
                // other values leave visibility as it was.
                mDatabind.rightText.isEnabled = !refreshStatus
                if (refreshStatus) {
                    mDatabind.rightText.setAlpha(0.5f)
                } else {
                    mDatabind.rightText.setAlpha(1.0f)
                }
                when (type) {
                    "1" -> {
                        mDatabind.rightBtn.visibility = View.VISIBLE
                        mDatabind.rightText.visibility = View.VISIBLE
                        mDatabind.rightIcon.visibility = View.GONE
                        mDatabind.rightText.text = title
                    }

                    "2" -> {
                        mDatabind.rightBtn.visibility = View.VISIBLE
                        // The icon is placeholder art: the button's words say what it stands for.
                        val word = titleIconWord(title)
                        mDatabind.rightText.visibility = if (word == 0) View.GONE else View.VISIBLE
                        if (word != 0) mDatabind.rightText.setText(word)
                        mDatabind.rightIcon.visibility = View.VISIBLE
                        mDatabind.rightIcon.setImageName(title)
                    }

                    "3" -> {
                        mDatabind.rightBtn.visibility = View.VISIBLE
                        mDatabind.rightText.visibility = View.VISIBLE
                        mDatabind.rightIcon.visibility = View.GONE
                        mDatabind.rightText.text = title
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "setNavRightBtn: ${e.message}")
        }
    }

    @JavascriptInterface
    fun setNavRightBtn(type: String, title: String) {
        try {
            // Same as the three-argument form but leaves the enabled state and alpha as the last
            // call set them.
            mainHandler?.post {
                if (databindIsNull() == null) return@post
                when (type) {
                    "1" -> {
                        mDatabind.rightBtn.visibility = View.VISIBLE
                        mDatabind.rightText.visibility = View.VISIBLE
                        mDatabind.rightIcon.visibility = View.GONE
                        mDatabind.rightText.text = title
                    }

                    "2" -> {
                        mDatabind.rightBtn.visibility = View.VISIBLE
                        // The icon is placeholder art: the button's words say what it stands for.
                        val word = titleIconWord(title)
                        mDatabind.rightText.visibility = if (word == 0) View.GONE else View.VISIBLE
                        if (word != 0) mDatabind.rightText.setText(word)
                        mDatabind.rightIcon.visibility = View.VISIBLE
                        mDatabind.rightIcon.setImageName(title)
                    }

                    "3" -> {
                        mDatabind.rightBtn.visibility = View.VISIBLE
                        mDatabind.rightText.visibility = View.VISIBLE
                        mDatabind.rightIcon.visibility = View.GONE
                        mDatabind.rightText.text = title
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "setNavRightBtn: ${e.message}")
        }
    }


    @JavascriptInterface
    fun setNavRightBtn2(type: String, title: String) {
        try {
            mainHandler?.post {
                if (databindIsNull() == null) return@post
                // Only types "1" and "2" are known; unlike the first button, type "2" hides the
                // text entirely.
                when (type) {
                    "1" -> {
                        mDatabind.rightBtn2.visibility = View.VISIBLE
                        mDatabind.rightText2.visibility = View.VISIBLE
                        mDatabind.rightIcon2.visibility = View.GONE
                        mDatabind.rightText2.text = title
                    }

                    "2" -> {
                        mDatabind.rightBtn2.visibility = View.VISIBLE
                        mDatabind.rightText2.visibility = View.GONE
                        mDatabind.rightIcon2.visibility = View.VISIBLE
                        mDatabind.rightIcon2.setImageName(title)
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "setNavRightBtn: ${e.message}")
        }
    }

    @JavascriptInterface
    fun hideNavRightBtn() {
        try {
            mainHandler?.post {
                // The result of databindIsNull is used with safe calls, so nothing happens when it
                // is null.
                databindIsNull()?.rightBtn?.visibility = View.GONE
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "hideNavRightBtn: ${e.message}")
        }
    }

    @JavascriptInterface
    fun hideNavRightBtn2() {
        try {
            mainHandler?.post {
                databindIsNull()?.rightBtn2?.visibility = View.GONE
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "hideNavRightBtn2: ${e.message}")
        }
    }

    @JavascriptInterface
    fun setTitle(title: String, subTitle: String) {
        try {
            // Two overloads so the page can pass one or two arguments; the title text is applied
            // on the main thread.
            if (databindIsNull() == null) return
            mainHandler?.post {
                mDatabind.title.text = title
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "setTitle:${e.message}")
        }
    }


    @JavascriptInterface
    fun setTitle(title: String) {
        try {
            if (databindIsNull() == null) return
            mainHandler?.post {
                mDatabind.title.text = title
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "setTitle:${e.message}")
        }
    }

    @JavascriptInterface
    fun approvalResultHander(jsonStr: String?) {
        try {
            if (databindIsNull() == null) return
            jsonStr?.let { jsonStr ->
                if (jsonStr.isEmpty()) return@let
                // flowId, nodeId and isAgree are required keys. With flowId "F1" and nodeId "N2"
                // the result is appended under "F1_N2", or that key is created with a one-item
                // list.
                val t = JSONObject(jsonStr)
                //流程ID
                val flowId = t.getString("flowId")
                val nodeId = t.getString("nodeId")
                val isAgree = t.getInt("isAgree")
                arguments?.let { bundle ->
                    val messageID = bundle.getLong("messageId", 0)
                    // This return leaves approvalResultHander itself, not just the lambda, so with
                    // no messageId the group refresh below is skipped too; when arguments are null
                    // the refresh still runs.
                    if (messageID == 0L) return
                    if (MessageCenter.approveNodeMap.containsKey("${flowId}_${nodeId}")) {
                        MessageCenter.approveNodeMap["${flowId}_${nodeId}"]?.add(
                            ApproveNodeMapValueBean(isAgree, messageID)
                        )
                    } else {
                        MessageCenter.approveNodeMap["${flowId}_$nodeId"] =
                            arrayListOf(ApproveNodeMapValueBean(isAgree, messageID))
                    }
                }
                // Each group of type 8 bound to the flow-instance application triggers a refresh
                // in every group chat listener, on the main thread.
                appViewModel.groupListMap.values.forEach { groupInfo ->
                    if (groupInfo.groupType == 8 && groupInfo.applicationType == ApplicationType.FlowInstance.type) {
                        mainHandler?.post {
                            val listeners =
                                TUIChatService.getInstance().groupChatEventListenerList
                            listeners.forEach { listener ->
                                listener.onGroupChatMessageRefresh(
                                    groupInfo.groupId
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "approvalResultHander:${e.message}")
        }
    }

    /**
     * 调用app获取群公告
     */
    @JavascriptInterface
    fun callAppGetGroupNoticeContent() {
        try {
            mainHandler?.post {
                mWebView?.apply {
                    var parameters =
                        mViewModel.groupAnnouncement.get()
                            ?.announcement ?: ""
                    // The announcement, or an empty string, is encoded from the default charset
                    // before going into the single-quoted script argument.
                    parameters = Base64Util.encode(parameters.toByteArray(Charset.defaultCharset()))
                    evaluateJavascript("javascript:getGroupNoticeInfoData('${parameters}')") {

                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "callAppGetGroupNoticeContent:${e.message}")
        }
    }

    /**
     * 通知APP刷新群公告列表
     */
    @JavascriptInterface
    fun callAppRefreshGroupNoticeList(tenantId: String?) {
        try {
            // A null or empty tenant id posts 0; a non-numeric one throws and is only logged.
            // postValue is used because this runs on the JavaScript thread.
            var data: Int = 0
            if (!tenantId.isNullOrEmpty()) {
                data = tenantId.toInt()
            }
            eventViewModel.callAppRefreshGroupNoticeListEvent.postValue(data)
        } catch (e: Exception) {
            AppLog.e2(TAG, "callAppRefreshGroupNoticeList:${e.message}")
        }
    }

    /**
     * 根据是否处于根目录刷新企业切换控件
     */
    @JavascriptInterface
    fun isRootDir(isRoot: Boolean) {
        activity?.runOnUiThread {
            // The page reports whether it shows its root folder, and the switcher is shown only at
            // the root, with the same size and showCompanyList rules as elsewhere.
            mDatabind.switchEnterpriseView.initView(
                mViewModel.mEnterpriseList,
                mViewModel.myTenantId.get(),
                floatClickListener,
                isRoot && mViewModel.mEnterpriseList.size > 1 && mViewModel.showCompanyList.get() == true
            )
        }
    }

    /**
     * 用户选择
     * @param jsonStr isMultiple:单选或多选
     */
    @JavascriptInterface
    fun h5CallAppSelectPerson(jsonStr: String?) {
        try {
            if (jsonStr.isNullOrEmpty()) return
            // Keys isMultiple, myTenantId, choosePerson and mustPerson are all optional; the two
            // person keys hold JSON strings with lists inside. Contacts are looked up under this
            // page's tenant, not the myTenantId from the JSON.
            val t = JSONObject(jsonStr)
            val isMultiple = if (t.has("isMultiple")) t.getBoolean("isMultiple") else false
            val myTenantId = if (t.has("myTenantId")) t.getInt("myTenantId") else 0

            val selectedPersonList = ArrayList<SelectedContactsBean>()
            if (t.has("choosePerson")) {
                val choosePerson = t.getString("choosePerson")
                GsonUtil.jsonToList(choosePerson, ContactUserToWebBean::class.java)
                    .forEach { userToWebBean ->
                        appViewModel.getContactUserInfo(
                            mViewModel.myTenantId.get(),
                            userToWebBean.userId
                        )?.let {
                            selectedPersonList.add(
                                SelectedContactsBean(
                                    it.imUserId,
                                    it.tenantId,
                                    userToWebBean.email ?: "",
                                    it.isExternalFriend
                                )
                            )
                        }
                    }
            }

            val mustSelectedPersonList = ArrayList<String>()
            if (t.has("mustPerson")) {
                val mustPerson = t.getString("mustPerson")
                GsonUtil.jsonToList(mustPerson, ContactUserToWebBean::class.java)
                    .forEach { userToWebBean ->
                        appViewModel.getContactUserInfo(
                            mViewModel.myTenantId.get(),
                            userToWebBean.userId
                        )?.let {
                            // Required people are keyed "imUserId_tenantId" for the picker.
                            mustSelectedPersonList.add("${it.imUserId}_${it.tenantId}")
                        }
                    }
            }
            val newBundle = Bundle()
            newBundle.putSerializable(
                "SelectedContactsList",
                ArrayList(selectedPersonList)
            )
            newBundle.putStringArray(
                "MustSelectedContactsList",
                mustSelectedPersonList.toTypedArray()
            )
            newBundle.putBoolean(
                "isCanCancelMyself",
                true
            )
            newBundle.putInt(
                "type",
                FriendFragmentType.SELECT_PARTICIPANTS.type
            )
            newBundle.putBoolean("isMultiple", isMultiple)
            newBundle.putInt("myTenantId", myTenantId)
            // A myTenantId of 0 lets the picker draw from all of the user's tenants; any other
            // value limits it to that tenant.
            if (myTenantId == 0) {
                newBundle.putIntArray("intersectionTenantIds", SelectUserUtils.myAllTenantId)
            } else {
                newBundle.putIntArray("intersectionTenantIds", intArrayOf(myTenantId))
            }
            appViewModel.orgBeanTreeMap[myTenantId]?.let {
                newBundle.putInt("orgId", it.orgId)
            }
            startContainerActivity(
                SelectUserFragment::class.java.canonicalName,
                newBundle
            )
            // Tells the page the picker opened; setSelectPersonData, sent by the selectUserList
            // observer, is the only shown path that hands people back.
            mWebView?.post {
                mWebView?.evaluateJavascript("javascript:setCallAppSelectPersonStatus()", null)
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "h5CallAppSelectPerson:${e.message}")
        }
    }

    @JavascriptInterface
    fun showNavLeftCloseBtn(flag: Boolean, type: String) {
        try {
            if (databindIsNull() == null) return

            activity?.runOnUiThread {
                // Showing the close button also records the mode that initViewClose and goBack act
                // on; hiding it clears the mode.
                if (flag) {
                    mType = type
                    mDatabind.imgClose.visibility = View.VISIBLE
                } else {
                    mType = ""
                    mDatabind.imgClose.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "showNavLeftCloseBtn: ${e.message}")
        }
    }

    @JavascriptInterface
    fun showNavLeftCloseBtn(flag: Boolean) {
        try {
            mainHandler?.post {
                if (databindIsNull() == null) return@post
                // The one-argument form can only hide the button; true does nothing here.
                if (!flag) {
                    mType = ""
                    mDatabind.imgClose.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "showNavLeftCloseBtn: ${e.message}")
        }
    }

    /**
     * H5 是否接管左上角返回按钮
     */
    @JavascriptInterface
    fun useNavLeftBtn(isWebUseBackBtn: Boolean) {
        try {
            this.isWebUseBackBtn = isWebUseBackBtn
        } catch (e: Exception) {
            AppLog.e2(TAG, "useNavLeftBtn: ${e.message}")
        }
    }

    @JavascriptInterface
    fun setShowShareEmailDialog(jsonStr: String?) {
        if (databindIsNull() == null) return
        if (jsonStr.isNullOrEmpty()) return
        jsonStr.let {
            val shareEmailElement = GsonUtil.jsonToBean(jsonStr, ShareEmailElement::class.java)
            activity?.let { activity ->
                mainHandler?.post {
                    // The message is built only when this tenant's own user info exists. It is
                    // kept in message so that a ForwardEvent with source 16, the value passed
                    // here, can forward it.
                    appViewModel.getMyUserInfo(mViewModel.myTenantId.get())?.let {
                        val message = ChatMessageBuilder.buildShareEmailMessage(shareEmailElement)
                        this@WebCloudActivity.message = message
                        message?.let {
                            ReceivedShareManager.toShareMessage(
                                activity,
                                arrayListOf(message),
                                "",
                                16,
                                mViewModel.myTenantId.get()
                            )
                        }
                    }
                }
            }
        }
    }

    @JavascriptInterface
    fun setShowShareDialog(jsonStr: String?) {
        activity?.let { activity ->
            AppLog.d2(TAG, "setShowShareDialog  $jsonStr")
            if (jsonStr.isNullOrEmpty()) return@let
            jsonStr.let {
                val list = GsonUtil.jsonToList(jsonStr, ShareCloudElement.ShareCloudBean::class.java)
                mainHandler?.post {
                    // The sender's name, avatar, ids and server time come from this tenant's user
                    // info; source 13 ties the later ForwardEvent to this message.
                    appViewModel.getMyUserInfo(mViewModel.myTenantId.get())?.let {
                        val message = ChatMessageBuilder.buildShareCloudMessage(
                            list,
                            it.nickName,
                            it.avatar,
                            it.userId,
                            it.tenantId, App.serverTime
                        )
                        this@WebCloudActivity.message = message
                        message?.let {
                            ReceivedShareManager.toShareMessage(
                                activity, arrayListOf(message),
                                "", 13, mViewModel.myTenantId.get()
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The last share message built by setShowShareEmailDialog, setShowShareDialog or
     * shareApproval; the EventBus handlers read it, and each new share overwrites it.
     */
    private var message: TUIMessageBean? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        activity?.let { activity ->
            if (event.source == 12 || event.source == 13 || event.source == 16) {
                message?.let {
                    it.v2TIMMessage.message.msgID = "0"
                    it.isSelf = true
                    ReceivedShareManager.shareToContacts(
                        event,
                        activity,
                        it,
                        event.source == 12
                    )
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: CloudShareResultEvent) {
        // Status 2 is answered with a "cancel" result listing the ids of the shared cloud items,
        // and only when the stored message is a cloud share.
        if (event.status == 2) {
            val message = this.message
            if (message != null && message is ShareCloudMessageBean) {
                val ids = message.shareList.map { it.id }.toMutableList()
                val resultBean = CloudShareResultBean("cancel", ids)
                Log.e(TAG, "onMessageEvent: ${resultBean.toJson()}")
                mWebView?.evaluateJavascript("javascript:onShareResult('${resultBean.toJson()}')") {

                }
            }
        }
    }

    @JavascriptInterface
    fun closeFileSelect() {
        activity?.runOnUiThread {
            finish()
        }
    }

    /**
     * 查看或重新签名
     */
    @JavascriptInterface
    fun useAppSignature(imageUrl: String?, recordSignature: Boolean) {
        try {
            if (databindIsNull() == null) return
            activity?.runOnUiThread {
                // With an existing signature the user chooses between previewing it and signing
                // again; the third action does nothing. Without one the signature dialog opens
                // directly.
                if (!imageUrl.isNullOrEmpty()) {
                    multipleBtnDialogWithTitle(
                        "",
                        getString(R.string.image_preview),
                        getString(R.string.re_sign),
                        null,
                        false,
                        {
                            val newBundle = Bundle()
                            newBundle.putInt(
                                "from",
                                UpdateAvatarType.OtherAvatar.type
                            )
                            (ZoomMediaLoader.getInstance().getLoader() as PreviewZoomMediaLoader).setDefultHeader(R.drawable.load_image_fail)
                            GPreviewBuilder.from(this@WebCloudActivity)
                                .setSingleData(PreviewPictureInfo(imageUrl))
                                .to(
                                    PreviewPictureActivity::class.java,
                                    newBundle
                                ).setUserFragment(PreviewPictureFragment::class.java)
                                .setDrag(false)
                                .setCurrentIndex(0)
                                .setSingleFling(false)
                                .setFullscreen(true).setType(GPreviewBuilder.IndicatorType.Dot)
                                .start()
                        },
                        {
                            showSignatureDialog(recordSignature)
                        },
                        {
                        }
                    )
                } else {
                    showSignatureDialog(recordSignature)
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "useAppSignature: ${e.message}")
        }
    }

    /**
     * 用户点击查看资料头像
     * @param imageUrl 原始图片
     */
    @JavascriptInterface
    fun viewProfilePicture(imageUrl: String?, base64: Boolean) {
        try {
            if (databindIsNull() == null) return
            if (!imageUrl.isNullOrEmpty()) {
                val newBundle = Bundle()
                newBundle.putInt(
                    "from",
                    UpdateAvatarType.BusinessCardAvatar.type
                )
                (ZoomMediaLoader.getInstance().getLoader() as PreviewZoomMediaLoader).apply {
                    setDefultHeader(R.drawable.default_avatar); setBase64(
                        base64,
                        imageUrl
                    )
                }
                GPreviewBuilder.from(this)
                    .to(
                        PreviewPictureActivity::class.java,
                        newBundle
                    ).setSingleData(
                        PreviewPictureInfo(
                            if (base64) "" else "${UrlConfig.avatarUrl}${imageUrl}"
                        )
                    ).setUserFragment(PreviewPictureFragment::class.java)
                    .setDrag(false)
                    .setCurrentIndex(0)
                    .setSingleFling(false)
                    .setFullscreen(true).setType(GPreviewBuilder.IndicatorType.Dot)
                    .start()
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "viewProfilePicture: ${e.message}")
        }
    }

    /**
     * 预览图片
     */
    @JavascriptInterface
    fun h5DownloadImage(jsonStr: String?, currentIndex: Int) {
        try {
            if (databindIsNull() == null) return
            activity?.let { activity ->
                if (jsonStr.isNullOrEmpty()) return
                // Entries with an empty path are dropped before the index is clamped, so the index
                // refers to the filtered list: 4 entries with one empty path and currentIndex 3
                // open index 2.
                val list = GsonUtil.jsonToList(jsonStr, H5Image::class.java)
                val at = ArrayList<String>()
                list.forEach {
                    if (it.path.isNotEmpty())
                        at.add(it.path)
                }
                if (at.isNotEmpty()) {
                    ImagePreview.getInstance()
                        .with(activity)
                        .setImageList(
                            at, TenantImUserIdMapping.getImUserIdByTenantId(mViewModel.myTenantId.get())
                        )
                        .setIndex(
                            if (currentIndex >= at.size) at.size - 1 else currentIndex
                        )
                        .start()
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "h5DownloadImage:${e.message}")
        }
    }

    @JavascriptInterface
    fun goAppChat(userId: String) {
        try {
            if (databindIsNull() == null) return
            activity?.let { activity ->
                appViewModel.getContactUserInfo(mViewModel.myTenantId.get(), userId.toLong())?.let {
                    ChatUtils.seeGroupMemberInfo(
                        activity,
                        it.imUserId, 0
                    )
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "goAppChat: ${e.message}")
        }
    }

    @JavascriptInterface
    fun shareApproval(json: String) {
        try {
            // The share is tied to the approval's own tenant when it has one, and source 12 makes
            // ForwardEvent treat it as an approval.
            activity?.let { activity ->

                val element = GsonUtil.jsonToBean(json, ShareApprovalBean::class.java)
                mainHandler?.post {
                    val approval = ChatMessageBuilder.buildShareApprovalMessage(
                        element.title,
                        element.recordId,
                        element.content,
                        element.revokeId,
                        element.createUserName,
                        element.toLanguageContents()
                    )
                    message = approval
                    approval?.let {
                        ReceivedShareManager.toShareMessage(
                            activity, arrayListOf(it),
                            "", 12,
                            element.tenantId ?: mViewModel.myTenantId.get()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "shareApproval ${e.message}")
        }
    }

    @JavascriptInterface
    fun getRecentContact() {
        try {
            val list = ArrayList<ContactUserToWebBean>()
            ConversationManager.getInstance().mapConversation.values.toMutableList()
                .apply { sort() }.forEach {
                    // Keeps one-to-one conversations with status 0 whose contact is still
                    // employed, not hidden and not external, in the order sort() leaves them. Each
                    // entry gets the same pinyin key as in the selectUserList observer, and the
                    // result goes back through updateRecentContacts rather than as a return value.
                    if (it.groupType == 0 && it.status == 0) {
                        appViewModel.getContactUserInfo(it)?.let { contactUser ->
                            if (contactUser.workStatus != WorkStatusEnum.LeaveOffice.type && !contactUser.isHide && !contactUser.isExternalFriend) {
                                val fullPinYin = buildString {
                                    val name = contactUser.nickName
                                    for (char in name) {
                                        append(
                                            Pinyin.toPinyin(char).uppercase(Locale.getDefault())
                                        )
                                    }
                                }

                                list.add(
                                    ContactUserToWebBean(
                                        "",
                                        contactUser.nickName,
                                        contactUser.jobnumber,
                                        fullPinYin,
                                        contactUser.userId,
                                        contactUser.avatar,
                                        contactUser.orgs,
                                        contactUser.email,
                                        contactUser.tenantId
                                    )
                                )
                            }
                        }
                    }
                }
            mWebView?.post {
                mWebView?.evaluateJavascript("javascript:updateRecentContacts(${JSONObject.quote(GsonUtils.toJson(list))})", null)
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "getRecentContact:${e.message}")
        }
    }

    @JavascriptInterface
    fun onLocalStorageCleared() {
        try {
            mainHandler?.post {
                // Rebuilding the WebView writes every cookie again, so the page gets its config
                // back after clearing storage.
                webLoadUrl()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun webLoadUrl() {
        // Tears down the old WebView and builds a new one with clients, bridge, cookies and
        // settings in place before the page loads. Adding it at index 0 puts it beneath the other
        // children of webViewContainer.
        activity?.let { activity ->
            // 销毁现有 WebView
            mWebView?.let { oldWebView ->
                // 1. 从父容器移除
                mDatabind.webViewContainer.removeView(oldWebView)

                // 2. 停止加载 & 清除监听
                oldWebView.stopLoading()
                oldWebView.webChromeClient = null

                // 3. 清理缓存、历史
                oldWebView.clearCache(true)
                oldWebView.clearHistory()          // 清浏览记录

                // 4. 删除所有子 View
                oldWebView.removeAllViews()

                // 5. 销毁 WebView
                oldWebView.destroy()

                // 6. 清空引用
                mWebView = null
            }
            mWebView = WebView(activity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
            mDatabind.webViewContainer.addView(mWebView, 0)

            mWebView?.apply {
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        // Callbacks can arrive after the view is gone, so UI work is skipped then.
                        // On phones the left icon always shows; on pads it shows when asked for or
                        // when the page has history.
                        if (isViewDestroyed) return
                        super.onPageFinished(view, url)
                        mDatabind.loadingView.visibility = View.GONE
                        if (!App.instance.isPadDevice()) {
                            mDatabind.leftIcon.visibility = View.VISIBLE
                        } else {
                            if (isShowLeftIcon) {
                                mDatabind.leftIcon.visibility = View.VISIBLE
                            } else {
                                mWebView?.apply {
                                    if (canGoBack()) {
                                        mDatabind.leftIcon.visibility = View.VISIBLE
                                    } else {
                                        mDatabind.leftIcon.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }

                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?,
                    ) {
                        if (isViewDestroyed) return
                        super.onPageStarted(view, url, favicon)
                    }

                    /**
                     * 拦截请求
                     * @param view WebView
                     * @param request WebResourceRequest
                     */
                    override fun shouldInterceptRequest(
                        view: WebView,
                        request: WebResourceRequest,
                    ): WebResourceResponse? {
                        // WebViewResourceInterceptor answers a request first; a null there falls
                        // back to the default, which loads from the network.
                        return WebViewResourceInterceptor.intercept(view, request)
                            ?: super.shouldInterceptRequest(view, request)
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        request: WebResourceRequest,
                    ): Boolean {
                        // Navigations started by a user gesture, such as tapping a link, open in
                        // an outside app and stop here; redirects made by script load in place.
                        return if (request.hasGesture()) {
                            val url = request.url.toString()
                            this@WebCloudActivity.openBrowser(url)
                            true // managed by another app.
                        } else {
                            super.shouldOverrideUrlLoading(view, request)
                        }
                    }
                }
            }

            //将Javascript和取到的Android进行绑定，实现互调
            mWebView?.addJavascriptInterface(this@WebCloudActivity, "android")

            //清空历史、表单和缓存
            mWebView?.clearHistory()
            mWebView?.clearFormData()
            mWebView?.clearCache(true)

            CookieManager.getInstance().let {
                it.setAcceptCookie(true)
                // Every cookie is set for the scheme and host of baseUrl, even when mPath is a
                // full URL on another host. config is the stored base URL without its last
                // character, and cloudH5Url drops "/#/".
                it.setAcceptThirdPartyCookies(mWebView!!, true)
                val config =
                    CacheUtil.getBaseUrl().substring(0, CacheUtil.getBaseUrl().length - 1)
                val baseApi = UrlConfig.apiUrl
                val serverPath = UrlConfig.webSiteUrl
                val configUrl = UrlConfig.getCloudH5Url().replace("/#/", "")
                val domain = Uri.parse(baseUrl).run { "$scheme://$host" }
                it.setCookie(domain, "config=${GsonUtil.toJsonString(CookieConfig(config, baseApi, serverPath))}")
                it.setCookie(domain, "cloudH5Url=$configUrl")
                it.setCookie(
                    domain,
                    "themeConfig=${
                        CacheUtil.getAppearanceSettingsList(
                            appViewModel.currentTenantId.value ?: 0,
                            true
                        )
                    }"
                )
                it.setCookie(domain, "DeviceId=${App.myDeviceId}")
                CacheUtil.getServerLanguage(activity).let { languageCode ->
                    it.setCookie(domain, "languageCode=${languageCode}")
                }
                it.setCookie(domain, "steady_work_token=${CacheUtil.getToken()}")
                it.setCookie(domain, "isFromApp=1")
                it.setCookie(domain, "imFileDomain=${BaseManager.fileDomain}")

                // The document password is passed only when isPassword is set; myUserInfo is added
                // only when this tenant's own user info exists.
                CacheUtil.getDocumentPassword()?.let { documentPassword ->
                    if (documentPassword.isPassword) {
                        it.setCookie(domain, "documentPassword=${documentPassword.password}")
                    }
                }
                appViewModel.getMyUserInfo(mViewModel.myTenantId.get())?.let { userInfo ->
                    it.setCookie(domain, "myUserInfo=${GsonUtil.toJsonString(userInfo)}")
                }
                it.setCookie(domain, "fontScale=${FontScaleManager.currentFontScale(requireContext())}")
                it.setCookie(domain, "isWideScreen=${WideScreenManager.currentIsWideScreen(requireContext())}")
                // flush writes the cookies to storage before the page loads.
                it.flush()
            }

            //设置WebView的属性
            mWebView?.settings?.apply {
                javaScriptEnabled = true
                // No cache is used, and text zoom is pinned to 100 percent; the fontScale cookie
                // tells the page the user's font scale instead.
                cacheMode = WebSettings.LOAD_NO_CACHE
                domStorageEnabled = true      // 支持localStorage
                textZoom = 100
            }


            // An empty baseUrl loads nothing. A path starting with "http" loads as given;
            // otherwise getPath adds the app flags. The chrome client is installed last, on the
            // new WebView.
            if (!TextUtils.isEmpty(baseUrl)) {
                if (mPath.startsWith("http")) {
                    AppLog.d2(TAG, "H5地址 $mPath")
                    mWebView?.loadUrl(mPath)
                } else {
                    AppLog.d2(
                        TAG,
                        "云盘H5地址 $baseUrl${getPath(mPath, mViewModel.myTenantId.get())}"
                    )
                    mWebView?.loadUrl(
                        baseUrl + getPath(
                            mPath,
                            mViewModel.myTenantId.get()
                        )
                    )
                }
            }
            showCustomWebChromeClient()
        }
    }

    /**
     * Appends with "&" when a query already exists. ("/list", 12) gives
     * "/list?needGoBackApp=1&chatTenantId=12", and ("/list?a=1", 0) gives
     * "/list?a=1&needGoBackApp=1".
     */
    private fun getPath(path: String, myTenantId: Int): String {
        if (myTenantId > 0) {
            return "$path${if (path.contains("?")) "&" else "?"}needGoBackApp=1&chatTenantId=$myTenantId"
        }
        return "$path${if (path.contains("?")) "&" else "?"}needGoBackApp=1"
    }

    /**
     * Serialized into the config cookie so the page gets the API and site addresses in a single
     * value.
     */
    data class CookieConfig(
        val configUrl: String,
        val baseApi: String,
        val serverPath: String
    )


    /**
     * Called by the isPhoneExpanded observer; posting runs the script on the WebView's thread.
     */
    fun setMailListWideLayout(isExpanded: Boolean) {
        mWebView?.post {
            mWebView?.evaluateJavascript("javascript:setMailListWideLayout(${isExpanded})", null)
        }
    }

    /**
     * Returns null when no camera app resolves or no output file can be made. As a side effect the
     * file and URI are stored for the result launcher. The ClipData carries the URI because grant
     * flags cover only the intent's data and clip URIs, not EXTRA_OUTPUT.
     */
    private fun createTakePictureIntent(): Intent? {
        val host = activity ?: return null
        if (Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(host.packageManager) == null) {
            return null
        }
        val (photoFile, photoUri) = createCameraOutput(host) ?: return null
        mCameraPhotoFile = photoFile
        mCameraPhotoUri = photoUri
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            clipData = ClipData.newRawUri("camera_capture", photoUri)
        }
    }

    /**
     * Photos go to the app's external Pictures folder under a "camera_" temp name, shared through
     * the packageName.fileprovider authority; any failure returns null.
     */
    private fun createCameraOutput(activity: Activity): Pair<File, Uri>? {
        val outputDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        if (!outputDir.exists() && !outputDir.mkdirs()) return null

        return try {
            val photoFile = File.createTempFile("camera_", ".jpg", outputDir)
            val photoUri = FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.fileprovider",
                photoFile
            )
            photoFile to photoUri
        } catch (e: Exception) {
            AppLog.e2(TAG, "create camera output failed: ${e.message}")
            null
        }
    }

    /**
     * The page's own intent from FileChooserParams is used when there is one, with multiple
     * selection added for MODE_OPEN_MULTIPLE; otherwise any type is offered. A camera entry is
     * added only when allowMultiple is true, and it sets the camera fields as well.
     */
    private fun gotoChooseFile(allowMultiple: Boolean): Intent {
        val chooserIntent = Intent(Intent.ACTION_CHOOSER)
        val params = mFileChooserParams
        val contentIntent = params?.createIntent()
        val documentIntent = if (params != null && contentIntent != null) {
            contentIntent.apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (params.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }
            }
        } else {
            Intent(Intent.ACTION_GET_CONTENT).apply {
                type = "*/*"
                addCategory(Intent.CATEGORY_OPENABLE)
                putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("*/*"))
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        chooserIntent.putExtra(Intent.EXTRA_INTENT, documentIntent)

        if (allowMultiple) {
            createTakePictureIntent()?.let {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(it))
            }
        }
        return chooserIntent
    }

    /**
     * Reads clipData first, then data, then dataString; a later source is used only when the
     * earlier ones gave nothing. A three-file multi-select comes back with three clip items and
     * data is ignored.
     */
    private fun collectUrisFromChooserResult(data: Intent?): Array<Uri> {
        val intent = data ?: return emptyArray()
        val uris = mutableListOf<Uri>()
        intent.clipData?.let { clip ->
            for (index in 0 until clip.itemCount) {
                clip.getItemAt(index)?.uri?.let(uris::add)
            }
        }
        if (uris.isEmpty()) {
            intent.data?.let(uris::add)
        }
        if (uris.isEmpty()) {
            intent.dataString?.takeIf { it.isNotEmpty() }?.let {
                uris.add(Uri.parse(it))
            }
        }
        return uris.toTypedArray()
    }

    /**
     * Removes the temp file of a capture that will not be used and forgets its URI.
     */
    private fun deletePendingCameraOutput() {
        mCameraPhotoFile?.delete()
        mCameraPhotoUri = null
        mCameraPhotoFile = null
    }

    data class H5Image(
        val name: String,
        val path: String
    )

    /**
     * Shape of the download JSON: filePath is the remote URL stored as fileUrl, and sn becomes the
     * download password.
     */
    data class DownloadFileBean(
        val fileName: String?,
        val filePath: String?,
        val fileSize: Long,
        val sn: String?,
    )

    @JavascriptInterface
    fun noticeNoFilePermission(): Boolean {
        /**
         * The page gets false on every call.
         */
        return false
    }
}

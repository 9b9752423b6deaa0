/*
 * Scans QR codes from the live camera or from one gallery image, sends the decoded text with the
 * current tenant id to the scan request view model, and routes the user by the type the server
 * returns. initView builds the CameraScan with a QR-only analysis area, then starts the camera
 * once camera permission is held, and onResume turns analysis back on. Each camera decode pauses
 * analysis until the server answers. The answer then opens another screen, which often finishes
 * this one, or shows a dialog or toast and resumes analysis. A shared finish event can also close
 * this activity by its simple class name.
 */
package com.android.steadywork.ui.activity

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.king.zxing.config.ResolutionCameraConfig
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.ext.initRightText
import com.android.steadywork.app.ext.showSingleButtonDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.startChannelActivity
import com.android.steadywork.app.manger.SGroupManager
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.GlideEngine
import com.android.steadywork.app.util.StrUtil
import com.android.steadywork.app.util.ToastUtil
import app.support.AppLog
import app.theme.ThemeManager
import com.android.steadywork.data.model.bean.businesscard.BusinessSettingInfoBean
import com.android.steadywork.data.model.bean.friend.Display
import com.android.steadywork.data.model.bean.friend.FriendRequestBean
import com.android.steadywork.data.model.bean.friend.QRCodeResultBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.login.QrCodeLoginBean
import com.android.steadywork.data.model.bean.subscription.ScanQRCodeResp
import com.android.steadywork.data.model.enums.FriendSourceType
import com.android.steadywork.data.model.enums.ScanQRCodeType
import com.android.steadywork.data.model.enums.UserInfoDisplayEnum
import com.android.steadywork.data.model.enums.UserRoleType
import com.android.steadywork.databinding.ActivityScanQrcodeBinding
import com.android.steadywork.ui.fragment.businesscard.BusinessCardInfoFragment
import com.android.steadywork.ui.fragment.contact.AddFriendVerifyFragment
import com.android.steadywork.ui.fragment.contact.OthersHomePageFragment
import com.android.steadywork.ui.fragment.subscription.ScanSubscriptionQrcodeResultFragment
import com.android.steadywork.ui.fragment.workspace.GetWifiInfoFragment
import com.android.steadywork.viewmodel.request.RequestBusinessCardViewModel
import com.android.steadywork.viewmodel.request.RequestScanQRCodeViewModel
import com.android.steadywork.viewmodel.state.ScanQRCodeViewModel
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.im.imsdk.gson.GsonUtil
import com.king.zxing.CameraScan
import com.king.zxing.DefaultCameraScan
import com.king.zxing.setFrameColor
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import me.hgj.jetpackmvvm.ext.parseState
import com.google.zxing.Result as ScanResult
import permission.PermissionInterceptor
import com.king.zxing.util.CodeUtils
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.QRCodeAnalyzer
import java.io.File

/**
 * @Module：扫一扫
 */
class ScanQRCodeActivity :
    BaseActivity<ScanQRCodeViewModel, ActivityScanQrcodeBinding>(),
    CameraScan.OnScanResultCallback {

    /**
     * Sends the business-card settings request for the "my QR code" action. Its result is handled
     * in createObserver, which opens the card page.
     */
    private val requestBusinessCardViewModel: RequestBusinessCardViewModel by viewModels()

    /**
     * Sends decoded QR text to the server. The camera callback and the gallery path both feed this
     * one result observer, so routing is the same whichever source produced the text.
     */
    private val requestScanQRCodeViewModel: RequestScanQRCodeViewModel by viewModels()

    /**
     * lateinit because it needs mDatabind.previewView, so it is set in initCameraScan during
     * initView. releaseCamera, startCamera and onResume check isInitialized first, while the
     * dialog callbacks and onScanResultCallback use it directly.
     */
    private lateinit var mCameraScan: CameraScan
    /**
     * Kept in a field so onDestroy can unregister it, because observeForever is not bound to this
     * activity's lifecycle.
     */
    private var finishActivityEventObserver: Observer<String>? = null

    /**
     * Holds the last camera-decoded text. The gallery path uses its own local of the same name, so
     * only onScanResultCallback writes this field.
     */
    private var scanResult = ""

    private fun initCameraScan() {
        // 初始化解码配置
        mCameraScan = DefaultCameraScan(this, mDatabind.previewView)
        // Registers this activity as the receiver, so every successful camera decode arrives in
        // onScanResultCallback.
        mCameraScan.setOnScanResultCallback(this)
        val decodeConfig = DecodeConfig()
        // Decoding is limited to QR formats. Full-frame scanning is off, so only a rectangle
        // scaled by 0.8 and offset by -50 vertically and 0 horizontally is analysed.
        decodeConfig.setHints(DecodeFormatManager.QR_CODE_HINTS)
            .setFullAreaScan(false)
            .setAreaRectRatio(0.8f)
            .setAreaRectVerticalOffset(-50)
            .setAreaRectHorizontalOffset(0)
        // Turns off beep and vibration and sets the resolution config and the QR analyzer. This
        // only configures the scanner; the camera itself starts later in startCamera.
        mCameraScan.setPlayBeep(false)
            .setCameraConfig(ResolutionCameraConfig(this))
            .setVibrate(false)
            .setAnalyzer(QRCodeAnalyzer(decodeConfig))
    }

    /**
     * 选择相册图片识别二维码
     */
    private fun parseQRCodeFromGallery() {
        // Opens a picker for a single image with no camera tile. The chosen file comes back in
        // onResult, and cancelling does nothing.
        PictureSelector.create(this)
            .openGallery(
                SelectMimeType.ofImage()
            )
            .setImageEngine(GlideEngine.getInstance())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .isDisplayCamera(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // In single-selection mode only the first entry is read. The real path must be
                    // non-empty and the file must exist; otherwise the path-failure toast is shown
                    // and nothing is sent.
                    val realPath = result[0].realPath
                    if (!TextUtils.isEmpty(realPath) && File(realPath).exists()) {
                        //解析二维码
                        val bitmap = BitmapFactory.decodeFile(realPath)
                        // decodeFile returns null for an unreadable file, and then scanResult
                        // stays null, which leads to the unrecognizable-code dialog. The bitmap is
                        // recycled straight after parsing because it is not used again.
                        val scanResult = bitmap?.let { CodeUtils.parseQRCode(it) }
                        bitmap?.recycle()
                        // Logs both the parsed text and the picker's path for the same entry,
                        // which helps when a picked image yields no code.
                        AppLog.d2(TAG, "onResult: " + scanResult + result[0].path)
                        //拿到二维码中信息后进行相关操作
                        if (!TextUtils.isEmpty(scanResult)) {
                            //扫描二维码
                            requestScanQRCodeViewModel.scanQRCode(
                                scanResult!!,
                                appViewModel.currentTenantId.value ?: 0
                            )
                        } else {
                            // Analysis is paused before the dialog and resumed only from the
                            // dialog's button callback.
                            mCameraScan.setAnalyzeImage(false)
                            val msg = resources.getString(R.string.unrecognizable_qr_code)
                            showSingleButtonDialog(msg) {
                                mCameraScan.setAnalyzeImage(true)
                            }
                        }
                    } else {
                        // Shown when the picker gives no usable path or the file is missing,
                        // before any decode is tried.
                        ToastUtil.showToast(resources.getString(R.string.fail_to_get_path))
                    }
                }

                // Cancelling leaves the scanner untouched, so live scanning goes on as before.
                override fun onCancel() {

                }
            })
    }

    /**
     * Safe to call before initCameraScan has run. onDestroy calls it before super.onDestroy.
     */
    private fun releaseCamera() {
        if (::mCameraScan.isInitialized) {
            mCameraScan.release()
        }
    }

    /**
     * Does nothing until initCameraScan has built the scanner, which is why initView builds it
     * first. If CAMERA is already granted, the camera starts at once; otherwise it is requested
     * through XXPermissions and started from the callback.
     */
    private fun startCamera() {
        if (!::mCameraScan.isInitialized) {
            return
        }
        //动态获取摄像头权限
        if (XXPermissions.isGranted(this, Permission.CAMERA)) {
            mCameraScan.startCamera()
            return
        }
        XXPermissions.with(this)
            .permission(Permission.CAMERA)
            .interceptor(PermissionInterceptor())
            .unchecked()
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // With `all` false not every requested permission was granted. Only CAMERA is
                    // requested, so the camera is not started.
                    if (!all) {
                        return
                    }
                    // The permission callback can arrive after the user has left the screen, so
                    // the camera start is skipped once the activity is finishing or destroyed.
                    if (!isFinishing && !isDestroyed) {
                        mCameraScan.startCamera()
                    }
                }

                // Denial falls through to the interface default and the camera stays off. The next
                // onResume calls startCamera, which asks again.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    super.onDenied(permissions, never)
                }
            })

    }

    /**
     * Registers three observers: the scan result, which routes by type or shows the error; the
     * business-card result for "my QR code"; and the forever-observed finish event.
     */
    override fun createObserver() {
        super.createObserver()
        //扫描二维码
        requestScanQRCodeViewModel.scanQRCodeResult.observe(this) { resultState ->
            parseState(
                resultState,
                {
                    //成功
                    val scanQRCodeResp: ScanQRCodeResp = it
                    // The type is compared against each ScanQRCodeType in turn. A type that
                    // matches no branch triggers no action.
                    val type = scanQRCodeResp.type
                    if (type == ScanQRCodeType.Friend.type) {
                        //好友 二维码
                        val qrCodeResultBean = Gson().fromJson<QRCodeResultBean>(
                            scanQRCodeResp.data,
                            QRCodeResultBean::class.java
                        )
                        val bundle = Bundle()
                        //是否为自己的账号
                        if (appViewModel.myImUserIdList.contains(qrCodeResultBean.imUserId)) {
                            bundle.putString("imUserId", qrCodeResultBean.imUserId)
                            bundle.putInt("myTenantId", qrCodeResultBean.tenantId)
                            startContainerActivity(
                                OthersHomePageFragment::class.java.canonicalName,
                                bundle = bundle
                            )
                            finish()
                        } else {
                            // Enterprise accounts and existing friends both open the home page.
                            // Only a non-enterprise non-friend reaches the add-friend path.
                            if (qrCodeResultBean.isEnterprise == 1) {
                                bundle.putString("imUserId", qrCodeResultBean.imUserId)
                                bundle.putInt(
                                    "myTenantId",
                                    appViewModel.currentTenantId.value ?: 0
                                )
                                startContainerActivity(
                                    OthersHomePageFragment::class.java.canonicalName,
                                    bundle = bundle
                                )
                                finish()
                            } else {
                                if (qrCodeResultBean.isFriend == 1) {
                                    bundle.putString("imUserId", qrCodeResultBean.imUserId)
                                    bundle.putInt(
                                        "myTenantId",
                                        appViewModel.currentTenantId.value ?: 0
                                    )
                                    startContainerActivity(
                                        OthersHomePageFragment::class.java.canonicalName,
                                        bundle = bundle
                                    )
                                    finish()
                                } else { //去添加好友
                                    // Builds the add-friend request from the code's ids and
                                    // display fields, then opens the verification page and
                                    // finishes this screen.
                                    bundle.putInt("addFriendType", 1)
                                    val friendRequestBean = FriendRequestBean()
                                    friendRequestBean.userId = qrCodeResultBean.userId
                                    friendRequestBean.tenantId = qrCodeResultBean.tenantId
                                    val displayList: MutableList<Display> =
                                        qrCodeResultBean.displays
                                    // Copies display values into the request by key. Unknown keys
                                    // are skipped, and if a key appears twice the later value
                                    // wins.
                                    for (display in displayList) {
                                        when (display.displayKey) {
                                            UserInfoDisplayEnum.HeadPortrait.value -> {
                                                friendRequestBean.avatar = display.displayValue
                                            }
                                            UserInfoDisplayEnum.Name.value -> {
                                                friendRequestBean.nickName = display.displayValue
                                            }
                                            UserInfoDisplayEnum.Company.value -> {
                                                friendRequestBean.orgName = display.displayValue
                                            }
                                            UserInfoDisplayEnum.Sex.value -> {
                                                friendRequestBean.gender =
                                                    display.displayValue
                                            }
                                        }
                                    }
                                    friendRequestBean.imUserId = qrCodeResultBean.imUserId
                                    friendRequestBean.applyUserId = 0
                                    bundle.putParcelable(
                                        "friendRequestBean",
                                        friendRequestBean
                                    )
                                    //我的企业Id
                                    bundle.putInt(
                                        "myTenantId",
                                        appViewModel.currentTenantId.value ?: 0
                                    )
                                    // Marks the friend request as coming from a QR scan, next to
                                    // the current tenant id as myTenantId.
                                    bundle.putInt(
                                        "sourceType",
                                        FriendSourceType.ScanQRCode.type
                                    )
                                    startContainerActivity(
                                        AddFriendVerifyFragment::class.java.canonicalName,
                                        bundle = bundle
                                    )
                                    finish()
                                }
                            }
                        }
                    } else if (type == ScanQRCodeType.Login.type) {
                        //网页登录 二维码
                        val qrCodeLoginBean = Gson().fromJson<QrCodeLoginBean>(
                            scanQRCodeResp.data,
                            QrCodeLoginBean::class.java
                        )
                        // Opens web login with the fields parsed from data. This screen is not
                        // finished, so returning here goes through onResume, which re-enables
                        // analysis.
                        val intent = Intent(this@ScanQRCodeActivity, WebLoginActivity::class.java)
                        intent.putExtra("clientId", qrCodeLoginBean.clientId)
                        intent.putExtra("needLogout", qrCodeLoginBean.needLogout)
                        intent.putExtra("oldDeviceName", qrCodeLoginBean.oldDeviceName)
                        intent.putExtra("oldDeviceId", qrCodeLoginBean.oldDeviceId)
                        startActivity(intent)
                    } else if (type == ScanQRCodeType.Group.type) {
                        //群聊 二维码
                        try {
                            // Parsing and routing run inside try, so malformed JSON or a failure
                            // while opening a screen ends in the unrecognizable-code dialog in the
                            // catch.
                            val sGroupInfoBean =
                                Gson().fromJson<SGroupInfoBean>(
                                    scanQRCodeResp.data,
                                    SGroupInfoBean::class.java
                                )
                            // The group info is saved before the status check, so it is stored
                            // even when the group is not in the normal state.
                            SGroupManager.savaSGroupInfo(sGroupInfoBean)
                            //1:频道正常
                            if (sGroupInfoBean.groupStatus != 1) {
                                ToastUtil.showToast(R.string.subscription_not_exist)
                                // After the toast, analysis resumes about 1000 ms later. By then the
                                // activity may be finishing or destroyed, so both states are
                                // checked first.
                                mainHandler.postDelayed({
                                    if (!isFinishing && !isDestroyed) {
                                        if (::mCameraScan.isInitialized) {
                                            mCameraScan.setAnalyzeImage(true)
                                        }
                                    }
                                }, 1000)
                            } else {
                                //频道类型-频道;2:订阅号
                                if (sGroupInfoBean.channelType == 2 && sGroupInfoBean.memberStatus == 3) {
                                    // Only a subscription (channelType 2) with memberStatus 3 goes
                                    // to the subscription result page. Every other normal group
                                    // opens the channel directly.
                                    val childBundle = Bundle()
                                    childBundle.putParcelable("data", sGroupInfoBean)
                                    startContainerActivity(
                                        ScanSubscriptionQrcodeResultFragment::class.java.canonicalName,
                                        childBundle
                                    )
                                    finish()
                                } else {
                                    //打开频道
                                    startChannelActivity(
                                        groupId = sGroupInfoBean.groupId,
                                        groupType = sGroupInfoBean.groupType,
                                        tenantId = sGroupInfoBean.tenantId,
                                        chatName = sGroupInfoBean.groupName,
                                        leadIMUserId = sGroupInfoBean.imUserId,
                                        memberStatus = sGroupInfoBean.memberStatus,
                                        isNoDisturb = sGroupInfoBean.isNoDisturb
                                    )
                                    finish()
                                }
                            }
                        } catch (e: Exception) {
                            // Logs only the message, then shows the same dialog as an unreadable
                            // gallery image; analysis resumes when its button is pressed.
                            AppLog.e2(TAG, e.message)
                            val msg = resources.getString(R.string.unrecognizable_qr_code)
                            showSingleButtonDialog(msg) {
                                mCameraScan.setAnalyzeImage(true)
                            }
                        }
                    } else if (type == ScanQRCodeType.LoginBackend.type) {
                        //登录后台
                        val clientId = scanQRCodeResp.data
                        val intent =
                            Intent(this@ScanQRCodeActivity, WebServerLoginActivity::class.java)
                        intent.putExtra("clientId", clientId)
                        startActivity(intent)
                    } else if (type == ScanQRCodeType.ClockInWifi.type) {
                        //打卡WiFi
                        startContainerActivity(GetWifiInfoFragment::class.java.canonicalName)
                    } else if (type == ScanQRCodeType.URL.type) {
                        //跳转网页
                        WebActivity.openActivity(
                            this@ScanQRCodeActivity,
                            "", scanQRCodeResp.data
                        )
                    } else if (type == ScanQRCodeType.SSO.type) {
                        //授权登录
                        val intent = Intent(
                            this@ScanQRCodeActivity,
                            AuthorizedLoginActivity::class.java
                        )
                        // The client id comes from data and the client name from its own response
                        // field. This screen stays open.
                        intent.putExtra("clientId", scanQRCodeResp.data)
                        intent.putExtra("thirdPartyClientName", scanQRCodeResp.thirdPartyClientName)
                        startActivity(intent)
                    } else if (type == ScanQRCodeType.BusinessCard.type) {
                        //商务码
                        val businessSettingInfoBean: BusinessSettingInfoBean? =
                            GsonUtil.jsonToBean(
                                scanQRCodeResp.data,
                                BusinessSettingInfoBean::class.java
                            )
                        // jsonToBean yields a nullable result. When it is null nothing happens,
                        // and this screen stays as it is.
                        businessSettingInfoBean?.let {
                            val bundle = Bundle()
                            bundle.putInt(
                                "myTenantId",
                                appViewModel.currentTenantId.value ?: 0
                            )
                            // tenantId and userId identify the card's owner, while myTenantId is
                            // the tenant currently selected.
                            bundle.putInt("tenantId", it.tenantId)
                            bundle.putLong("userId", it.userId)
                            startContainerActivity(
                                BusinessCardInfoFragment::class.java.canonicalName,
                                bundle
                            )
                            finish()
                        }

                    }

                },
                {
                    // Error codes 88, 89 and 15 each map to a fixed string shown in a dialog, and
                    // return@parseState stops the generic lookup below. Analysis resumes only when
                    // the dialog button is pressed.
                    if (it.errCode == 88) {
                        val msg = resources.getString(R.string.E88)
                        showSingleButtonDialog(msg) {
                            mCameraScan.setAnalyzeImage(true)
                        }
                        return@parseState
                    }
                    if (it.errCode == 89) {
                        val msg = resources.getString(R.string.E89)
                        showSingleButtonDialog(msg) {
                            mCameraScan.setAnalyzeImage(true)
                        }
                        return@parseState
                    }
                    if (it.errCode == 15) {
                        val msg = resources.getString(R.string.E15)
                        showSingleButtonDialog(msg) {
                            mCameraScan.setAnalyzeImage(true)
                        }
                        return@parseState
                    }
                    // Other codes are looked up by resource name; for example, errCode 7 looks up
                    // a string named "E7". A non-empty match goes into the same kind of dialog.
                    var msg = StrUtil.getStrByName(this, "E" + it.errCode)
                    if (msg.isNotEmpty()) {
                        showSingleButtonDialog(msg) {
                            mCameraScan.setAnalyzeImage(true)
                        }
                    } else {
                        // When no such string exists, a toast is shown instead. Since there is no
                        // dialog to wait for, analysis resumes straight away.
                        showToast(it)
                        mCameraScan.setAnalyzeImage(true)
                    }
                }
            )
        }
        //获取名片信息结果
        requestBusinessCardViewModel.getBusinessSettingInfoResult.observe(this) { resultState ->
            parseState(
                resultState,
                { businessSettingInfoBean ->
                    //成功
                    // 查看我的二维码
                    val myUserInfoBean = appViewModel.getMyUserInfo()
                    // Uses my own tenantId for both myTenantId and tenantId, so the card page
                    // shows my card. This screen is not finished. If my user info is null, nothing
                    // opens.
                    myUserInfoBean?.let {
                        val bundle = Bundle()
                        bundle.putInt("myTenantId", it.tenantId)
                        bundle.putInt("tenantId", it.tenantId)
                        bundle.putLong("userId", it.userId)
                        //名片信息
                        bundle.putParcelable("businessSettingInfoBean", businessSettingInfoBean)
                        startContainerActivity(
                            BusinessCardInfoFragment::class.java.canonicalName,
                            bundle
                        )
                    }
                },
                {
                    // A failed card request only shows a toast. Scanning state is not changed.
                    showToast(it)
                }
            )
        }
        //关闭当前页面事件
        finishActivityEventObserver = Observer<String> { className ->
            if (className == javaClass.simpleName) {
                finish()
            }
        }
        // Because of observeForever, the event fires even while this activity is stopped.
        // onDestroy removes the observer.
        eventViewModel.finishActivity.observeForever(finishActivityEventObserver!!)
    }

    /**
     * 页面事件
     */
    inner class ProxyClick {
        //我的二维码
        fun toMyQRCode() {
            // 查看我的二维码
            val myUserInfoBean = appViewModel.getMyUserInfo()
            // When my user info is null, no request is sent and the action does nothing.
            myUserInfoBean?.let {
                //获取名片信息
                requestBusinessCardViewModel.getBusinessSettingInfo(
                    tenantId = it.tenantId,
                    userId = it.userId,
                    myTenantId = it.myTenantId
                )
            }
        }
    }

    /**
     * initCameraScan has to run before startCamera, because startCamera returns early while
     * mCameraScan is not initialized.
     */
    override fun initView(savedInstanceState: Bundle?) {
        //初始化扫码
        initCameraScan()
        // The viewfinder frame takes its colour from the current theme each time the view is
        // created.
        mDatabind.viewfinderView.setFrameColor(ThemeManager.instance.currentTheme.frameColor)
        startCamera()
        mDatabind.setViewModel(mViewModel)
        mDatabind.setClick(ProxyClick())
        // The right-side title text opens the gallery path, and the left back icon finishes the
        // activity.
        mDatabind.titleLayout.titleLayout.initRightText(
            titleStr = resources.getString(R.string.scan_qr_code),
            leftImg = "nav_back.png",
            rightText = resources.getString(R.string.qr_album),
            leftClick = { finish() },
            rightClick = {
                parseQRCodeFromGallery()
            }
        )
        mDatabind.titleLayout.line.visibility = View.GONE
        //获取我的角色
        val userRole: Int = appViewModel.userRole.value
            ?: CacheUtil.getUserRole()
        // The tip area is hidden for the Personal role. The role comes from appViewModel and falls
        // back to the cache when that value is null.
        mDatabind.tipLiner.visibility =
            if (userRole == UserRoleType.Personal.type) View.GONE else View.VISIBLE
    }

    /**
     * Unregisters the forever observer before releasing the camera, so a late finish event cannot
     * reach a destroyed activity.
     */
    override fun onDestroy() {
        finishActivityEventObserver?.let {
            eventViewModel.finishActivity.removeObserver(it)
            finishActivityEventObserver = null
        }
        releaseCamera()
        super.onDestroy()
    }

    /**
     * Only delegates. Analysis is not paused here; pausing happens on each decode instead.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // On every return to this screen, analysis is turned back on and startCamera runs again.
        // That starts the camera when permission is held, or asks for it again.
        if (::mCameraScan.isInitialized) {
            mCameraScan.setAnalyzeImage(true)
            startCamera()
        }
    }

    /**
     * Called by the scanner for each decoded frame. It stores the text and sends it with the
     * current tenant id, or 0 when no tenant is set.
     */
    override fun onScanResultCallback(result: ScanResult): Boolean {
        //处理扫码结果
        AppLog.d2("扫描返回结果", result.text)
        scanResult = result.text
        // A decoded camera result pauses analysis before the request goes out. Every error path
        // below resumes it, either at once or from a dialog's button.
        mCameraScan.setAnalyzeImage(false)
        //扫描二维码
        requestScanQRCodeViewModel.scanQRCode(
            scanResult,
            appViewModel.currentTenantId.value ?: 0
        )
        // Returns true after handing the text to the request view model, so the scanner's own
        // follow-up for this result is not relied on.
        return true
    }

    /**
     * Only delegates. The camera is released in onDestroy, not when the activity stops.
     */
    override fun onStop() {
        super.onStop()
    }


}

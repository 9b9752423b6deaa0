/*
 * Runs the launch screen. It first stores whatever the launching intent carries into App-level
 * fields: an accepted call, a shared file, OAuth login extras, push payloads or deep-link data.
 * With cached config, token, user, tab-bar and enterprise data it restores app state and opens the
 * main page. Otherwise it fetches remote config and moves through a chain where each LiveData
 * observer in createObserver starts the next request: config, privacy and maintenance/update
 * checks, resource download, autoLogin, optional enterprise selection, getAllMe, getEnterprise,
 * getEnterpriseApp, then IM login. The fields configResponse, isJumpToLogin,
 * needCheckEnterpriseAfterAutoLogin and isAutoLoginError decide which branch an observer takes and
 * what the retry button runs again.
 */
package com.android.steadywork.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.content.IntentCompat
import com.android.steadywork.BuildConfig
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.config.UrlConfig
import com.android.steadywork.app.ext.jumpLogin
import com.android.steadywork.app.ext.loginIMToMain
import com.android.steadywork.app.ext.showAppUpdateDialog
import com.android.steadywork.app.ext.showPrivacyAgreementDialog
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.ext.userLoginToMain
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.ConfigLineManager
import com.android.steadywork.app.manger.GroupVoiceCallManger
import com.android.steadywork.app.onesignal.CallInAction
import com.android.steadywork.app.push.PushUtil
import com.android.steadywork.app.receiver.ReliableNetworkMonitor
import com.android.steadywork.app.service.CallInService
import com.android.steadywork.app.util.ApkDownloadManager
import com.android.steadywork.app.util.AppUtil
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.CountryUtil
import com.android.steadywork.app.util.EmojiUtil
import com.android.steadywork.app.util.EnterpriseLanguageHelper
import com.android.steadywork.app.util.PackageUtil
import com.android.steadywork.app.util.StatusBarUtil
import com.android.steadywork.data.model.bean.ConfigResponse
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.req.LoginByOauthReq
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.enums.LoginType
import com.android.steadywork.data.model.enums.RegisterChannelType
import com.android.steadywork.data.model.enums.ResDownloadStatusType
import com.android.steadywork.data.model.enums.UserRoleType
import com.android.steadywork.databinding.ActivitySplashBinding
import com.android.steadywork.ui.dialog.SwitchConfigUrlPopup
import com.android.steadywork.ui.fragment.upgrade.IMUpgradeFragment
import com.android.steadywork.viewmodel.request.RequestConfigViewModel
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.request.RequestUserViewModel
import com.bumptech.glide.Glide
import com.im.imsdk.appExt.NotificationApplicationManager
import com.im.imsdk.common.IMContext
import com.im.imsdk.db.WCDBEncryptHelper
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.push.PushMessageParser
import com.tencent.qcloud.tuicore.util.FileUtil
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager
import com.xiaomi.mipush.sdk.MiPushMessage
import com.yz.fastimage.FastImageView
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.lxj.xpopup.XPopup
import org.json.JSONObject
import download.DownloadManager2
import app.support.BuglyReporter
import app.support.AppLog
import java.io.File
import java.lang.ref.WeakReference
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.ext.parseStateAndRequestAttachedParameters
import me.hgj.jetpackmvvm.ext.util.notificationManager
import me.hgj.jetpackmvvm.ext.util.screenHeight
import me.hgj.jetpackmvvm.ext.util.screenWidth
import me.hgj.jetpackmvvm.network.Error
import me.hgj.jetpackmvvm.network.manager.NetState

/**
 * Uses BaseViewModel as its own model and keeps three request view models, whose results drive the
 * startup chain through the observers registered in createObserver.
 */
class SplashActivity : BaseActivity<BaseViewModel, ActivitySplashBinding>() {

    private val requestConfigViewModel: RequestConfigViewModel by viewModels()
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()
    private val requestUserViewModel: RequestUserViewModel by viewModels()
    /**
     * Set to the accepted config response. The progress and status observers do nothing while it
     * is null, and getConfigResult ignores any further response once it is set. getConfig and the
     * line-switch confirm reset it to null so the next response is accepted.
     */
    private var configResponse: ConfigResponse? = null
    /**
     * Kept so that onDestroy, getConfigResult and startCountdown can cancel a running timer.
     * Countdown.onFinish clears it when no config has arrived.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set when autoLogin returns tenantId 0. It makes getEnterpriseResult pick and select an
     * enterprise instead of loading enterprise apps. It is reset on the first enterprise result,
     * on error and on an empty result.
     */
    private var needCheckEnterpriseAfterAutoLogin = false
    /**
     * The enterprise chosen in the post-autoLogin branch, which selectEnterpriseResult stores as
     * the current enterprise.
     */
    private var clickEnterprise: EnterpriseInfo? = null
    /**
     * Follows onNetworkStateChanged. updateResource starts a download only while it is true and
     * otherwise shows the retry button.
     */
    private var netWorkIsSuccess = true
    /**
     * While false, the next successful config result is dropped and the flag is set back to true.
     * getConfig and a failed config result also set it back to true.
     */
    private var isJumpToLogin = true
    /**
     * Chooses what the retry button runs: autoLogin when true, getConfig otherwise. Each
     * login-chain error sets it, and nothing here sets it back to false, so later retries keep
     * running autoLogin.
     */
    private var isAutoLoginError = false
    /**
     * Together with a foreground event and an accepted config, it lets the foreground observer run
     * updateResource.
     */
    private var permissionsNever = false
    private var apkDownloadRequestId: Long = 0
    /**
     * Seconds counted by Countdown since the last startCountdown. From CacheUtil.timeOutServerTime
     * on, the line-switch text is shown.
     */
    var timeIndex = 0

    /**
     * Assigns mDatabind before returning its root, so later code can use the binding right away.
     */
    override fun initDataBind(): View {
        mDatabind = ActivitySplashBinding.inflate(layoutInflater)
        return mDatabind.root
    }

    /**
     * If this splash instance was brought to the front of an existing task and is not handling a
     * share, it finishes at once so the running screen stays visible.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0 && Intent.ACTION_SEND != intent.action) {
            finish()
            return
        }

        // Hides the button before running the request again so it cannot be tapped twice. The
        // original Chinese comment notes the back key is disabled for the same screen.
        mDatabind.btnRetry.setOnClickListener {
            mDatabind.btnRetry.visibility = View.INVISIBLE
            if (isAutoLoginError) {
                requestLoginRegisterViewModel.autoLogin()
            } else {
                getConfig()
            }
        }

        // Opening the line-switch dialog clears isJumpToLogin, so a config result that lands while
        // the dialog is open is dropped.
        mDatabind.netWorkTv.setOnClickListener {
            isJumpToLogin = false
            showSwitchConfigUrlDialog()
        }

        // Back sends the whole task to the background instead of finishing, so the startup chain
        // is not cut off part way.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                moveTaskToBack(true)// 禁用返回键
            }
        })
    }

    /**
     * App.isAppLive is only set for a root instance. The theme and translucent status bar are
     * applied before super.onCreate so the window uses them from the start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (isTaskRoot) {
            App.isAppLive = true
        }
        StatusBarUtil.setTranslucent(this)
        setTheme(R.style.Launcher)
        super.onCreate(savedInstanceState)
        intent?.let {
            // A call was accepted from a notification. The call data is stored in App and the call
            // managers, the incoming-call service is stopped, and all notifications are cancelled.
            if ("action_accept" == it.action) {
                val callInAction = resolveCallInAction(it)
                if (callInAction != null) {
                    App.callInAction = callInAction
                    if (!callInAction.businessId.isNullOrEmpty()) {
                        CallManager.mBusinessID = callInAction.businessId
                    }
                    if (!callInAction.groupId.isNullOrEmpty()) {
                        // The group channel is restored with the caller's IM id, and an empty
                        // string is used when no own IM id is known.
                        GroupVoiceCallManger.instance.setChannel(
                            callInAction.groupId,
                            callInAction.myImUserId ?: "",
                            5
                        )
                        GroupVoiceCallManger.instance.fromImUserId = callInAction.fromId
                    }
                }
                CallInService.stopService(this)
                notificationManager?.cancelAll()
            } else if (Intent.ACTION_SEND == it.action) {
                val type = it.type
                if (type != null) {
                    // Reads from getIntent(), the same intent as it, and takes the Uri typed so
                    // that no cast is needed.
                    App.shareUri = IntentCompat.getParcelableExtra(
                        getIntent(),
                        Intent.EXTRA_STREAM,
                        Uri::class.java
                    )
                    App.shareUriType = type
                    App.shareUriSize =
                        FileUtil.getFileSize(IMContext.getInstance().applicationContext, App.shareUri)
                    App.shareUriPath = FileUtil.getPathFromUri(App.shareUri)
                    AppLog.e2(
                        TAG,
                        "App.shareUri" + App.shareUri + "  App.shareUriType" + App.shareUriType + "  App.shareUriSize" + App.shareUriSize + "   App.shareUriPath" + App.shareUriPath
                    )
                }
            } else {
                // OAuth hand-off. isCancel defaults to true, so the login request and data Uri are
                // stored only when the caller passes isCancel=false explicitly. Otherwise
                // isEmpowerLogin is forced back to false.
                App.isEmpowerLogin = intent.getBooleanExtra("isEmpowerLogin", false)
                val isCancel = intent.getBooleanExtra("isCancel", true)
                if (!isCancel) {
                    App.uri = it.data
                    val phone = intent.getStringExtra("phone").toString()
                    val openId = intent.getStringExtra("openId").toString()
                    val countryCode = intent.getStringExtra("areaCode").toString()
                    App.loginByOauthReq = LoginByOauthReq(
                        openId,
                        phone,
                        countryCode,
                        LoginType.Steady.type,
                        RegisterChannelType.Steady.type
                    )
                } else {
                    App.isEmpowerLogin = false
                }
            }
        }
        // Any data Uri is posted as an event so a page can be opened from the scheme later.
        intent?.data?.let {
            eventViewModel.openPageBySchemeEvent.value = it
        }
        val jMessageExtra = intent?.extras?.getString("JMessageExtra")
        AppLog.d2(TAG, "jMessageExtra  $jMessageExtra")
        // A JMessageExtra payload is JSON whose n_extras string is parsed into the opened push. A
        // parse failure is only logged.
        val data = intent?.extras?.getString("JMessageExtra", "")
        if (!data.isNullOrEmpty()) {
            try {
                val nExtra = JSONObject(data).getString("n_extras")
                App.openedPushBean = PushMessageParser.parse(nExtra)
            } catch (e: Exception) {
                AppLog.e2(TAG, e.message)
            }

        }
        // A PushType extra means the whole extras bundle is the push. Because it is parsed after
        // JMessageExtra, it replaces that result, and the Xiaomi message read next can replace it
        // again.
        if (intent != null && intent?.hasExtra("PushType") == true) {
            intent?.extras?.let {
                App.openedPushBean = PushMessageParser.parse(it)
            }
        }
        getXiaoMiPushMessage()
        // When the app is already running, this instance is not the task root. The parsed push is
        // then handed to the running screens over EventBus and the splash closes without starting
        // the chain.
        if (!isTaskRoot) {
            App.openedPushBean?.let {
                EventBus.getDefault().post(it)
            }
            finish()
            return
        }
        mDatabind.splashRoot.setBackgroundResource(R.color.bg_color_FFFFFF)
        // The status-bar height is cached globally for later layouts.
        App.statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
    }

    /**
     * The fast path needs cached config under the "1.0.7" key, a token, a user list, tab-bar
     * settings for the first user's steadyWorkId and an enterprise list. If any of these is
     * missing, it falls back to getConfig and the full online chain.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        val networkAvailable = ReliableNetworkMonitor.isNetworkAvailable(this)
        App.instance.initAppStart()
        val userInfoList = CacheUtil.myUserInfoList
        val configRes = CacheUtil.getConfigResponse("1.0.7")
        if (configRes == null || CacheUtil.token.isNullOrEmpty() || userInfoList.isNullOrEmpty()) {
            getConfig()
            return
        }
        val tabData = CacheUtil.getTabBarSettings(userInfoList[0].steadyWorkId)
        if (tabData.isNullOrEmpty()) {
            getConfig()
            return
        }
        val enterpriseList = CacheUtil.getEnterpriseList()
        if (enterpriseList.isNullOrEmpty()) {
            getConfig()
            return
        }
        // Restores app-wide state from the cache in this order: network status, SDKs, token,
        // current tenant and appearance, users, IM database name, enterprises and their apps, then
        // config, login flag, emoji and countries.
        appViewModel.networkConnectStatus.value = networkAvailable
        initThirdSDK(this)
        appViewModel.token.value = CacheUtil.token
        val userInfoMap = hashMapOf<Int, ContactUserBean>()
        val currentEnterprise = CacheUtil.currentEnterprise
        if (currentEnterprise != null) {
            appViewModel.currentTenantId.value = currentEnterprise.tenantId
            CacheUtil.appearanceSettingsList?.let {
                AppUtil.handleAppearanceSettings(appViewModel.currentTenantId.value ?: 0, it)
            }
        }
        val myUserInfoList = CacheUtil.myUserInfoList
        // Each cached user is mapped by tenantId. If currentTenantId is still 0, it takes the
        // first user's tenant. For example, users in tenants 12 then 30 with no current enterprise
        // give tenant 12.
        myUserInfoList?.forEach { it ->
            if (appViewModel.currentTenantId.value == 0) {
                appViewModel.currentTenantId.value = it.tenantId
            }
            userInfoMap[it.tenantId] = it
            // 保存 tenantId 和 imUserId 的映射关系
            TenantImUserIdMapping.tenantIdImUserIdMap[it.tenantId] = it.imUserId
        }
        appViewModel.userInfoMap.value = userInfoMap
        //设置默认当前用户
        val currentMyUserInfo = appViewModel.getMyUserInfo()
        // The IM database name is keyed by steadyWorkId, for example "im_" plus that id, as the
        // Chinese comment says, so each account opens its own database.
        if (currentMyUserInfo != null) {
            //打开IM数据库也是用id作为键值
            BaseManager.dbName = "im_" + currentMyUserInfo.steadyWorkId
        }

        appViewModel.enterpriseList.value = CacheUtil.getEnterpriseList(false)
        // Loads apps for every cached tenant at once and registers each with the notification
        // manager by tenant, type and IM group.
        appViewModel.enterpriseList.value?.let { list ->
            val enterpriseAppList = CacheUtil.getEnterpriseAppList(
                *list.map { it.tenantId }.toIntArray()
            )
            appViewModel.enterpriseAppList.value = enterpriseAppList
            enterpriseAppList.forEach {
                NotificationApplicationManager.addApplication(
                    it.tenantId, it.applicationType, it.imGroupID
                )
            }
        }
        CacheUtil.getConfigResponse("1.0.7")
            ?.let { AppConfig.saveConfigResponse("1.0.7", it) }
        appViewModel.loginStatus.value = true
        val emoji2 = EmojiUtil.getEmoji2()
        // Strips the surrounding brackets from each emoji key before building the map, so
        // "[smile]" becomes "smile". Unlike openPage, this does not filter out deprecated entries.
        emoji2.forEach { it.key = it.key.removeSurrounding("[", "]") }
        FaceManager.setEmojiMap(emoji2.associateBy { it.key })
        CountryUtil.init("country.json", AppConfig.UNZIP_PATH)
        // When offline, it opens the main page from cache right away and skips the upgrade check
        // and line selection.
        if (!networkAvailable) {
            openCachedMainPage()
            return
        }
        // If the IM database check returns files, their paths are passed to IMUpgradeFragment and
        // the splash finishes. Otherwise the fastest config line is chosen in the background, and
        // the main page opens after a random 500 to 1500 ms unless the activity has been
        // destroyed.
        appViewModel.getMyUserInfo()?.steadyWorkId?.let { steadyWorkId ->
            val files: List<File>? =
                WCDBEncryptHelper.checkIMUpgrade(this, steadyWorkId)
            if (!files.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putStringArrayList("data", ArrayList(files.map { it.path }))
                startContainerActivity(IMUpgradeFragment::class.java, bundle)
                finish()
                return
            } else {
                ConfigLineManager.pickFastestAndApply { }
            }
            val delay = (500L..1500L).random()
            mainHandler.postDelayed({
                if (!isDestroyed) {
                    openCachedMainPage()
                }
            }, delay)
        }
    }


    /**
     * Cancels the countdown so its ticks stop after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        super.createObserver()
        // Progress and status updates are shown only after a config has been accepted and while
        // the activity is alive.
        requestConfigViewModel.resDownloadProgress.observe(this) {
            configResponse ?: return@observe
            if (isDestroyed) return@observe
            mDatabind.seekBar.progress = it
            mDatabind.tvProgress.text = "$it%"
        }
        requestConfigViewModel.resDownloadStatus.observe(this) {
            configResponse ?: return@observe
            if (isDestroyed) {
                return@observe
            }
            // Finishing the download moves on to openPage and login. Download or unzip errors show
            // retry, which then runs getConfig because isAutoLoginError is still false at this
            // stage.
            if (it == ResDownloadStatusType.RES_DOWNLOADING.type) {
                mDatabind.seekBar.visibility = View.VISIBLE
                mDatabind.tvProgress.visibility = View.VISIBLE
            } else if (it == ResDownloadStatusType.RES_DOWNLOAD_FINISH.type) {
                openPage()
            } else if (it == ResDownloadStatusType.RES_DOWNLOAD_ERROR.type) {
                mDatabind.btnRetry.visibility = View.VISIBLE
            } else if (it == ResDownloadStatusType.RES_UNZIP_ERROR.type) {
                mDatabind.btnRetry.visibility = View.VISIBLE
            }
        }
        // Any config result, success or failure, stops the countdown first.
        requestConfigViewModel.getConfigResult.observe(this) { resultState ->
            countDownTimer?.cancel()
            if (isDestroyed) return@observe
            parseStateAndRequestAttachedParameters(resultState, { response, attachedParameters ->
                if (!isJumpToLogin) {
                    isJumpToLogin = true
                    return@parseStateAndRequestAttachedParameters
                }
                if (configResponse != null) {
                    return@parseStateAndRequestAttachedParameters
                }
                // The line-switch text stays visible if the countdown had already reached the
                // timeout before the response came in.
                if (timeIndex >= CacheUtil.timeOutServerTime) {
                    mDatabind.netWorkTv.visibility = View.VISIBLE
                } else {
                    mDatabind.netWorkTv.visibility = View.GONE
                }
                configResponse = response
                // Host metadata travels as the request's attached parameter and is applied to the
                // line manager only when it is a non-empty string.
                val hostMeta = (attachedParameters as? String) ?: ""
                if (hostMeta.isNotEmpty()) {
                    ConfigLineManager.applyHostMeta(hostMeta)
                }
                configResponse?.let { rsp ->
                    AppConfig.saveConfigResponse("1.0.7", rsp)
                    requestLoginRegisterViewModel.getCountryList()
                    // On first run the privacy dialog must be accepted before handling continues.
                    // Accepting stores the consent so later launches skip the dialog.
                    if (!CacheUtil.privacyAgreementStatus) {
                        showPrivacyAgreementDialog {
                            CacheUtil.privacyAgreementStatus = true
                            handlerConfigResponse(rsp)
                        }
                    } else {
                        handlerConfigResponse(rsp)
                    }
                }
            }, { _, _ ->
                mDatabind.btnRetry.visibility = View.VISIBLE
                countDownTimer?.cancel()
                isJumpToLogin = true
            })
        }
        // A non-empty token is saved and published. tenantId 0 means no enterprise is chosen yet,
        // so the enterprise list is fetched and one is selected. Any other tenant goes straight to
        // getAllMe.
        requestLoginRegisterViewModel.autoLoginResult.observe(this) { resultState ->
            if (isDestroyed) return@observe
            parseState(resultState, {
                if (it.token.isNotEmpty()) {
                    CacheUtil.setToken(it.token, 6)
                    appViewModel.token.value = it.token
                    if (it.tenantId == 0) {
                        needCheckEnterpriseAfterAutoLogin = true
                        requestLoginRegisterViewModel.getEnterprise(false)
                    } else {
                        // 设置appviewModule里面的tenantId
                        appViewModel.currentTenantId.value = it.tenantId
                        // 获取当前企业id下的个人用户信息
                        requestLoginRegisterViewModel.getAllMe(false)
                    }
                } else {
                    jumpLogin()
                }
            }, {
                showToast(it)
                // Error codes below Error.UNKNOWN.code send the user to login. Any other error
                // keeps the user here, shows retry and makes retry run autoLogin.
                if (it.errCode < Error.UNKNOWN.code) {
                    jumpLogin()
                } else {
                    isAutoLoginError = true
                    mDatabind.btnRetry.visibility = View.VISIBLE
                }
            })
        }
        // Replaces the cached user list. The tenant-to-IM-id map is cleared first, so tenants that
        // have disappeared do not keep stale mappings. It then fetches enterprises.
        requestLoginRegisterViewModel.getAllMeResult.observe(this) { resultState ->
            parseState(resultState, {
                CacheUtil.setMyUserInfoList(it)
                //清空缓存重新保存
                TenantImUserIdMapping.tenantIdImUserIdMap.clear()
                val map = hashMapOf<Int, ContactUserBean>()
                it.forEach { user ->
                    map[user.tenantId] = user
                    // 保存 tenantId 和 imUserId 的映射关系
                    TenantImUserIdMapping.tenantIdImUserIdMap[user.tenantId] = user.imUserId
                }
                appViewModel.userInfoMap.value = map
                requestLoginRegisterViewModel.getEnterprise(false)
            }, {
                showToast(it)
                if (it.errCode < Error.UNKNOWN.code) {
                    jumpLogin()
                } else {
                    isAutoLoginError = true
                    mDatabind.btnRetry.visibility = View.VISIBLE
                }
            })
        }
        requestLoginRegisterViewModel.getEnterpriseResult.observe(this) { resultState ->
            if (isDestroyed) return@observe
            parseState(resultState, {
                if (needCheckEnterpriseAfterAutoLogin) {
                    needCheckEnterpriseAfterAutoLogin = false
                    if (it.isNotEmpty()) {
                        // Enterprises are sorted by descending realSort, cached and published. The
                        // first one with a positive tenantId is selected and its language applied.
                        // If there is none, or the list is empty, the user goes straight to the
                        // main page.
                        if (it.size > 1) it.sortByDescending { enterprise -> enterprise.realSort() }
                        appViewModel.enterpriseList.value = it
                        CacheUtil.setEnterpriseList(it)
                        val listData = mutableListOf<EnterpriseInfo>()
                        for (datum in it) {
                            if (datum.tenantId > 0) {
                                listData.add(datum)
                            }
                        }
                        //如果列表不为空装换语言
                        if (listData.isNotEmpty()) {
                            // 更新当前触顶的
                            clickEnterprise = listData[0]
                            EnterpriseLanguageHelper.ensureLanguageForEnterprise(listData[0])
                            requestLoginRegisterViewModel.selectEnterprise(listData[0].tenantId, false)
                        } else {
                            userLoginToMain { finish() }
                        }
                    } else {
                        userLoginToMain { finish() }
                    }
                } else {
                    // In the normal branch the cached current enterprise is replaced by the fresh
                    // entry with the same tenantId, so its details follow the server. Enterprise
                    // apps are loaded next.
                    if (it.size > 1) it.sortByDescending { enterprise -> enterprise.realSort() }
                    appViewModel.enterpriseList.value = it
                    CacheUtil.setEnterpriseList(it)
                    val currentEnterprise = CacheUtil.currentEnterprise
                    if (currentEnterprise != null) {
                        val matched =
                            it.firstOrNull { enterprise -> enterprise.tenantId == currentEnterprise.tenantId }
                        if (matched != null) {
                            CacheUtil.setCurrentEnterprise(matched)
                        }
                    }
                    requestUserViewModel.getEnterpriseApp()
                }
            }, {
                // The post-autoLogin flag is cleared even on error, so a retried autoLogin decides
                // the branch again.
                if (needCheckEnterpriseAfterAutoLogin) {
                    needCheckEnterpriseAfterAutoLogin = false
                }
                showToast(it)
                if (it.errCode < Error.UNKNOWN.code) {
                    jumpLogin()
                } else {
                    isAutoLoginError = true
                    mDatabind.btnRetry.visibility = View.VISIBLE
                }
            }, onEmpty = {
                if (needCheckEnterpriseAfterAutoLogin) {
                    needCheckEnterpriseAfterAutoLogin = false
                    userLoginToMain { finish() }
                }
            })
        }
        // After the server confirms the selection, the chosen enterprise becomes current and user
        // info is loaded for that tenant, which leads back through getAllMe and getEnterprise.
        requestLoginRegisterViewModel.selectEnterpriseResult.observe(this) { resultState ->
            if (isDestroyed) return@observe
            parseState(resultState, {
                CacheUtil.setCurrentEnterprise(clickEnterprise)
                appViewModel.currentTenantId.value = clickEnterprise?.tenantId
                requestLoginRegisterViewModel.getAllMe(false)
            }, {
                showToast(it)
                if (it.errCode < Error.UNKNOWN.code) {
                    jumpLogin()
                } else {
                    isAutoLoginError = true
                    mDatabind.btnRetry.visibility = View.VISIBLE
                }
            })
        }
        requestUserViewModel.getEnterpriseAppResult.observe(this) { resultState ->
            if (isDestroyed) return@observe
            parseState(resultState, {
                // Application types listed in ignoreEnterpriseAppList are dropped. The app list
                // and tab visibility are replaced only when something remains, and IM login always
                // runs next.
                val applications = mutableListOf<EnterpriseAppBean>()
                it.forEach { app ->
                    if (!EnterpriseAppBean.ignoreEnterpriseAppList.contains(app.applicationType)) {
                        applications.add(app)
                    }
                }
                if (applications.isNotEmpty()) {
                    appViewModel.enterpriseAppList.value = applications.toMutableList()
                    appViewModel.updateMainTabVisibilityByApps(applications)
                    applications.forEach { application ->
                        NotificationApplicationManager.addApplication(
                            application.tenantId, application.applicationType, application.imGroupID
                        )
                    }
                }
                // A failed IM login leaves the user on the splash with retry, which runs autoLogin
                // again.
                loginIMToMain(true) { result ->
                    if (!result) {
                        isAutoLoginError = true
                        mDatabind.btnRetry.visibility = View.VISIBLE
                    }
                }
            }, {
                showToast(it)
                isAutoLoginError = true

                mDatabind.btnRetry.visibility = View.VISIBLE
            })
        }
        // Resources are fetched again on returning to the foreground, but only when
        // permissionsNever is set and a config has been accepted.
        appViewModel.isCurrentRunningForegrounded.observe(this) {
            if (it && permissionsNever && configResponse != null) {
                updateResource()
            }
        }
        requestLoginRegisterViewModel.getCountryListResult.observe(this) { resultState ->
            parseState(resultState, {
                // An empty result keeps the old country list. Otherwise the list is rebuilt, and
                // any code that CountryUtil cannot resolve is left out.
                if (it.isNotEmpty()) {
                    appViewModel.countryList.clear()
                    it.forEach { countryRespBean ->
                        val country = CountryUtil.getCountry(countryRespBean.countryCode)
                        if (country != null) {
                            appViewModel.countryList.add(country)
                        }
                    }
                }
            })
        }
    }

    /**
     * The authority is the package name plus ".fileprovider", which must match a FileProvider
     * declared for the app.
     */
    fun getApkUri(context: Context, file: File): Uri {
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    /**
     * isNetworkSwitch routes the request through the line manager. Otherwise the fixed config URL
     * is used. configResponse is cleared so the coming result is not ignored.
     */
    private fun getConfig() {
        isJumpToLogin = true
        if (CacheUtil.isNetworkSwitch) {
            ConfigLineManager.requestConfig(requestConfigViewModel)
        } else {
            requestConfigViewModel.getConfig(AppConfig.CONFIG_URL)
        }
        configResponse = null
    }

    private fun initThirdSDK(context: Context) {
        PushUtil.init(context)
        // The crash reporter is started with the "1.0.7" string that the config cache also uses as
        // its key.
        BuglyReporter.initBugly(context, AppConfig.BUGLY_APP_ID, "1.0.7")
    }

    /**
     * Runs once resources are in place. Deprecated emojis are left out of the map, and an existing
     * token leads to autoLogin, otherwise to the login page.
     */
    private fun openPage() {
        initThirdSDK(App.instance)
        FaceManager.setEmojiMap(EmojiUtil.getEmoji2().filter { !it.isDeprecated }.onEach {
            it.key = it.key.removeSurrounding("[", "]")
        }.associateBy { it.key })
        if (!TextUtils.isEmpty(CacheUtil.token)) {
            requestLoginRegisterViewModel.autoLogin()
        } else {
            jumpLogin()
        }
    }

    /**
     * Intent data comes first. If there is none, an action is built from the live group-call
     * state, but only when a channel is set. Otherwise it returns null and nothing is stored.
     */
    private fun resolveCallInAction(intent: Intent): CallInAction? {
        val action = CallInAction.fromAcceptIntent(intent)
        if (action != null) {
            return action
        } else if (!TextUtils.isEmpty(GroupVoiceCallManger.instance.channel)) {
            return CallInAction(
                intent.action,
                CallManager.mBusinessID,
                GroupVoiceCallManger.instance.channel,
                GroupVoiceCallManger.instance.myImUserId,
                GroupVoiceCallManger.instance.fromImUserId
            )
        } else {
            return null
        }
    }

    private fun showAppLogo() {
        val enterprise = CacheUtil.currentEnterprise
        if (enterprise != null) {
            // The placeholder name "default_avatar.png" counts as no logo, just like an empty URL.
            if (!TextUtils.isEmpty(enterprise.logoUrl) && enterprise.logoUrl != "default_avatar.png") {
                showNetworkEnterpriseLogo(enterprise.logoUrl)
            } else {
                // 无logo时显示默认页面
                showDefaultSplashLogo()
            }
        } else {
            // 第一次登录：未获取到企业信息，显示默认页面
            showDefaultSplashLogo()
        }
    }

    private fun showDefaultSplashLogo() {
        mDatabind.ivDefaultLogo.visibility = View.VISIBLE
        mDatabind.ivLogo.visibility = View.GONE
        mDatabind.ivDefaultLogo.setImageName("workim_login_logo.png")
        mDatabind.ivPoweredBy.visibility = View.GONE
    }

    /**
     * The default logo shows until Glide succeeds. The logo's width is the screen's shorter edge
     * and its height is that width times the fixed ratio, so a 1080-pixel edge gives a height of
     * 374.
     */
    private fun showNetworkEnterpriseLogo(logoUrl: String?) {
        showDefaultSplashLogo()
        
        // 设置Logo宽度为屏幕较短边长
        val screenWidth = this.screenWidth
        val screenHeight = this.screenHeight
        val shortEdge = minOf(screenWidth, screenHeight)
        val logoWidth = shortEdge
        
        // 设置固定尺寸
        mDatabind.ivLogo.layoutParams.width = logoWidth
        mDatabind.ivLogo.layoutParams.height = (logoWidth * 0.3466666666666667).toInt()
        mDatabind.ivLogo.requestLayout()
        
        // The avatar base URL from the cache is stored globally and given to FastImageView before
        // the logo URL is built from it.
        UrlConfig.avatarUrl = CacheUtil.avatarBaseUrl
        FastImageView.setSteadyImageHeaderUrl(UrlConfig.avatarUrl)
        Log.e(TAG, "showNetworkEnterpriseLogo: ${UrlConfig.avatarUrl}${logoUrl}")
        Glide.with(this).load(UrlConfig.avatarUrl + logoUrl).addListener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
            ): Boolean {
                // 加载失败，显示默认页面
                showDefaultSplashLogo()
                // Returning true marks the failure as handled, so Glide does not apply an error
                // drawable over the default logo.
                return true
            }

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
            ): Boolean {
                mDatabind.ivDefaultLogo.visibility = View.GONE
                mDatabind.ivLogo.visibility = View.VISIBLE
                mDatabind.ivPoweredBy.visibility = View.VISIBLE
                // Returning false lets Glide put the drawable into ivLogo after the views have
                // been switched.
                return false
            }
        }).into(mDatabind.ivLogo)
    }

    /**
     * Starts a countdown with one-second ticks. timeIndex and the line-switch text are reset, and
     * any earlier timer is cancelled so two never tick at once.
     */
    private fun startCountdown(millisInFuture: Long) {
        timeIndex = 0
        mDatabind.netWorkTv.visibility = View.GONE
        countDownTimer?.cancel()
        countDownTimer = Countdown(millisInFuture, this).start()
    }

    /**
     * If the unzip folder is missing, every resource is downloaded. Otherwise only the resources
     * that getResUpdate flags by name and hash are downloaded. Pending downloads are cleared first
     * so old jobs do not mix in.
     */
    private fun updateResource() {
        if (isFinishing) return
        val configResponse = this.configResponse ?: return
        DownloadManager2.clearAllDownloads()
        val file = File(AppConfig.UNZIP_PATH)
        val resources = arrayListOf<ConfigResponse.ResourcesBean>()
        if (!file.exists()) {
            resources.addAll(configResponse.resources)
        } else {
            configResponse.resources.forEach { resource ->
                if (CacheUtil.getResUpdate(resource.resourceName, resource.resourceHash)) {
                    resources.add(resource)
                }
            }
        }
        if (resources.isNotEmpty()) {
            // The emoji cache is cleared before new resources arrive. With nothing to download,
            // countries are loaded from the existing files and login continues.
            EmojiUtil.clearCache()
            if (netWorkIsSuccess) {
                requestConfigViewModel.updateResource(resources, 0)
            } else {
                mDatabind.btnRetry.visibility = View.VISIBLE
            }
        } else {
            CountryUtil.init("country.json", AppConfig.UNZIP_PATH)
            openPage()
        }
    }

    /**
     * The dialog cannot be closed by back or by an outside touch. Confirming marks the line choice
     * as manual and fetches config again from scratch.
     */
    fun showSwitchConfigUrlDialog() {
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .moveUpToKeyboard(false)
            .asCustom(SwitchConfigUrlPopup(
                this,
                object : SwitchConfigUrlPopup.CallBack {
                    override fun onConfirm() {
                        configResponse = null
                        ConfigLineManager.markManual()
                        getConfig()
                    }
                }
            ))
            .show()
    }

    override fun onNetworkStateChanged(netState: NetState) {
        super.onNetworkStateChanged(netState)
        netWorkIsSuccess = netState.isSuccess
    }

    private fun getXiaoMiPushMessage() {
        try {
            // The Xiaomi message content is URL-decoded as UTF-8 before parsing, and replaces any
            // push parsed earlier. Any failure is only logged.
            if (getIntent().hasExtra("key_message")) {
                val miPushMessage = IntentCompat.getSerializableExtra(
                    getIntent(),
                    "key_message",
                    MiPushMessage::class.java
                )
                miPushMessage?.let {
                    val content = URLDecoder.decode(miPushMessage.content, StandardCharsets.UTF_8.name())
                    App.openedPushBean = PushMessageParser.parse(content)
                }
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, e.message)
        } finally {

        }
    }

    /**
     * The logo is refreshed on every resume, so a change to the current enterprise shows up.
     */
    override fun onResume() {
        showAppLogo()
        super.onResume()
    }

    /**
     * 统一的配置响应处理逻辑
     */
    private fun handlerConfigResponse(rsp: ConfigResponse) {
        // 先校验维护状态
        configResponse?.maintenance?.let { maintenance ->
            if (maintenance.isMaintenance) {
                val intent = Intent(this, MaintainActivity::class.java)
                intent.putExtra("data", configResponse?.maintenance)
                startActivity(intent)
                finish()
                return
            }
        }

        // isUpdate 2 always prompts. isUpdate 1 prompts unless this version was ignored before.
        // For example, isUpdate 1 with newAppVersion V after V was ignored goes straight to
        // updateResource.
        if (!rsp.newAppVersion.isNullOrEmpty() && (rsp.isUpdate == 2 || (rsp.isUpdate == 1 && CacheUtil.ignoreNewAppVersion != rsp.newAppVersion))) {
            val appSource = BuildConfig.isCN
            showAppUpdateDialog(
                "",
                rsp.updateContent,
                rsp.isUpdate,
                {
                    // These builds download the APK in the app and install it when done. Other
                    // builds open a download page, preferring appDownloadUrl when Google Play is
                    // installed and it is set, then appWebDownloadUrl.
                    if (BuildConfig.isMY || appSource) {
                        ApkDownloadManager.downloadApk(
                            this,
                            rsp.appWebDownloadUrl,
                            object : ApkDownloadManager.DownloadListener {
                                override fun onCompleted(file: File) {
                                    CacheUtil.setDownloadedApk(file.name)
                                    ApkDownloadManager.dismissDownloadingDialog()
                                    ApkDownloadManager.installApk(this@SplashActivity, file)
                                }

                                override fun onProgress(progress: Int) {
                                    // Progress is posted to mainHandler so the downloading dialog
                                    // is only touched on the main thread.
                                    mainHandler.post {
                                        ApkDownloadManager.showDownloadingDialog(
                                            this@SplashActivity,
                                            progress
                                        )
                                    }
                                }

                                // After a failed download the dialog closes, and the update prompt
                                // is shown again if the screen is still alive.
                                override fun onError(e: Exception) {
                                    AppLog.e2(TAG, e.message)
                                    mainHandler.post {
                                        ApkDownloadManager.dismissDownloadingDialog()
                                        if (!isFinishing && !isDestroyed) {
                                            handlerConfigResponse(rsp)
                                        }
                                    }
                                }
                            })
                    } else {
                        if (appSource) {
                            openBrowser(rsp.appWebDownloadUrl)
                        } else {
                            if (PackageUtil.isInstalledGooglePlay(this) && TextUtils.isEmpty(rsp.appDownloadUrl).not()) {
                                openBrowser(rsp.appDownloadUrl)
                            } else if (TextUtils.isEmpty(rsp.appWebDownloadUrl).not()) {
                                openBrowser(rsp.appWebDownloadUrl)
                            }
                        }
                    }
                },
                {
                    // Ignoring stores the offered version so that a later isUpdate 1 for it is
                    // skipped, then startup continues.
                    CacheUtil.ignoreNewAppVersion = rsp.newAppVersion
                    updateResource()
                })
        } else {
            updateResource()
        }
    }

    /**
     * Shows a chooser for the URL. Any failure, such as no app able to handle it, is caught and
     * logged.
     */
    private fun openBrowser(url: String?) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setData(Uri.parse(url))
            startActivity(Intent.createChooser(intent, ""))
        } catch (e: Exception) {
            AppLog.e2("openBrowser", e.toString())
        }
    }

    /**
     * The Personal role goes to UserMainActivity, and every other role goes to MainActivity. The
     * splash finishes either way.
     */
    private fun openCachedMainPage() {
        startActivity(
            Intent(
                this,
                if (CacheUtil.userRole == UserRoleType.Personal.type) UserMainActivity::class.java else MainActivity::class.java
            )
        )
        finish()
    }


    /**
     * Holds the activity only through a WeakReference, so a pending timer does not keep a
     * destroyed splash alive. It ticks every 1000 ms.
     */
    private class Countdown(millisInFuture: Long, activity: SplashActivity) : CountDownTimer(millisInFuture, 1000) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            val activity = activityRef.get() ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            // Each tick adds one to timeIndex. Once it reaches the server timeout, the line-switch
            // text is shown.
            activity.timeIndex++
            if (activity.timeIndex >= CacheUtil.timeOutServerTime) {
                activity.mDatabind.netWorkTv.visibility = View.VISIBLE
            }
        }

        override fun onFinish() {
            val activity = activityRef.get() ?: return
            if (activity.isFinishing || activity.isDestroyed) return
            // If a config arrived before the timer ended, the screen is left as it is. Otherwise
            // the line-switch text is shown and the finished timer reference is dropped.
            if (activity.configResponse != null) {
                return
            }
            activity.mDatabind.netWorkTv.visibility = View.VISIBLE
            activity.countDownTimer = null
        }

        private val activityRef = WeakReference(activity)

    }

}

/*
 * Sets up shared services when the app process starts, tracks live activities, and handles the app
 * moving between foreground and background. onCreate returns early in the restart helper process
 * and in any process whose name differs from the package name. Otherwise it sets up storage,
 * language, theme, view models and monitors on the main thread, then starts an IO coroutine that
 * restores cached login data, device info, theme config and split rules. The activity callbacks
 * keep activityList in creation order and attach, hide or re-show the minimized call and meeting
 * floats by screen type. A ProcessLifecycleOwner observer uses the list's last entry to restore or
 * hide the meeting float on foreground and background, and can close the IM socket on background.
 */
package com.android.steadywork.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.window.embedding.RuleController
import com.android.steadywork.R
import com.android.steadywork.app.config.AppConfig
import com.android.steadywork.app.db.room.Repositories
import com.android.steadywork.app.event.AppViewModel
import com.android.steadywork.app.event.ApplicationViewModel
import com.android.steadywork.app.event.EventViewModel
import com.android.steadywork.app.manger.CallManager
import com.android.steadywork.app.manger.CallSignalingCoordinator
import com.android.steadywork.app.manger.ConfigLineManager
import com.android.steadywork.app.manger.InAppCallFloatManager
import com.android.steadywork.app.manger.InAppFloatDisplaySync
import com.android.steadywork.app.manger.InAppMeetingFloatManager
import com.android.steadywork.app.onesignal.CallInAction
import com.android.steadywork.app.push.PushUtil
import com.android.steadywork.app.receiver.ReliableNetworkMonitor
import com.android.steadywork.app.util.ActivityEmbeddingDividerState
import com.android.steadywork.app.util.AppUtil
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.EnterpriseLanguageHelper
import com.android.steadywork.app.util.FontScaleManager
import com.android.steadywork.app.util.NotifyChannelHelper
import com.android.steadywork.app.util.PreviewZoomMediaLoader
import com.android.steadywork.app.util.TUIUtils
import com.android.steadywork.app.widget.loadCallBack.EmptyCallback
import com.android.steadywork.app.widget.loadCallBack.ErrorCallback
import com.android.steadywork.app.widget.loadCallBack.LoadingCallback
import com.android.steadywork.app.widget.refresh.CustomRefreshHeader
import com.android.steadywork.app.widget.refresh.MyClassicsFooter
import com.android.steadywork.app.widget.toast.AppToastStyle
import com.android.steadywork.app.widget.watermaster.WaterMarkHelper
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.bean.req.LoginByOauthReq
import com.android.steadywork.data.model.bean.resp.EnterpriseAppBean
import com.android.steadywork.data.model.enums.CallStatusType
import com.android.steadywork.data.model.enums.ForceLogoutType
import com.android.steadywork.app.event.ForceLogoutEvent
import com.android.steadywork.email.WorkImEmailNotifications
import com.android.steadywork.email.api.EmailInboxBadge
import com.android.steadywork.email.api.EmailReceiveNotifications
import com.android.steadywork.email.util.EmailToast
import com.android.steadywork.ui.activity.BaseContainerActivity
import com.android.steadywork.ui.activity.GroupVoiceCallActivity
import com.android.steadywork.ui.activity.MainActivity
import com.android.steadywork.ui.activity.SplashActivity
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.pinyinhelper.PinyinMapDict
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.hjq.toast.Toaster
import com.im.imsdk.appExt.NotificationApplicationManager
import com.im.imsdk.common.IMContext
import com.im.imsdk.common.IMLog
import com.im.imsdk.log.LLog
import com.im.imsdk.manger.BaseManager
import com.im.imsdk.mapping.TenantImUserIdMapping
import com.im.imsdk.push.PushBean
import com.im.imsdk.utils.SM2Utils
import com.im.imsdk.v1.V2TIMSDKConfig
import com.im.imsdk.v1.V2TIMSDKListener
import com.jakewharton.processphoenix.ProcessPhoenix
import com.kingja.loadsir.callback.SuccessCallback
import com.previewlibrary.ZoomMediaLoader
import com.kingja.loadsir.core.LoadSir
import com.dalralia.livedata.LiveData
import com.dalralia.ui.activity.MeetingActivity
import com.dalralia.ui.activity.MeetingWaitingRoomActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import com.yz.fastimage.FastImageUtils
import com.yz.fastimage.FastImageView
import com.blankj.utilcode.util.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.AppLog
import app.support.FileLogger
import app.support.NightModeHelper
import me.hgj.jetpackmvvm.base.BaseApp
import me.hgj.jetpackmvvm.ext.util.jetpackMvvmLog
import com.android.steadywork.app.util.NavigationBarHelper
import com.android.steadywork.app.util.MainThreadInitializer
import app.theme.ThemeConfigLoader
import app.theme.ThemeManager
import java.util.Locale

/**
 * Registers itself as the activity lifecycle listener in onCreate, so every activity event below
 * runs on the main thread through this one instance.
 */
class App : BaseApp(), Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Assigned early in onCreate, before any other setup. It stays unset in the restart helper
         * process and in non-main processes, so check isInstanceInitialized there before reading
         * it.
         */
        lateinit var instance: App
        /**
         * A copy of resources.displayMetrics taken in onCreate before FontScaleManager enables
         * configuration font scaling; setTo copies the fields, so this object does not follow
         * later changes.
         */
        lateinit var physicalDisplayMetrics: DisplayMetrics
        /**
         * Both view models are assigned in onCreate before the IO coroutine starts, because
         * initCatchUserInfo writes to appViewModelInstance and would throw on an unset lateinit.
         */
        lateinit var appViewModelInstance: AppViewModel
        lateinit var eventViewModelInstance: EventViewModel

        var isRunOnEmulator: Boolean = false
        var isRunOnTablet: Boolean = false
        var isFoldable: Boolean = false
        /**
         * Set true in the process observer's onStart and false in onStop, alongside
         * appViewModel.isCurrentRunningForegrounded.
         */
        var isCurrentRunningForegrounded = false
        /**
         * Set in onStop only when the minimized meeting float was hidden for going to background.
         * onStart reads it to decide whether to bring the float back, then clears it.
         */
        private var isRunningForegroundedGone = false
        /**
         * When true at background time, onStop keeps the timer service and WebSocket running.
         * onStart resets it to false, so it covers only the next trip to the background.
         */
        var isNeedDisconnect = false
        var isReviewVersion = false
        var isAppLive = false
        /**
         * Checked in onStart when the meeting float would be restored. If true, the float is
         * destroyed instead of reattached, and the flag is reset.
         */
        var isSystemPhone60 = false
        var isEmpowerLogin = false //是否是授权登录
        var myDeviceId: String = ""
        var deviceName: String = ""
        var totalMemory: String = ""
        var deviceBrand: String = ""
        var deviceModel: String = ""
        var appVersion: String = ""
        var OSVersion: String = ""
        var loginByOauthReq: LoginByOauthReq? = null
        /**
         * Read from Locale.getDefault() once, when the companion object is first initialized, so
         * later locale changes made by the app do not alter it.
         */
        var defaultLocal: Locale = Locale.getDefault()

        var callInAction: CallInAction? = null

        var emojiTabSelect = 0

        var uri: Uri? = null
        var shareUri: Uri? = null
        var shareUriSize: Long = 0L
        var shareUriType = ""
        var shareUriPath = ""

        //会议需要
        var enterRoomTime: LiveData<Long> = LiveData(0L)
        /**
         * Plain process-wide field; no code in App reads or writes it.
         */
        var nowGroupId = ""

        /**
         * Lets callers test the lateinit instance without triggering
         * UninitializedPropertyAccessException.
         */
        val isInstanceInitialized: Boolean
            get() = ::instance.isInitialized

        var isGooglePlayServices: Boolean = false
        var openedPushBean: PushBean? = null
        /**
         * In onStart, values 1 and 3 call PushUtil.clear(); any other value leaves pending pushes
         * alone.
         */
        var pushType = 1
        var pushId: String = ""
        var serverTimeDiff: Long = 0L //服务器时间与本地时间差
        /**
         * Local clock shifted by serverTimeDiff; e.g. a local time of 1,000,000 ms with a diff of
         * 5,000 gives 1,005,000 ms. The getter recomputes it on every read.
         */
        val serverTime: Long
            get() = System.currentTimeMillis() + serverTimeDiff

        var lastChangeDarkModeTime: Long = 0L
        /**
         * Written in onStop with the wall-clock time the app went to background; App never reads
         * it.
         */
        var lastToBackgroundTime: Long = 0L

        /**
         * Same guard as isInstanceInitialized, for appViewModelInstance, which is only set once
         * the early-return checks in onCreate pass.
         */
        val isAppViewModelInitialized: Boolean
            get() = ::appViewModelInstance.isInitialized

        /** Height of the status bar, measured by the splash screen. */
        @get:JvmName("statusBarHeightValue")
        @set:JvmName("statusBarHeightValue")
        var statusBarHeight: Int = 0

        // The forms in which Kotlin callers name the members above.
        fun getStatusBarHeight(): Int = statusBarHeight
        /**
         * A Kotlin property named instance already compiles to a JVM method getInstance, so this
         * function needs another JVM name to avoid a signature clash.
         */
        @JvmName("instanceOf")
        fun getInstance(): App = instance
        /**
         * Renamed on the JVM because the serverTime property's getter already takes the name
         * getServerTime.
         */
        @JvmName("serverTimeOf")
        fun getServerTime(): Long = serverTime
        /**
         * Renamed on the JVM because the myDeviceId property's getter already takes the name
         * getMyDeviceId.
         */
        @JvmName("myDeviceIdOf")
        fun getMyDeviceId(): String = myDeviceId
        /**
         * Alias for isNeedDisconnect. Its accessors are renamed because the default setter name
         * setNeedDisconnect is already generated for isNeedDisconnect.
         */
        var needDisconnect: Boolean
            @JvmName("needDisconnectValue") get() = isNeedDisconnect
            @JvmName("needDisconnectValue") set(value) { isNeedDisconnect = value }
        /**
         * The isNeedDisconnect property already generates setNeedDisconnect on the JVM, so this
         * explicit setter compiles under another name.
         */
        @JvmName("needDisconnectSet")
        fun setNeedDisconnect(value: Boolean) { isNeedDisconnect = value }
        /**
         * The isSystemPhone60 property already generates setSystemPhone60 on the JVM, so this
         * function is renamed to avoid the clash.
         */
        @JvmName("systemPhone60Set")
        fun setSystemPhone60(value: Boolean) { isSystemPhone60 = value }

    }

    /**
     * Runs in the constructor, before onCreate and its process checks, so the default header and
     * footer creators are registered in every process.
     */
    init {
        // Each SmartRefreshLayout without its own header gets a CustomRefreshHeader, after the
        // layout's primary colors are set from the two color resources.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            layout.setPrimaryColorsId(R.color.bg_color_FFFFFF, R.color.text_color_2D2D2D)
            CustomRefreshHeader(context)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            //指定为经典Footer
            layout.setPrimaryColorsId(R.color.bg_color_FFFFFF, R.color.text_color_2D2D2D)
            MyClassicsFooter(context)
        }
    }

    /**
     * Ordered by creation and trimmed in onActivityDestroyed; the last element is the most
     * recently created live activity. Some push and restart activities are never added.
     */
    val activityList: MutableList<Activity> = ArrayList()
    /**
     * SupervisorJob keeps a failing child from cancelling the scope, and Dispatchers.IO keeps the
     * startup coroutine off the main thread.
     */
    val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * True until the user first toggles the meeting screen between forced landscape and portrait
     * (MeetingActivity's switch button sets it to false); kept for the life of the process.
     */
    var isFirstSwitch: Boolean = true

    override fun onCreate() {
        super.onCreate()
        // The restart helper that ProcessPhoenix.triggerRebirth starts runs in its own process and
        // needs none of this setup.
        if (ProcessPhoenix.isPhoenixProcess(this)) return
        // Only the main process, whose name equals the package name, goes on; any other process
        // the app runs returns here, leaving instance unset.
        if (packageName != AppUtil.getCurrentProcessName(this)) return
        instance = this
        FileLogger.initWithConfig(this)
        //常用配置先初始化
        NightModeHelper.applySavedNightMode(this)
        // Posted rather than called, so MainThreadInitializer runs after onCreate returns and the
        // main looper reaches it.
        Handler(Looper.getMainLooper()).post { MainThreadInitializer.init(applicationContext) } // 程序的主线程

        IMContext.getInstance().init(applicationContext)
        // MMKV must be set up before applySavedLanguage, which reads an MMKV store; it is rooted
        // in the app's files directory.
        MMKV.initialize(this.filesDir.absolutePath + "/mmkv")
        MMKV.setLogLevel(MMKVLogLevel.LevelError)
        PushUtil.setAuth(this, false)
        Toaster.init(this, AppToastStyle())
        //邮件模块：与 Toaster 解耦，由此处注入实现
        EmailToast.presenter = { message -> Toaster.show(message) }
        MultiDex.install(this)
        // Runs before ThemeManager.init and before any activity exists, so the first activity is
        // created with the saved language.
        applySavedLanguage()
        ThemeManager.init(this)
        jetpackMvvmLog = false
        com.blankj.utilcode.util.LogUtils.getConfig().setLogSwitch(false)
        physicalDisplayMetrics = DisplayMetrics().apply {
            setTo(resources.displayMetrics)
        }
        FontScaleManager.enableConfigurationFontScale()
        Repositories.init(this)
        AppLog.setLevel(0)

        //初始化自定义的日志模块
        LLog.init(instance)
        LLog.getInstance().setIsDebuggable(false) // 关闭日志

        registerActivityLifecycleCallbacks(this)
        // Called after Repositories.init and before the coroutine at the end of onCreate, which
        // may call AppConfig.saveConfigResponse.
        AppConfig.initConfig()

        // Both come from the app-wide provider of BaseApp, so every caller of eventViewModel and
        // appViewModel shares these two instances.
        eventViewModelInstance = getAppViewModelProvider().get(EventViewModel::class.java)
        appViewModelInstance = getAppViewModelProvider().get(AppViewModel::class.java)

        ReliableNetworkMonitor.start(this)
        ConfigLineManager.start(this)

        // These steps run one after another on the IO dispatcher; each starts only after the
        // previous one returns.
        applicationScope.launch {
            initCatchUserInfo()

            SM2Utils.init()
            // Stored in the companion so other code can read it without querying Google Play
            // services again.
            isGooglePlayServices = isGooglePlayServicesAvailable(this@App)
            getDeviceInfo(this@App)

            initThemeConfig()
            initActivityEmbedding()
        }
        // Runs on the main thread right after the coroutine is launched, so the IM SDK can start
        // before cached user info has been published.
        initIM()
        CallSignalingCoordinator.start()
        // 初始化FastImageView的默认配置
        // 检查当前环境是否为UAT或PRD以决定是否优先加载服务器资源
        FastImageView.setServerResourceFirst(
            "UAT".contains("PRD", true) || "UAT".contains("UAT", true)
        )
        FastImageView.AVATAR_DEFAULT_RADIUS = resources.getDimensionPixelSize(R.dimen.avatar_radius_4)
        // A picture named by the server's common resource package (emoji/heart.png) is read from where it unpacks.
        FastImageUtils.setFilePathPrefix(AppConfig.UNZIP_PATH + "/common/")

        // Keeps only the night bits of uiMode, i.e. UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED, before caching them.
        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        CacheUtil.setUINightMode(nightModeFlags)

        WaterMarkHelper.init(this)

        // Observed for the whole process life with no owner; the call float is torn down whenever
        // the call status returns to NOTHING.
        eventViewModel.callPhoneStatus.observeForever {
            if (it == CallStatusType.NOTHING.getType()) {
                InAppCallFloatManager.destroy()
            }
        }
        // Text updates only redraw the float while it is minimized; otherwise they are ignored.
        eventViewModel.callFloatWindowText.observeForever {
            if (InAppCallFloatManager.isMinimized()) {
                InAppCallFloatManager.refreshContent()
            }
        }

        // ProcessLifecycleOwner reports onStart when the first activity starts and onStop some
        // time after the last activity stops, not on every activity switch.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                WorkImEmailNotifications.refresh()
                // App切换到前台
                AppLog.e2(
                    "JetpackMvvm",
                    "切到前台 activity process${activityList.lastOrNull()?.localClassName}"
                )
                // Clears the keep-connection request, so it applies to one background period only.
                isNeedDisconnect = false
                isCurrentRunningForegrounded = true
                val notificationManager =
                    instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Removes every notification this app has posted, not only chat ones.
                notificationManager.cancelAll() // 清除所有通知
                appViewModel.isCurrentRunningForegrounded.value = true
                // Restores the float only if it was hidden by onStop and the most recently created
                // activity is neither the meeting screen nor its waiting room.
                if (isRunningForegroundedGone && InAppMeetingFloatManager.isMinimized()
                    && activityList.isNotEmpty()
                    && activityList[activityList.size - 1] !is MeetingActivity
                    && activityList[activityList.size - 1] !is MeetingWaitingRoomActivity
                ) {
                    isRunningForegroundedGone = false
                    AppLog.e2("JetpackMvvm", "前台恢复会议应用内浮窗")
                    // If isSystemPhone60 is false, the float is reattached to the last activity in
                    // the list. If it is true, the float is destroyed and the flag is reset.
                    if (!isSystemPhone60) {
                        // 让Activity显示自己的浮窗
                        InAppMeetingFloatManager.attachToActivity(activityList[activityList.size - 1])
                    } else {
                        isSystemPhone60 = false
                        // 销毁悬浮窗
                        InAppMeetingFloatManager.destroy()
                    }

                }
                // Any exception from PushUtil.clear is printed and dropped, so a push problem
                // cannot stop the foreground handling above.
                try {
                    when (pushType) {
                        1 -> {
                            PushUtil.clear()
                        }

                        3 -> {
                            PushUtil.clear()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                // App切换到后台
                EmailReceiveNotifications.stop()
                EmailInboxBadge.pause()
                // checkIsCalling is called with false both here and in the check below.
                AppLog.d2("TAG", "切到后台 activity process   ${CallManager.checkIsCalling(false)}")
                isCurrentRunningForegrounded = false
                lastToBackgroundTime = System.currentTimeMillis()
                appViewModel.isCurrentRunningForegrounded.value = false
                // The timer service and WebSocket are closed only when no call is active and
                // nothing has set isNeedDisconnect; e.g. during an active call both stay open.
                if (!CallManager.checkIsCalling(false)) {
                    if (!isNeedDisconnect) {
                        AppLog.d2("TAG", "onActivityStopped   切到后台 断开连接")
                        BaseManager.getInstance().stopTimerService(1)
                        BaseManager.getInstance().closeWebSocket()
                    }
                }
                // Mirrors the check in onStart: hides the minimized meeting float unless a meeting
                // or waiting-room screen is the last activity, and records that for onStart.
                if (InAppMeetingFloatManager.isMinimized() && activityList.isNotEmpty() && activityList[activityList.size - 1] !is MeetingActivity && activityList[activityList.size - 1] !is MeetingWaitingRoomActivity) {
                    // 当App退到后台时，隐藏悬浮窗
                    AppLog.e2("JetpackMvvm", "后台隐藏会议应用内浮窗")
                    isRunningForegroundedGone = true
                    InAppMeetingFloatManager.hide()
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
            }

        })
        // Runs last in onCreate, after the lifecycle observers are registered.
        NotifyChannelHelper.createImportantBadgeChannel(this)
    }

    /**
     * 监听系统内存不足
     */
    override fun onLowMemory() {
        super.onLowMemory()
        // Only FastImageUtils' cache is cleared here; onTrimMemory also trims Glide.
        FastImageUtils.clearCache()
    }

    /**
     * 监听内存不足的严重程度
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Platform trim levels grow with pressure, so any level from TRIM_MEMORY_RUNNING_LOW (10)
        // up, including UI_HIDDEN (20) and BACKGROUND (40), clears caches; RUNNING_MODERATE (5)
        // does not.
        when {
            level >= TRIM_MEMORY_RUNNING_LOW -> {
                // 内存不足，清除内存缓存以释放内存
                FastImageUtils.clearCache()
                // 同时手动清理 Glide 的内存缓存
                try {
                    // A Glide failure is only logged; the FastImageUtils cache has already been
                    // cleared by then.
                    com.bumptech.glide.Glide.get(this).trimMemory(level)
                } catch (e: Exception) {
                    AppLog.e2("JetpackMvvm", "Glide trimMemory failed: ${e.message}")
                }
            }
        }
    }

    /**
     * Called from onActivityStarted. The minimized call float moves onto any newly started screen
     * except the group voice call, splash and meeting screens.
     */
    private fun handleInAppCallFloatAttach(activity: Activity) {
        if (!InAppCallFloatManager.isMinimized()) return
        if (activity is GroupVoiceCallActivity || activity is SplashActivity) return
        if (activity is MeetingActivity) return
        InAppCallFloatManager.attachToActivity(activity)
    }

    /**
     * Same rule for the meeting float, which also skips the waiting room and is kept off the group
     * voice call screen.
     */
    private fun handleInAppMeetingFloatAttach(activity: Activity) {
        if (!InAppMeetingFloatManager.isMinimized()) return
        if (activity is MeetingActivity || activity is MeetingWaitingRoomActivity || activity is SplashActivity) return
        if (activity is GroupVoiceCallActivity) return
        InAppMeetingFloatManager.attachToActivity(activity)
    }

    /**
     * Called on every resume. Excluded screens hide the float. Other screens get a main-looper
     * post, so the visibility check runs after this resume callback returns.
     */
    private fun handleInAppCallFloatOnResume(activity: Activity) {
        if (!InAppCallFloatManager.isMinimized()) return
        if (activity is GroupVoiceCallActivity || activity is SplashActivity || activity is MeetingActivity) {
            InAppCallFloatManager.hide()
            return
        }
        Handler(Looper.getMainLooper()).post {
            InAppCallFloatManager.ensureFloatVisibleOnForeground()
        }
    }

    /**
     * Same as the call float, with meeting, waiting-room, splash and group-call screens hiding the
     * meeting float.
     */
    private fun handleInAppMeetingFloatOnResume(activity: Activity) {
        if (!InAppMeetingFloatManager.isMinimized()) return
        if (activity is MeetingActivity || activity is MeetingWaitingRoomActivity
            || activity is SplashActivity || activity is GroupVoiceCallActivity
        ) {
            InAppMeetingFloatManager.hide()
            return
        }
        Handler(Looper.getMainLooper()).post {
            InAppMeetingFloatManager.ensureFloatVisibleOnForeground()
        }
    }

    /**
     * Checks BaseContainerActivity first, then MainActivity; every other activity uses
     * NavigationBarHelper.applyChrome.
     */
    private fun applyActivityWindowChrome(activity: Activity) {
        if (activity is BaseContainerActivity) {
            activity.refreshNavigationBarInsetPolicy()
        } else if (activity is MainActivity) {
            activity.refreshNavigationBarChrome()
        } else {
            NavigationBarHelper.applyChrome(activity)
        }
    }

    /**
     * When the "app" MMKV store has no "language" key, the "system" preference is stored through
     * CacheUtil first, then whatever CacheUtil returns is applied.
     */
    private fun applySavedLanguage() {
        // 未保存过语言时默认跟随系统
        if (!MMKV.mmkvWithID("app").containsKey("language")) {
            CacheUtil.setLanguage("system")
        }
        EnterpriseLanguageHelper.applyLanguagePreference(CacheUtil.getLanguagePreference(), false)
    }

    @RequiresApi(33)
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        InAppFloatDisplaySync.onDisplayChanged()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Only when LanguageUtils reports no applied language does this push the cached language
        // to PushUtil and apply it to the app.
        if (!com.blankj.utilcode.util.LanguageUtils.isAppliedLanguage()) {
            val language = CacheUtil.getLanguage()
            PushUtil.setLanguage(language)
            com.blankj.utilcode.util.LanguageUtils.applyLanguage(
                EnterpriseLanguageHelper.toLocale(
                    language
                )
            )
            // Writes the language back only when the user does not follow the system language and
            // the "language" key is still missing.
            if (!CacheUtil.isFollowSystemLanguage() && !MMKV.mmkvWithID("app").containsKey("language")) {
                CacheUtil.setLanguage(language)
            }
        }
        // The group voice call screen never gets window chrome from here, neither on creation nor
        // on later theme changes.
        if (activity !is GroupVoiceCallActivity) {
            applyActivityWindowChrome(activity)
        }
        if (activity is LifecycleOwner) {
            // The observer is bound to the activity's lifecycle and reapplies navigation-bar
            // chrome each time the theme value changes.
            ThemeManager.getInstance().themeLiveData.observe(activity) {
                if (activity !is GroupVoiceCallActivity) {
                    applyActivityWindowChrome(activity)
                }
            }
        }
        // Adding on create and removing on destroy keeps activityList in creation order for the
        // top-activity checks in the process observer.
        addActivity(activity) // 如果不是推送传递的activity就添加到堆栈中
        ActivityEmbeddingDividerState.observe(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // Every activity callback is forwarded to ReliableNetworkMonitor before any float
        // handling.
        ReliableNetworkMonitor.onActivityStarted(activity)
        handleInAppCallFloatAttach(activity)
        handleInAppMeetingFloatAttach(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        ReliableNetworkMonitor.onActivityResumed(activity)
        handleInAppCallFloatOnResume(activity)
        handleInAppMeetingFloatOnResume(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        ReliableNetworkMonitor.onActivityPaused(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        ReliableNetworkMonitor.onActivityStopped(activity)
        // Both float managers see every activity stop and destroy, whether or not the float is
        // minimized.
        InAppCallFloatManager.onActivityStopped(activity)
        InAppMeetingFloatManager.onActivityStopped(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        InAppCallFloatManager.onActivityDestroyed(activity)
        InAppMeetingFloatManager.onActivityDestroyed(activity)
        // Removed after the float managers have released the activity.
        removeActivity(activity)
    }

    /**
     * 以下是activity的堆栈管理
     */
    private fun addActivity(activity: Activity) {
        // 推送及重启相关的Activity不添加到堆栈中
        if (activity.javaClass.getName() != "com.xiaomi.mipush.sdk.NotificationClickedActivity" &&
            activity.javaClass.getName() != "cn.jpush.android.service.JNotifyActivity" &&
            activity.javaClass.getName() != "com.jakewharton.processphoenix.PhoenixActivity" &&
            !activity.javaClass.getName().contains("com.onesignal")
        ) {
            // Matching is by exact class name for three activities and by substring for any class
            // containing "com.onesignal"; everything else is tracked.
            activityList.add(activity)
        }
    }

    private fun removeActivity(activity: Activity) {
        activityList.remove(activity)
    }

    /**
     * 结束所有Activity并杀死进程
     */
    fun finishActivity() {
        // Finishes every tracked activity and then kills the process at once, so activities not in
        // the list are ended by the kill.
        for (activity in activityList) {
            activity.finish()
        }
        android.os.Process.killProcess(android.os.Process.myPid()) // 杀死当前进程
    }

    /**
     * 初始化应用程序数据
     */
    fun initAppStart() {
        // Sets up LoadSir's global defaults: loading, error and empty states can be shown, and
        // pages start in the success state.
        LoadSir.beginBuilder()
            .addCallback(LoadingCallback())
            .addCallback(ErrorCallback())
            .addCallback(EmptyCallback())
            .setDefaultCallback(SuccessCallback::class.java)
            .commit()
        ZoomMediaLoader.getInstance().init(PreviewZoomMediaLoader())
        initPinyin()
        // 预先创建并销毁一次 WebView
        try {
            // The WebView is destroyed right away; an exception from building it is logged and the
            // rest of initAppStart has already finished.
            val webView = WebView(this)
            webView.destroy()
        } catch (e: Exception) {
            AppLog.e2("JetpackMvvm", e.message)
        }
    }

    /**
     *  初始化不敏感用户信息，比如企业信息和自己信息，有缓存就用缓存
     */
    suspend fun initCatchUserInfo() {
        // With no cached token the method returns before touching any view model, so a logged-out
        // start publishes nothing.
        val cacheToken = CacheUtil.getToken()
        if (cacheToken.isNullOrEmpty()) return //未登录
        var cacheTenantId = 0
        //先获取当前企业ID
        val cacheCurrentEnterprise = CacheUtil.getCurrentEnterprise()
        if (cacheCurrentEnterprise != null) {
            // The current enterprise decides the tenant. Only when none is cached does the first
            // user-info entry set it: with entries for tenants 7 and 9 and no enterprise, tenant 7
            // is used.
            cacheTenantId = cacheCurrentEnterprise.tenantId
            CacheUtil.getAppearanceSettingsList()?.let {
                AppUtil.handleAppearanceSettings(cacheTenantId, it)
            }
        }
        //拿用户信息
        val cacheUserInfoMap = HashMap<Int, UserInfo>()
        CacheUtil.getMyUserInfoList()?.forEach {
            if (cacheTenantId == 0) cacheTenantId = it.tenantId
            // Entries with the same tenantId replace earlier ones in both the user map and the IM
            // user id mapping.
            cacheUserInfoMap[it.tenantId] = it
            //缓存用户的imUserId
            TenantImUserIdMapping.tenantIdImUserIdMap[it.tenantId] = it.imUserId
        }
        if (cacheUserInfoMap.isNotEmpty()) {
            val cacheCurrentUserInfo = cacheUserInfoMap[cacheTenantId]
            if (cacheCurrentUserInfo != null) {
                // The database name is set only if a cached user exists for the chosen tenant;
                // otherwise BaseManager.dbName is left unchanged.
                BaseManager.dbName = "im_${cacheCurrentUserInfo.steadyWorkId}"
            }
        }
        //获取企业和消息展示列表数据
        val enterpriseList: MutableList<EnterpriseInfo> = mutableListOf()
        val myEnterpriseList = CacheUtil.getEnterpriseList(false)
        val enterpriseAppList: MutableList<EnterpriseAppBean> = mutableListOf()
        // App entries are fetched only for the tenants in the cached enterprise list, passed as an
        // IntArray spread.
        val cacheAppList = CacheUtil.getEnterpriseAppList(*myEnterpriseList.map { it.tenantId }
            .toIntArray())
        enterpriseList.addAll(myEnterpriseList)
        enterpriseAppList.addAll(cacheAppList)
        //将应用列表数据添加到 NotificationApplicationManager
        cacheAppList.forEach { application ->
            NotificationApplicationManager.addApplication(
                application.tenantId,
                application.applicationType,
                application.imGroupID
            )
        }
        //在主线程发布缓存的用户信息
        withContext(Dispatchers.Main) {
            // The early return guarantees cacheToken is non-null and non-empty here; all five
            // values are set together on the main dispatcher.
            appViewModelInstance.token.value = cacheToken!!
            appViewModelInstance.currentTenantId.value = cacheTenantId
            appViewModelInstance.enterpriseList.value = enterpriseList
            appViewModelInstance.enterpriseAppList.value = enterpriseAppList
            if (cacheUserInfoMap.isNotEmpty()) appViewModelInstance.userInfoMap.value =
                cacheUserInfoMap
        }
        if (cacheUserInfoMap.isNotEmpty()) {
            // Runs after withContext returns, back on the IO dispatcher, and only for tenants with
            // cached user info.
            appViewModelInstance.warmUpFromLocalCache(cacheUserInfoMap.keys, false)
        }
        //从缓存恢复配置
        val cacheConfig =
            CacheUtil.getConfigResponse("1.0.7")
        // A cached config response under the "1.0.7" key is copied into AppConfig under the same
        // key; when none is cached, AppConfig is left unchanged.
        if (cacheConfig != null) AppConfig.saveConfigResponse(
            "1.0.7",
            cacheConfig
        )
    }

    /**
     * 设置汉字所对应的拼音
     */
    @SuppressLint("VisibleForTests")
    fun initPinyin() {
        //常见多音字的指定读音
        val duoyin = object : PinyinMapDict() {
            // Each listed character maps to a single reading, which the converter uses for it in
            // place of its own default.
            override fun mapping(): Map<String, Array<String?>?>? {
                val map: MutableMap<String, Array<String?>?> = HashMap()
                map["任"] = arrayOf("ren")
                map["解"] = arrayOf("xie")
                map["单"] = arrayOf("shan")
                map["曾"] = arrayOf("zeng")
                map["种"] = arrayOf("zhong")
                map["查"] = arrayOf("zha")
                map["仇"] = arrayOf("qiu")
                map["重"] = arrayOf("chong")
                map["区"] = arrayOf("ou")
                map["柏"] = arrayOf("bo")
                map["尉"] = arrayOf("yu")
                map["盖"] = arrayOf("ge")
                map["乐"] = arrayOf("yue")
                map["句"] = arrayOf("gou")
                map["冼"] = arrayOf("xian")
                map["牟"] = arrayOf("mu")
                return map
            }
        }
        //处理拼音初始化
        Pinyin.init(Pinyin.newConfig().with(duoyin))
    }

    fun restartApp(context: Context) {
        // ProcessPhoenix starts the restart helper process and ends this one; onCreate skips setup
        // in the helper.
        return ProcessPhoenix.triggerRebirth(context)
    }

    private fun setBadgeNum(num: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("package", packageName) // 包名
            bundle.putString("class", "com.android.steadywork.ui.activity.SplashActivity")
            bundle.putInt("badgenumber", num) // 数量
            contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge",
                null,
                bundle
            )
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * 启用activity嵌入
     */
    @SuppressLint("RequiresWindowSdk")
    private fun initActivityEmbedding() {
        // Replaces the whole set of split rules with those parsed from main_split_config; it runs
        // inside the IO coroutine.
        RuleController.getInstance(this).apply {
            setRules(RuleController.parseRules(this@App, R.xml.main_split_config))
        }
    }

    private fun getDeviceInfo(context: Context) {
        // All device fields are written while holding the App's monitor. Device name, total memory
        // and model are stored through AppUtil.getValueEncoded, while brand, app version and OS
        // version are stored as returned.
        synchronized(this) {
            isRunOnTablet = DeviceUtils.isTablet()
            myDeviceId = DeviceUtils.getUniqueDeviceId()
            // The device id is passed on to BaseManager as well, so the IM layer uses the same
            // value.
            BaseManager.myDeviceId = myDeviceId
            AppLog.d2("JetpackMvvm", "myDeviceId:${myDeviceId}")
            deviceName = AppUtil.getValueEncoded(AppUtil.getDeviceName())
            totalMemory = AppUtil.getValueEncoded(AppUtil.getTotalMemoryCount(context))
            deviceBrand = DeviceUtils.getManufacturer()
            deviceModel = AppUtil.getValueEncoded(Build.MODEL)
            appVersion = AppUtil.getAppVersionName()
            OSVersion = DeviceUtils.getSDKVersionName()
        }
    }

    private fun initIM() {
        IMLog.logSwitch = false
        // loginStatusListener is a property initializer, so it is built during construction and is
        // ready when onCreate calls this.
        TUIUtils.init(this, AppConfig.IM_APP_ID, V2TIMSDKConfig(), loginStatusListener)
    }

    private fun initThemeConfig() {
        try {
            // Reads the bundled theme asset as UTF-8. Any Throwable, such as a missing file or bad
            // JSON, is logged and followed by parsing an empty JSON object.
            val themeConfigJson = assets.open("config/theme_config.json").bufferedReader(Charsets.UTF_8).use { it.readText() }
            ThemeConfigLoader.parseConfig(themeConfigJson)
        } catch (e: Throwable) {
            AppLog.e2("JetpackMvvm", "initThemeConfig failed: ${e.message}")
            ThemeConfigLoader.parseConfig("{}")
        }
    }

    @Suppress("ObjectLiteralToLambda")
    private val loginStatusListener: V2TIMSDKListener = object : V2TIMSDKListener() {
        override fun onConnecting() {
            super.onConnecting()
            AppLog.e2("IM", "onConnecting")
        }

        override fun onConnectSuccess() {
            super.onConnectSuccess()
            AppLog.e2("IMWebSocketClient", "onConnectSuccess")
            // appViewModel.imWebSocketConnectStatus follows the connection: true on success here,
            // false in onConnectFailed.
            appViewModel.imWebSocketConnectStatus.value = true
        }

        override fun onConnectFailed(code: Int, error: String?) {
            super.onConnectFailed(code, error)
            AppLog.e2("IMWebSocketClient", "onConnectFailed")
            appViewModel.imWebSocketConnectStatus.value = false

        }

        override fun onKickedOffline() {
            AppLog.e2("IM", "onKickedOffline")
            // A forced logout is raised only while the user is logged in and no user-started
            // logout is in progress.
            if (!appViewModel.isUserLogoutInProgress.get() && appViewModel.loginStatus.value == true) {
                eventViewModel.logoutEvent.value = ForceLogoutEvent(ForceLogoutType.KICK_OFFLINE)
            }
        }

        override fun onUserSigExpired() {
            AppLog.e2("IM", "onUserSigExpired")
        }

        override fun onLoginAnother() {
            AppLog.e2("IM", "onLoginAnother")
            // Same guard as onKickedOffline, but the event carries LOGIN_BY_ANOTHER.
            if (!appViewModel.isUserLogoutInProgress.get() && appViewModel.loginStatus.value == true) {
                eventViewModel.logoutEvent.value =
                    ForceLogoutEvent(ForceLogoutType.LOGIN_BY_ANOTHER)
            }
        }

        override fun onUserBanned() {
            super.onUserBanned()
            AppLog.e2("IM", "onUserBanned")
        }

        override fun onApplicationBanned() {
            super.onApplicationBanned()
            AppLog.e2("IM", "onApplicationBanned")
        }

        override fun onGetUnreadStatus(unreadNumber: Int) {
            super.onGetUnreadStatus(unreadNumber)
            // Every unread count the SDK reports is forwarded unchanged to
            // appViewModel.getUnreadStatus.
            appViewModel.getUnreadStatus.value = unreadNumber
        }
    }

    private fun isRunningForeground(c: Context): Boolean {
        val am = c.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val appProcesses = am.runningAppProcesses ?: return false
        for (appProcess in appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName == c.applicationInfo.processName) {
                return true
            }
        }
        return false
    }

    private fun isGooglePlayServicesAvailable(context: Context): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context)
        // Any result other than SUCCESS counts as unavailable, including
        // SERVICE_VERSION_UPDATE_REQUIRED.
        return resultCode == ConnectionResult.SUCCESS
    }
}

/** The application-wide view models that App creates in onCreate; Java reaches them as AppKt.getAppViewModel(). */
val appViewModel: AppViewModel get() = App.appViewModelInstance

/**
 * Reads the lateinit field on each access, so using it before onCreate assigns the view models
 * throws.
 */
val eventViewModel: EventViewModel get() = App.eventViewModelInstance

/**
 * Built on first access from the same app-wide provider and cached by lazy; accessing it before
 * App.instance is set throws.
 */
val applicationViewModel: ApplicationViewModel by lazy {
    App.instance.getAppViewModelProvider().get(ApplicationViewModel::class.java)
}

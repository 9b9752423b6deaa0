/*
 * Hosts the enterprise home screen: it puts MainFragment in its container, wires IM sync, socket,
 * call and share events, and tracks fold and width changes. Fold state comes from the window
 * layout flow while started, and is rechecked on configuration changes and on resume. Every width
 * or fold change after the first is collapsed into one posted refresh of the navigation bar, the
 * keyboard workaround and the fragment's layout. The listeners, event registrations and the
 * forever observer set up in initView are removed again in onDestroy.
 */
package com.android.steadywork.ui.activity

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.android.steadywork.R
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseActivity
import com.android.steadywork.app.constant.Constants
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.manger.CallSignalingCoordinator
import com.android.steadywork.app.manger.ReceivedShareManager
import com.android.steadywork.app.ext.loginIMToMain
import com.android.steadywork.app.ext.refreshEnterpriseAndReloginIm
import com.android.steadywork.app.util.ActivityEmbeddingSplitUtil
import com.android.steadywork.app.util.AndroidBug5497Workaround1
import com.android.steadywork.app.util.NavigationBarHelper
import com.android.steadywork.app.util.ScreenOrientationHelper
import com.android.steadywork.app.util.WindowSizeClassUtil
import com.android.steadywork.app.util.WindowWidthSizeClass
import com.android.steadywork.databinding.ActivityMainBinding
import com.android.steadywork.ui.fragment.MainFragment
import com.android.steadywork.ui.fragment.chat.ForwardFragment
import com.android.steadywork.viewmodel.request.RequestLoginRegisterViewModel
import com.android.steadywork.viewmodel.state.MainViewModel
import com.im.imsdk.event.GroupCallEndEvent
import com.im.imsdk.event.GroupCallInEvent
import com.im.imsdk.event.IMEventManager
import com.im.imsdk.event.TelephoneC2CCallInEvent
import com.im.imsdk.manger.BaseManager
import com.tencent.qcloud.tuikit.tuichat.bean.bus.ForwardEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 企业用户首页，承载 [MainFragment] 的各个 Tab
 */
class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>() {

    /**
     * Screen width in dp at the last configuration, 0 until onCreate sets it; a change from a
     * nonzero value schedules a layout refresh.
     */
    private var lastConfigurationScreenWidthDp = 0

    /**
     * Null until the first fold state is dispatched.
     */
    private var lastScreenExpanded: Boolean? = null
    /**
     * refreshFoldState uses this by default, so a call without an argument reuses the last layout
     * info seen.
     */
    internal var latestWindowLayoutInfo: WindowLayoutInfo? = null

    /**
     * The navigation bar is white while the email tab asks for it.
     */
    private var emailWhiteNavigationBarBackground = false

    /**
     * Posted rather than run at once, so several triggers in one frame refresh only once; it does
     * nothing if the activity is finishing or destroyed by the time it runs.
     */
    private val mainViewPagerRefreshRunnable = Runnable {
        if (isFinishing || isDestroyed) return@Runnable
        refreshMainViewPagerIfNeeded()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Adds the fragment only when the container is empty, so a recreated activity keeps its
        // restored MainFragment instead of stacking a second one; commitNow makes it findable
        // immediately.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, MainFragment())
                .commitNow()
        }
        val windowInfoTracker = WindowInfoTracker.getOrCreate(this)
        lifecycleScope.launch {
            // Collection runs while started and is cancelled on stop, then restarts on the next
            // start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeFoldState(windowInfoTracker, this@MainActivity)
            }
        }
        // The home screen receives the other devices' sync messages and follows the socket's state.
        BaseManager.getInstance().setSyncMessageListener(MainSyncMessageListener())
        BaseManager.getInstance().addConnectListener(socketConnectCallback)
        // Calls that come while the home screen is up are its to take: the coordinator yields them to it.
        IMEventManager.register(this)
        EventBus.getDefault().register(this)
        // A forever observer has no owner to stop it, so onDestroy must remove it.
        eventViewModel.callPhoneStatus.observeForever(callStatusObserver)
        // A returning user comes here from the splash without an IM login: log in and open the socket.
        if (BaseManager.getInstance().loginStatus != 1) {
            loginIMToMain()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken after super.onCreate, so the first configuration change compares against the width
        // the activity started with.
        lastConfigurationScreenWidthDp = resources.configuration.screenWidthDp
    }

    override fun createObserver() {
        super.createObserver()
        // The user took the faster server line: the enterprises are fetched again and IM logs in on it.
        eventViewModel.refreshEnterpriseAndReloginImEvent.observe(this) { relogin ->
            val home = supportFragmentManager.findFragmentById(R.id.fragment_container) as? MainFragment
            // Only true triggers the relogin; false, null, or a container without a MainFragment
            // do nothing.
            if (relogin == true) home?.refreshEnterpriseAndReloginIm(requestLoginRegisterViewModel, navigateToMain = false)
        }
    }

    /**
     * Property initializers run at construction, so this observer exists before initView registers
     * it.
     */
    private val callStatusObserver = Observer<Int> { CallSignalingCoordinator.onCallPhoneStatus(it) }

    fun onEvent(event: TelephoneC2CCallInEvent) = CallSignalingCoordinator.handleC2CCall(event)

    fun onEvent(event: GroupCallInEvent) = CallSignalingCoordinator.handleGroupCallIn(event)

    fun onEvent(event: GroupCallEndEvent) = CallSignalingCoordinator.handleGroupCallEnd(event)

    /** The chats picked on the forward page that the shared file opened get it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ForwardEvent) {
        // Only forwards that came from the share flow are handled; other forward events are
        // ignored.
        if (event.source == ForwardFragment.FROM_THE_SHARE) ReceivedShareManager.shareToContacts(event, this)
    }

    /**
     * Created lazily, on the first relogin event that uses it.
     */
    private val requestLoginRegisterViewModel: RequestLoginRegisterViewModel by viewModels()

    override fun onWindowWidthSizeClassChanged(oldClass: WindowWidthSizeClass, newClass: WindowWidthSizeClass) {
        super.onWindowWidthSizeClassChanged(oldClass, newClass)
        // Only a real class change, such as compact to expanded, schedules a refresh.
        if (oldClass != newClass) {
            scheduleRefreshMainViewPager()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The old width is kept before overwriting it; with 411 then 731 dp a refresh is
        // scheduled, while a previous width of 0 schedules none.
        val previousScreenWidthDp = lastConfigurationScreenWidthDp
        lastConfigurationScreenWidthDp = newConfig.screenWidthDp
        super.onConfigurationChanged(newConfig)
        if (previousScreenWidthDp > 0 && previousScreenWidthDp != newConfig.screenWidthDp) {
            scheduleRefreshMainViewPager()
        }
        // A configuration change can also fold or unfold the screen, so the fold state is
        // rechecked from the last layout info.
        refreshFoldState()
    }

    override fun onResume() {
        super.onResume()
        refreshFoldState()
        // A file another app shared (kept by the splash) goes to the forward page once the home is up.
        App.shareUri?.let { App.shareUri = null; ReceivedShareManager.shareFile(this, it, appViewModel.currentTenantId.value ?: 0) }
    }

    override fun onDestroy() {
        // Drops a pending refresh so it cannot run after teardown.
        window.decorView.removeCallbacks(mainViewPagerRefreshRunnable)
        IMEventManager.unregister(this)
        EventBus.getDefault().unregister(this)
        eventViewModel.callPhoneStatus.removeObserver(callStatusObserver)
        super.onDestroy()
    }

    /**
     * 邮件 Tab 显示时导航栏为白色，隐藏后恢复主题色
     */
    fun updateEmailWhiteNavigationBarBackground(visible: Boolean) {
        emailWhiteNavigationBarBackground = visible
        refreshNavigationBarChrome()
    }

    /**
     * 按当前状态刷新导航栏颜色
     */
    fun refreshNavigationBarChrome() {
        if (emailWhiteNavigationBarBackground) {
            @Suppress("DEPRECATION")
            window.navigationBarColor = Color.WHITE
            // Light navigation bar appearance gives dark icons, which stay visible on the white
            // bar.
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightNavigationBars = true
        } else {
            NavigationBarHelper.applyChrome(this)
        }
    }

    /**
     * 重新计算折叠态并按需触发刷新
     */
    internal fun refreshFoldState(info: WindowLayoutInfo? = latestWindowLayoutInfo) {
        // With layout info the fold comes from its folding feature; without it, only devices that
        // report a foldable system feature get a state, resolved with no feature.
        if (info != null) {
            applyFoldState(info)
        } else if (ActivityEmbeddingSplitUtil.isFoldableBySystemFeature(this)) {
            dispatchFoldStateIfChanged(resolveScreenExpanded(null))
        }
    }

    private fun applyFoldState(layoutInfo: WindowLayoutInfo) {
        val foldingFeature =
            layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
        val foldable = foldingFeature != null || ActivityEmbeddingSplitUtil.isFoldableBySystemFeature(this)
        App.isFoldable = foldable
        // App.isFoldable is rewritten on each call, while the main ratio is only ever set to 0.5
        // and never reset here.
        if (foldable) {
            Constants.PAD_MAIN_RATIO = 0.5f
        }
        dispatchFoldStateIfChanged(resolveScreenExpanded(foldingFeature))
    }

    private fun dispatchFoldStateIfChanged(shouldExpand: Boolean) {
        val previous = lastScreenExpanded
        // Repeated values stop here, so an unchanged state neither posts nor refreshes.
        if (previous == shouldExpand) return
        lastScreenExpanded = shouldExpand
        eventViewModel.isPhoneExpanded.postValue(shouldExpand)
        // The first value is only published, without forcing orientation or refreshing the layout.
        if (previous == null) return
        // Going from expanded to folded forces portrait before the refresh; unfolding only
        // refreshes.
        if (!shouldExpand) {
            ScreenOrientationHelper.forcePortraitOnFold(this)
        }
        scheduleRefreshMainViewPager()
    }

    private fun resolveScreenExpanded(feature: FoldingFeature?): Boolean {
        // Non-foldable devices and dual-pane or pad layouts always count as expanded. Otherwise a
        // flat fold is expanded and a half-open one is not; with no state the smallest width
        // decides, so 673 dp is expanded and 411 dp is not.
        if (!ActivityEmbeddingSplitUtil.isFoldableBySystemFeature(this)) return true
        if (WindowSizeClassUtil.isDualPaneScreenLayout(this)) return true
        if (WindowSizeClassUtil.isPadScreenLayout(this)) return true
        return when (feature?.state) {
            FoldingFeature.State.FLAT -> true
            FoldingFeature.State.HALF_OPENED -> false
            else -> resources.configuration.smallestScreenWidthDp >= 600
        }
    }

    private fun scheduleRefreshMainViewPager() {
        // Removing before posting keeps at most one refresh pending.
        window.decorView.removeCallbacks(mainViewPagerRefreshRunnable)
        window.decorView.post(mainViewPagerRefreshRunnable)
    }

    private fun refreshMainViewPagerIfNeeded() {
        // The chrome is reapplied first because the window change can reset the navigation bar
        // colour, then the keyboard workaround and the fragment layout follow.
        refreshNavigationBarChrome()
        AndroidBug5497Workaround1.onWindowMetricsChanged(this)
        val mainFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as? MainFragment
        mainFragment?.refreshMainLayoutAfterWindowChange()
    }

    companion object {
        /** One listener for every home screen, so that it is registered once. */
        private val socketConnectCallback = SocketConnectCallback()
    }
}

/*
 * Hosts the personal-role home screen. It marks the user role as personal and installs the home
 * fragment once. It then tracks window width and fold posture. Width changes from the
 * configuration or the size class, and real fold or unfold transitions, all lead to one posted
 * runnable that refreshes the navigation bar, the keyboard-resize helper and the fragment's
 * layout. Fold posture comes from the WindowInfoTracker stream while started, or from the
 * configuration on foldables before any layout info arrives; the last result is cached so that
 * only real changes trigger work.
 */
package com.android.steadywork.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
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
import com.android.steadywork.app.util.ActivityEmbeddingSplitUtil
import com.android.steadywork.app.util.AndroidBug5497Workaround1
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.app.util.ScreenOrientationHelper
import com.android.steadywork.app.util.WindowSizeClassUtil
import com.android.steadywork.app.util.WindowWidthSizeClass
import com.android.steadywork.data.model.enums.UserRoleType
import com.android.steadywork.databinding.ActivityUserMainBinding
import com.android.steadywork.ui.fragment.usermain.UserMainFragment
import com.android.steadywork.viewmodel.state.MainViewModel
import app.support.AppLog
import com.android.steadywork.app.util.NavigationBarHelper
import kotlinx.coroutines.launch

class UserMainActivity : BaseActivity<MainViewModel, ActivityUserMainBinding>() {

    override fun createObserver() {
        super.createObserver()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The role is written to both the cache and the shared appViewModel before the home
        // fragment is created.
        CacheUtil.userRole = UserRoleType.Personal.type
        appViewModel.userRole.value = UserRoleType.Personal.type
        // The personal home's container holds its pages, as MainActivity's holds the enterprise home.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            // commitNow attaches the fragment synchronously, so later lookups by
            // R.id.fragment_container find it; the null check leaves a fragment restored after
            // recreation in place.
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, UserMainFragment()).commitNow()
        }
        observeFoldState()
    }

    /**
     * 屏幕旋转时屏幕宽度的变化了那么就刷新首页相关页面
     */
    private var lastConfigurationScreenWidthDp = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeded from the current configuration; while it is still 0, onConfigurationChanged skips
        // the width comparison.
        lastConfigurationScreenWidthDp = resources.configuration.screenWidthDp
    }

    override fun onWindowWidthSizeClassChanged(oldClass: WindowWidthSizeClass, newClass: WindowWidthSizeClass) {
        super.onWindowWidthSizeClassChanged(oldClass, newClass)
        Log.d(
            TAG,
            "WSC: $oldClass -> $newClass, " +
                "widthDp=${WindowSizeClassUtil.currentWindowWidthDp(this)}, " +
                "screenWidthDp=${WindowSizeClassUtil.configurationScreenWidthDp(this)}, " +
                "splitMin=600"
        )
        // Only a real transition, such as compact to medium, schedules a refresh.
        if (oldClass != newClass) {
            scheduleRefreshMainViewPager()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val previousScreenWidthDp = lastConfigurationScreenWidthDp
        lastConfigurationScreenWidthDp = newConfig.screenWidthDp
        super.onConfigurationChanged(newConfig)
        // Example: rotating from 411 dp to 914 dp wide gives previous 411, which differs from 914,
        // so a refresh is scheduled; a previous value of 0 schedules nothing.
        if (previousScreenWidthDp > 0 && previousScreenWidthDp != newConfig.screenWidthDp) {
            scheduleRefreshMainViewPager()
        }
        // The fold state is recomputed because the pad, dual-pane and smallestScreenWidthDp checks
        // depend on the new configuration.
        refreshFoldState()
    }

    private val mainViewPagerRefreshRunnable = Runnable {
        // The runnable runs later from the decor view's queue, so it checks again that the
        // activity is still alive.
        if (isFinishing || isDestroyed) return@Runnable
        refreshMainViewPagerIfNeeded()
    }

    override fun onDestroy() {
        // Drops a pending refresh so it cannot run after teardown.
        window.decorView.removeCallbacks(mainViewPagerRefreshRunnable)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        refreshFoldState()
    }

    /**
     * Null means no fold state has been decided yet, so the first decision only posts the event.
     */
    private var lastScreenExpanded: Boolean? = null
    /**
     * The latest tracker emission, used as refreshFoldState's default when it is called from
     * onResume or onConfigurationChanged.
     */
    private var latestWindowLayoutInfo: WindowLayoutInfo? = null

    /**
     * 重新计算折叠态并按需触发刷新
     */
    private fun refreshFoldState(info: WindowLayoutInfo? = latestWindowLayoutInfo) {
        // With no layout info yet, only foldable devices fall back to the configuration; other
        // devices wait for the tracker.
        if (info != null) {
            applyFoldState(info)
        } else if (ActivityEmbeddingSplitUtil.isFoldableBySystemFeature(this)) {
            applyFoldStateFromConfiguration()
        }
    }

    /**
     * 观察折叠态变化并更新UI
     */
    private fun observeFoldState() {
        val windowInfoTracker = WindowInfoTracker.getOrCreate(this)
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each return to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                windowInfoTracker.windowLayoutInfo(this@UserMainActivity).collect { layoutInfo ->
                    latestWindowLayoutInfo = layoutInfo
                    refreshFoldState(layoutInfo)
                }
            }
        }
    }

    /**
     * 应用折叠态对应的界面行为
     */
    private fun applyFoldState(layoutInfo: WindowLayoutInfo) {
        val foldingFeature =
            layoutInfo.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()
        updateFoldableDeviceFlags(foldingFeature != null)
        val shouldExpand = resolveScreenExpanded(foldingFeature)

        logFoldStateSnapshot(foldingFeature, shouldExpand)

        dispatchFoldStateIfChanged(shouldExpand)
    }

    private fun applyFoldStateFromConfiguration() {
        val shouldExpand = resolveScreenExpanded(null)
        logFoldStateSnapshot(null, shouldExpand)
        dispatchFoldStateIfChanged(shouldExpand)
    }

    private fun dispatchFoldStateIfChanged(shouldExpand: Boolean) {
        val previous = lastScreenExpanded
        when {
            // The first result is only published, with no refresh or portrait lock.
            previous == null -> {
                lastScreenExpanded = shouldExpand
                eventViewModel.isPhoneExpanded.postValue(shouldExpand)
            }
            previous == shouldExpand -> {
                // 状态未变化，避免重复刷新
            }
            else -> {
                // On a real change, folding also forces portrait, and both directions schedule a
                // refresh.
                lastScreenExpanded = shouldExpand
                if (shouldExpand) {
                    onScreenUnfolded()
                } else {
                    onScreenFolded()
                }
            }
        }
    }

    private fun logFoldStateSnapshot(feature: FoldingFeature?, shouldExpand: Boolean) {
        AppLog.d(
            TAG,
            "foldState: expanded=$shouldExpand, last=$lastScreenExpanded, " +
                "featureState=${feature?.state}, dualPane=${WindowSizeClassUtil.isDualPaneScreenLayout(this)}, " +
                "padLayout=${WindowSizeClassUtil.isPadScreenLayout(this)}, smallestDp=${resources.configuration.smallestScreenWidthDp}, " +
                "widthDp=${resources.configuration.screenWidthDp}"
        )
    }

    /**
     * 屏幕折叠
     */
    private fun onScreenFolded() {
        eventViewModel.isPhoneExpanded.postValue(false)

        ScreenOrientationHelper.forcePortraitOnFold(this)

        scheduleRefreshMainViewPager()
    }

    /**
     * 屏幕展开后
     */
    private fun onScreenUnfolded() {
        eventViewModel.isPhoneExpanded.postValue(true)

        scheduleRefreshMainViewPager()
    }

    private fun scheduleRefreshMainViewPager() {
        // Removing before posting merges several triggers from the same pass, such as a
        // configuration change plus a size-class change, into one refresh.
        window.decorView.removeCallbacks(mainViewPagerRefreshRunnable)
        window.decorView.post(mainViewPagerRefreshRunnable)
    }

    private fun refreshMainViewPagerIfNeeded() {
        if (isFinishing || isDestroyed) return
        NavigationBarHelper.refreshNavigationBar(this)
        AndroidBug5497Workaround1.onWindowMetricsChanged(this)
        val navHost = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // For any other fragment in the container, the cast gives null and only the layout refresh
        // is skipped.
        val pagerFragment = navHost as? UserMainFragment
        pagerFragment?.refreshMainLayoutAfterWindowChange()
    }

    private fun resolveScreenExpanded(feature: FoldingFeature?): Boolean {
        // Non-foldables, dual-pane layouts and pad layouts always count as expanded, so only
        // foldables in a phone layout look at the hinge.
        if (!ActivityEmbeddingSplitUtil.isFoldableBySystemFeature(this)) {
            return true
        }
        if (WindowSizeClassUtil.isDualPaneScreenLayout(this)) {
            return true
        }
        if (WindowSizeClassUtil.isPadScreenLayout(this)) {
            return true
        }
        // FLAT counts as expanded and HALF_OPENED as folded; otherwise the smallest width decides,
        // so 411 dp is folded and 673 dp is expanded.
        return when {
            feature != null -> when (feature.state) {
                FoldingFeature.State.FLAT -> true
                FoldingFeature.State.HALF_OPENED -> false
                else -> resources.configuration.smallestScreenWidthDp >= 600
            }
            else -> resources.configuration.smallestScreenWidthDp >= 600
        }
    }

    private fun updateFoldableDeviceFlags(hasFeature: Boolean) {
        // A device counts as foldable if the tracker reports a folding feature or the system
        // feature check says so.
        val foldable = hasFeature || ActivityEmbeddingSplitUtil.isFoldableBySystemFeature(this)
        App.isFoldable = foldable
        // The ratio is set to 0.5 only for foldables and is never reset here.
        if (foldable) {
            Constants.PAD_MAIN_RATIO = 0.5f
        }
    }

}

/*
 * Works out whether the screen counts as expanded and posts each change to the shared event view
 * model's isPhoneExpanded. Window layout updates, collected while the activity is started, feed
 * refreshFoldState. It also runs on resume and on configuration changes, using the last layout
 * seen. Non-foldable devices and dual-pane or pad layouts always count as expanded. Foldables go
 * by hinge state or, when the hinge state does not settle it, a smallest width of 600dp. On
 * destroy it clears focus and hides the soft keyboard.
 */
package com.android.steadywork.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.util.ActivityEmbeddingSplitUtil
import com.android.steadywork.app.util.WindowSizeClassUtil
import kotlinx.coroutines.launch
import app.support.AppLog

class CloudFullScreenContainerActivity : ContainerActivity() {


    /**
     * Cached as refreshFoldState's default argument, so resume and configuration changes reuse the
     * last layout without waiting for a new emission.
     */
    var latestWindowLayoutInfo: WindowLayoutInfo? = null

    /**
     * Null until the first dispatch, so the first resolved value is always posted and later ones
     * only when they differ.
     */
    private var lastScreenExpanded: Boolean? = null

    private fun observeFoldState() {
        val windowInfoTracker = WindowInfoTracker.getOrCreate(this)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                windowInfoTracker.windowLayoutInfo(this@CloudFullScreenContainerActivity).collect { windowLayoutInfo ->
                    latestWindowLayoutInfo = windowLayoutInfo
                    refreshFoldState(windowLayoutInfo)
                }
            }
        }
    }

    /**
     * Before any layout arrives, nothing is posted on a non-foldable device. A foldable falls back
     * to the configuration width.
     */
    fun refreshFoldState(windowLayoutInfo: WindowLayoutInfo? = latestWindowLayoutInfo) {
        if (windowLayoutInfo != null) {
            applyFoldState(windowLayoutInfo)
        } else if (ActivityEmbeddingSplitUtil.isFoldableBySystemFeature(this)) {
            applyFoldStateFromConfiguration()
        }
    }

    private fun applyFoldState(windowLayoutInfo: WindowLayoutInfo) {
        // Only the first folding feature is used. With none, resolveScreenExpanded falls through
        // to the width check.
        val foldingFeature = windowLayoutInfo.displayFeatures.mapNotNull { it as? FoldingFeature }.firstOrNull()
        dispatchFoldStateIfChanged(resolveScreenExpanded(foldingFeature))
    }

    private fun applyFoldStateFromConfiguration() {
        dispatchFoldStateIfChanged(resolveScreenExpanded(null))
    }

    private fun resolveScreenExpanded(foldingFeature: FoldingFeature?): Boolean {
        if (!ActivityEmbeddingSplitUtil.isFoldableBySystemFeature(this)) {
            return true
        }
        if (WindowSizeClassUtil.isDualPaneScreenLayout(this)) {
            return true
        }
        if (WindowSizeClassUtil.isPadScreenLayout(this)) {
            return true
        }
        if (foldingFeature != null) {
            // FLAT counts as expanded and HALF_OPENED does not. Any other state uses the width
            // threshold, so a smallest width of 600dp is expanded and 599dp is not.
            return when (foldingFeature.state) {
                FoldingFeature.State.FLAT -> true
                FoldingFeature.State.HALF_OPENED -> false
                else -> resources.configuration.smallestScreenWidthDp >= 600
            }
        }
        return resources.configuration.smallestScreenWidthDp >= 600
    }

    private fun dispatchFoldStateIfChanged(expanded: Boolean) {
        if (lastScreenExpanded == expanded) {
            return
        }
        lastScreenExpanded = expanded
        eventViewModel.let {
            // postValue hands the value to the main thread later, so observers see it only after
            // this call has returned.
            it.isPhoneExpanded.postValue(expanded)
        }
        AppLog.d2("JetpackMvvm", "CloudFullScreen foldState: expanded=$expanded")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshFoldState()
    }

    override fun onResume() {
        super.onResume()
        refreshFoldState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeFoldState()
    }

    override fun onDestroy() {
        // This runs before super.onDestroy, while the decor view's window token is still available
        // to hideSoftInputFromWindow.
        currentFocus?.clearFocus()
        val systemService = getSystemService(INPUT_METHOD_SERVICE)
        if (systemService is InputMethodManager) {
            systemService.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }
        super.onDestroy()
    }
}

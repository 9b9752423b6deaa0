/*
 * Shows a themed placeholder screen for split-screen layouts and sends back presses to the
 * business container shown beside it. As each new split layout arrives, it records which
 * BusinessMainContainerActivity in the same task sits on the primary side of the split holding
 * this screen. While one is found, back presses go to that activity; otherwise the default
 * handling runs.
 */
package com.android.steadywork.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.window.embedding.SplitController
import com.android.steadywork.R
import com.android.steadywork.app.App
import kotlinx.coroutines.launch
import com.android.steadywork.app.util.NavigationBarHelper
import app.theme.ThemeManager

/**
 * 多任务分屏的占位界面
 */
class SplitPlaceholderActivity : AppCompatActivity() {

    /** 拆分中与本界面同 task、位于主侧的 BusinessMainContainerActivity；null 表示返回键走默认处理 */
    private var businessPrimary: BusinessMainContainerActivity? = null

    private fun applyPlaceholderTheme() {
        // The theme observer can fire late, so the method does nothing once this activity is
        // finishing or destroyed.
        if (isFinishing || isDestroyed) return
        NavigationBarHelper.applyTo(this)
        findViewById<View>(R.id.root)
            ?.background = ThemeManager.getInstance().currentTheme.getBackgroundDrawable()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationBarHelper.applyTo(this)
        setContentView(R.layout.activity_split_placeholder)
        applyPlaceholderTheme()
        // The observer is tied to this activity's lifecycle and reapplies the theme on each
        // change.
        ThemeManager.getInstance().themeLiveData.observe(this) { applyPlaceholderTheme() }

        // The callback starts disabled and is only enabled after a split pairing is found.
        val businessBack = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                businessPrimary?.let {
                    if (!it.isFinishing && !it.isDestroyed) {
                        it.onBackPressedDispatcher.onBackPressed()
                        return
                    }
                }
                // The callback disables itself before dispatching again; otherwise the dispatcher
                // would call it again and loop.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        }
        onBackPressedDispatcher.addCallback(this, businessBack)

        lifecycleScope.launch {
            SplitController.getInstance(this@SplitPlaceholderActivity)
                .splitInfoList(this@SplitPlaceholderActivity)
                .collect { splits ->
                    val split = splits.lastOrNull { it.secondaryActivityStack.contains(this@SplitPlaceholderActivity) }
                    // The last matching candidate in list order wins; if no split holds this
                    // activity, split is null and no candidate matches.
                    val candidates = App.getInstance().activityList.filterIsInstance<BusinessMainContainerActivity>()
                    businessPrimary = candidates.lastOrNull {
                        it.taskId == this@SplitPlaceholderActivity.taskId &&
                            !it.isFinishing && !it.isDestroyed &&
                            split != null && split.primaryActivityStack.contains(it)
                    }
                    businessBack.isEnabled = businessPrimary != null
                }
        }
    }
}

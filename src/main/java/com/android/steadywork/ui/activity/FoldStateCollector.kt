/*
 * Forwards each window layout update to MainActivity.
 */
package com.android.steadywork.ui.activity

import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * 记录最新的窗口布局信息并刷新折叠状态
 */
class FoldStateCollector(private val activity: MainActivity) : FlowCollector<WindowLayoutInfo> {
    override suspend fun emit(value: WindowLayoutInfo) {
        // The layout is stored on the activity first, then passed in to refresh the fold state.
        activity.latestWindowLayoutInfo = value
        activity.refreshFoldState(value)
    }
}

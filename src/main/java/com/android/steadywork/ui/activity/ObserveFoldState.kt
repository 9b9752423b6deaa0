/*
 * Observes the activity's window layout so fold state is refreshed whenever the layout changes.
 */
package com.android.steadywork.ui.activity

import androidx.window.layout.WindowInfoTracker

/**
 * 折叠样式监听
 */
internal suspend inline fun observeFoldState(
    windowInfoTracker: WindowInfoTracker,
    activity: MainActivity
) {
    // Suspends the calling coroutine while collecting; every emitted layout goes to one
    // FoldStateCollector bound to the activity.
    windowInfoTracker
        .windowLayoutInfo(activity)
        .collect(FoldStateCollector(activity))
}

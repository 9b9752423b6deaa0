/*
 * Works out how the email screens should lay out for the current window, based on its size class
 * and hinge posture, unless an ancestor has already supplied a state. rememberAdaptiveLayoutState
 * checks the composition local first and otherwise maps currentWindowAdaptiveInfo through
 * toAdaptiveLayoutState, which picks the content layout and the navigation type. Callers then read
 * that result through the extension properties to learn whether two panes are allowed and which
 * vertical hinge to split on.
 */
@file:JvmName("AdaptiveLayoutStateKt")

package com.android.steadywork.email.original.presentation.adaptive

import androidx.compose.material3.adaptive.HingeInfo
import androidx.compose.material3.adaptive.WindowAdaptiveInfo
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.window.core.layout.WindowWidthSizeClass

/**
 * 根级自适应布局状态。未提供时，rememberAdaptiveLayoutState 按当前窗口自行推导。
 */
val LocalEmailAdaptiveLayoutState = staticCompositionLocalOf<AdaptiveLayoutState?> { null }

/**
 * 按当前容器回答是否允许使用双栏布局。
 */
val AdaptiveLayoutState.supportsDualPane: Boolean
    get() = contentLayout != AdaptiveContentLayout.SinglePane

/**
 * 优先选取分隔或遮挡的竖向铰链，否则退回任一竖向铰链。
 */
val AdaptiveLayoutState.verticalHinge: HingeInfo?
    get() {
        // In a single-pane layout this returns no hinge, even when the posture lists one, so
        // callers never split a single pane around a fold.
        if (!supportsDualPane) return null
        return adaptiveInfo.windowPosture.hingeList
            .firstOrNull { hinge -> hinge.isVertical && (hinge.isSeparating || hinge.isOccluding) }
            ?: adaptiveInfo.windowPosture.hingeList.firstOrNull { hinge -> hinge.isVertical }
    }

@Composable
fun rememberAdaptiveLayoutState(): AdaptiveLayoutState {
    // A state provided by an ancestor wins, and in that case the window is not queried at all.
    LocalEmailAdaptiveLayoutState.current?.let { return it }
    val adaptiveInfo = currentWindowAdaptiveInfo()
    // Because the state is remembered with adaptiveInfo as its key, it is rebuilt only when the
    // window's size class or posture changes.
    return remember(adaptiveInfo) { adaptiveInfo.toAdaptiveLayoutState() }
}

private fun WindowAdaptiveInfo.toAdaptiveLayoutState(): AdaptiveLayoutState {
    // Two-pane needs a width of at least 600dp (wider than compact). A 599dp window gets a single
    // pane with a bottom bar.
    val canUseTwoPane = windowSizeClass.windowWidthSizeClass != WindowWidthSizeClass.COMPACT
    val separatingHinge = windowPosture.hingeList.firstOrNull { hinge ->
        hinge.isSeparating || hinge.isOccluding
    }
    // A separating or occluding hinge takes priority over width, so a compact folded window still
    // gets HingeSeparatedTwoPane while its navigationType below remains BottomBar.
    val contentLayout = when {
        separatingHinge != null -> AdaptiveContentLayout.HingeSeparatedTwoPane
        canUseTwoPane -> AdaptiveContentLayout.TwoPane
        else -> AdaptiveContentLayout.SinglePane
    }
    val navigationType = if (canUseTwoPane) {
        AdaptiveNavigationType.NavigationRail
    } else {
        AdaptiveNavigationType.BottomBar
    }

    return AdaptiveLayoutState(
        windowSizeClass = windowSizeClass,
        adaptiveInfo = this,
        separatingHinge = separatingHinge,
        navigationType = navigationType,
        contentLayout = contentLayout
    )
}

package com.android.steadywork.email.presentation.mailbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import com.android.steadywork.email.original.presentation.adaptive.LocalEmailAdaptiveLayoutState
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor

/** 首页安全区布局：按折叠屏规则划分内容区，并把标题栏颜色铺满状态栏。 */
@Composable
private fun EmailHomeSafeArea(
    windowLayoutInfo: WindowLayoutInfo?,
    statusBarHeightDp: Int,
    hasMultipleTabs: Boolean = false,
    showNavigationBarBackdrop: Boolean = false,
    content: @Composable () -> Unit,
) {
    val adaptiveLayoutState = com.android.steadywork.email.original.presentation.adaptive.rememberAdaptiveLayoutState()
    // 仅当多选项卡根级才保留自适应布局；否则强制 SinglePane。
    val effectiveAdaptiveInner = if (hasMultipleTabs) {
        adaptiveLayoutState
    } else {
        // Without multiple tabs, the screen width is cleared and SinglePane is forced.
        adaptiveLayoutState.copy(
            screenWidthPx = null,
            currentLayout = com.android.steadywork.email.original.presentation.adaptive.AdaptiveContentLayout.SinglePane,
        )
    }
    val windowBoundsPx = remember { mutableStateOf(Rect.Zero) }
    // 取第一个会分隔内容的折叠特征（分隔、半开或完全遮挡）
    val foldingFeature = windowLayoutInfo?.displayFeatures.orEmpty()
        .filterIsInstance<FoldingFeature>()
        .firstOrNull { it.isSeparating || it.state == FoldingFeature.State.HALF_OPENED || it.occlusionType == FoldingFeature.OcclusionType.FULL }
    // This converts the fold's integer bounds into a float Rect in window pixels.
    val rawHinge = foldingFeature
        ?.bounds
        ?.let { Rect(it.left.toFloat(), it.top.toFloat(), it.right.toFloat(), it.bottom.toFloat()) }
    // With multiple tabs the hinge is not avoided, and the adaptive state decides the layout
    // instead.
    val hingeAvoidAreaPx = if (hasMultipleTabs) null else rawHinge

    val density = LocalDensity.current
    val backgroundColor = paletteBackgroundColor()
    val statusBackdropColor = paletteTitleBarColor()
    // This stays in px because drawBehind draws in pixels.
    val statusBackdropHeightPx = WindowInsets.statusBars.getTop(density).toFloat()

    // 状态栏背景须铺满屏宽：故在全屏 Box 上画，不可放进下方已缩进 safeDrawingPadding 内（否则两侧露出 backgroundColor）
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .drawBehind {
                drawRect(
                    color = statusBackdropColor,
                    size = Size(width = size.width, height = statusBackdropHeightPx),
                )
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // 内容区与安全区：水平竖直避让 + 底部垫高
        Box(
            modifier = Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .padding(bottom = statusBarHeightDp.dp)
                .onGloballyPositioned { coordinates ->
                    val bounds = coordinates.boundsInWindow()
                    // Rect.Zero marks "not yet measured", so the first placement is always stored.
                    // After that, a change to left, top or right replaces the bounds, but a
                    // bottom-only change is kept only when the fold is horizontal. Skipping equal
                    // writes avoids a state change and recomposition on every layout pass.
                    if (windowBoundsPx.value == Rect.Zero) {
                        windowBoundsPx.value = bounds
                    } else if (
                        windowBoundsPx.value.left != bounds.left ||
                        windowBoundsPx.value.top != bounds.top ||
                        windowBoundsPx.value.right != bounds.right
                    ) {
                        windowBoundsPx.value = bounds
                    } else if (foldingFeature?.orientation == FoldingFeature.Orientation.HORIZONTAL &&
                        windowBoundsPx.value.bottom != bounds.bottom
                    ) {
                        windowBoundsPx.value = bounds
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // The pane is turned into padding below, measured from these window bounds.
            val adaptiveHingePane = emailHomePane(windowBoundsPx.value, hingeAvoidAreaPx, foldingFeature?.orientation == FoldingFeature.Orientation.VERTICAL)

            // Each edge is inset by the gap between the pane and the measured bounds, converted
            // from px to dp. For example, bounds left 0 and pane left 1200 px at density 2 give
            // 600 dp of start padding.
            val leftPadDp = with(density) { (adaptiveHingePane.left - windowBoundsPx.value.left).toDp() }
            val topPadDp = with(density) { (adaptiveHingePane.top - windowBoundsPx.value.top).toDp() }
            val rightPadDp = with(density) { (windowBoundsPx.value.right - adaptiveHingePane.right).toDp() }
            val bottomPadDp = with(density) { (windowBoundsPx.value.bottom - adaptiveHingePane.bottom).toDp() }

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = leftPadDp, top = topPadDp, end = rightPadDp, bottom = bottomPadDp),
                contentAlignment = Alignment.TopCenter,
            ) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Content reads the adjusted state, not the raw one.
                    CompositionLocalProvider(LocalEmailAdaptiveLayoutState provides effectiveAdaptiveInner) {
                        content()
                    }
                }
            }
        }
        // It is declared after the content Box so it draws above the content.
        if (showNavigationBarBackdrop) {
            // 底部导航栏区域铺白色背景。
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .windowInsetsBottomHeight(WindowInsets.navigationBars)
                    .background(Color.White),
            )
        }
    }
}

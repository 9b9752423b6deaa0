/*
 * Shows a primary and a secondary pane, either one at a time on a single pane or together split
 * around a device hinge or by a ratio. Each pane is wrapped once in movable content, so its
 * composed state moves with it when the layout switches between single and dual pane. In dual
 * pane, the scaffold's own window bounds convert the hinge's window coordinates into local Dp
 * sizes. A horizontal hinge stacks the panes with a divider over the hinge band. Otherwise the
 * panes sit in a row, with a divider that is at least 1dp wide.
 */
package com.android.steadywork.email.original.presentation.page.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.android.steadywork.email.original.presentation.adaptive.AdaptiveLayoutState
import com.android.steadywork.email.original.presentation.adaptive.supportsDualPane
import com.android.steadywork.email.original.presentation.adaptive.verticalHinge

/**
 * 自适应双栏/单栏主辅界面容器。
 *
 * - 双栏：存在水平铰链时上下分布，否则左右分布；左右分布时按垂直铰链位置计算主辅窗格尺寸，无可用铰链时按 [splitRatio] 划分。
 * - 单栏：根据 [showSecondaryPane] 切换显示，隐藏的窗格尺寸为 0 但仍保留在组合中。
 * - 两个窗格以可移动内容承载，单栏/双栏切换时保留其内部状态。
 * - 线程模型：纯 UI 组合。
 *
 * @param adaptiveState 当前自适应状态。
 * @param showSecondaryPane 仅单栏时生效，决定显示主页 (false) 还是详情页 (true)。
 * @param splitRatio 双栏时主页占用比例（无铰链时生效）。
 * @param modifier 外层修饰符。
 * @param primaryPane 主栏；单栏下详情态时隐藏。
 * @param secondaryPane 详情栏；单栏下仅在 [showSecondaryPane] 为 true 时显示。
 */
@Composable
fun AdaptivePaneScaffold(
    adaptiveState: AdaptiveLayoutState,
    showSecondaryPane: Boolean,
    splitRatio: Float = 0.5f,
    modifier: Modifier = Modifier,
    primaryPane: @Composable () -> Unit,
    secondaryPane: @Composable () -> Unit,
) {
    // The movable content below is remembered only once, so it reads these states to always call
    // the caller's newest lambdas. Without them, it would keep rendering the first lambdas it
    // received.
    val currentPrimaryPane by rememberUpdatedState(primaryPane)
    val currentSecondaryPane by rememberUpdatedState(secondaryPane)
    // Having no remember keys keeps the same movable instance across recompositions. The pane's
    // state is therefore carried over, not rebuilt, when the branch below changes.
    val movablePrimaryPane = remember { movableContentOf { currentPrimaryPane() } }
    val movableSecondaryPane = remember { movableContentOf { currentSecondaryPane() } }

    // On a single pane, both panes stay composed. The hidden one gets a clipped 0dp box, so it
    // draws nothing but keeps its state.
    if (!adaptiveState.supportsDualPane) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Box(modifier = (if (showSecondaryPane) Modifier.size(0.dp) else Modifier.fillMaxSize()).clipToBounds()) {
                movablePrimaryPane()
            }
            Box(modifier = (if (showSecondaryPane) Modifier.fillMaxSize() else Modifier.size(0.dp)).clipToBounds()) {
                movableSecondaryPane()
            }
        }
        return
    }

    // This starts as Rect.Zero, so the first pass measures hinge offsets from the window origin.
    // Once the scaffold is positioned, writing the real bounds recomposes with corrected sizes.
    var rootBoundsInWindow by remember { mutableStateOf(Rect.Zero) }

    BoxWithConstraints(
        modifier = modifier.fillMaxSize().onGloballyPositioned { rootBoundsInWindow = it.boundsInWindow() },
    ) {
        val density = androidx.compose.ui.platform.LocalDensity.current
        val horizontalHinge = adaptiveState.separatingHinge?.takeIf { !it.isVertical }
        if (horizontalHinge != null) {
            // Example: root top 100px, hinge top 1100px, density 2 gives 500dp for the top pane.
            val topHeight = with(density) {
                (horizontalHinge.bounds.top - rootBoundsInWindow.top).toDp()
            }.coerceIn(0.dp, maxHeight)
            // Continuing the example with maxHeight 1000dp and hinge bottom 1140px: (1140−100)/2 =
            // 520dp, so the bottom pane gets 480dp. The clamp keeps top plus bottom within
            // maxHeight.
            val bottomHeight = (maxHeight - with(density) {
                (horizontalHinge.bounds.bottom - rootBoundsInWindow.top).toDp()
            }).coerceIn(0.dp, maxHeight - topHeight)
            // What is left is the hinge band, 20dp in the example, where the divider is placed.
            val middleHeight = (maxHeight - topHeight - bottomHeight).coerceAtLeast(0.dp)
            Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Box(modifier = Modifier.fillMaxWidth().height(topHeight).clipToBounds()) {
                    movablePrimaryPane()
                }
                HorizontalPaneDivider(height = middleHeight)
                Box(modifier = Modifier.fillMaxWidth().height(bottomHeight).clipToBounds()) {
                    movableSecondaryPane()
                }
            }
            // This ends the horizontal-hinge layout, so the row layout below is skipped.
            return@BoxWithConstraints
        }

        val vertical = adaptiveState.verticalHinge
        // The hinge's left edge relative to this scaffold is kept only if it lies strictly inside
        // (0, maxWidth). Otherwise it becomes null and the ratio split is used.
        val dividerWidthFromHinge = vertical?.let { hinge ->
            with(density) { (hinge.bounds.left - rootBoundsInWindow.left).toDp() }
        }?.takeIf { it > 0.dp && it < maxWidth }

        // Example without a hinge: maxWidth 800dp and splitRatio 0.4 give 320dp. The ratio is
        // first clamped to 0..1.
        val primaryWidth = dividerWidthFromHinge
            ?: (maxWidth * splitRatio.coerceIn(0f, 1f))
        // The hinge width is used as the divider width only when the hinge supplied the split. A
        // ratio split gets 0dp here.
        val dividerWidth = vertical
            ?.takeIf { dividerWidthFromHinge != null }
            ?.let { with(density) { (it.bounds.right - it.bounds.left).toDp() } }
            ?: 0.dp
        // At least 1dp is subtracted because VerticalPaneDivider never draws narrower than 1dp.
        // Example: 800 − 320 − 1 = 479dp. With a hinge at 400dp that is 20dp wide: 800 − 400 − 20
        // = 380dp.
        val secondaryWidth = (maxWidth - primaryWidth - dividerWidth.coerceAtLeast(1.dp)).coerceAtLeast(1.dp)

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The width is fixed first, so fillMaxSize only stretches the box vertically. The 1dp
            // minimum covers a ratio of 0.
            Box(
                modifier = Modifier.width(primaryWidth.coerceAtLeast(1.dp)).clipToBounds().fillMaxSize(),
            ) {
                movablePrimaryPane()
            }
            VerticalPaneDivider(width = dividerWidth)
            Box(modifier = Modifier.width(secondaryWidth).clipToBounds().fillMaxSize()) {
                movableSecondaryPane()
            }
        }
    }
}

@Composable
private fun HorizontalPaneDivider(height: Dp) {
    // When the band has no height, nothing is drawn.
    if (height <= 0.dp) return
    Box(modifier = Modifier.fillMaxWidth().height(height), contentAlignment = Alignment.Center) {
        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp, color = paletteSeparatorColor())
    }
}

@Composable
private fun VerticalPaneDivider(width: Dp) {
    // The band is at least 1dp wide even for a 0dp width; the secondary width calculation accounts
    // for this.
    Box(
        modifier = Modifier.width(width.coerceAtLeast(1.dp)).fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        VerticalDivider(modifier = Modifier.width(1.dp).fillMaxSize(), thickness = 1.dp, color = paletteSeparatorColor())
    }
}

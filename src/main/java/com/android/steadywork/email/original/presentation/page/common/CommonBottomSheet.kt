package com.android.steadywork.email.original.presentation.page.common

import androidx.compose.material3.ExperimentalMaterial3Api
import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.android.steadywork.email.original.presentation.adaptive.rememberAdaptiveLayoutState

/**
 * CommonBottomSheet
 *
 * A reusable [ModalBottomSheet] wrapper that standardises the sheet appearance.
 *
 * Default style:
 *  - Top corners rounded to 16 dp
 *  - Surface colour = [Color.White]
 *  - Background scrim = [Color.Black] at 32 % opacity
 *  - No drag handle
 *  - Fixed height = 45 % of screen height
 *
 * Usage
 * -----
 * ```kotlin
 * CommonBottomSheet(
 *     onDismiss = { showSheet = false }
 * ) {
 *     // any composable content
 *     Text("Hello from the sheet")
 * }
 * ```
 *
 * Parameters
 * ----------
 * @param onDismiss        Callback invoked when the user dismisses the sheet (swipe or scrim tap).
 *                         The caller is responsible for hiding the sheet in this callback.
 * @param sheetMaxWidth    Maximum width of the sheet in dp. Defaults to [BottomSheetDefaults.SheetMaxWidth].
 * @param shape            Shape of the sheet. Defaults to rounded top corners (16 dp).
 * @param scrimColor       Colour of the scrim behind the sheet. Defaults to black at 32 % opacity.
 * @param containerColor   Background colour of the sheet surface. Defaults to [Color.White].
 * @param sheetSwipeEnabled When true, the content height ranges from [minHeight] up to the
 *                         computed sheet height; otherwise the height is fixed. Defaults to false.
 * @param isScrollable     When true (default), content is wrapped in
 *                         [Modifier.verticalScroll] so it scrolls when it
 *                         overflows the computed sheet height.
 *                         Set to false when the content manages its own
 *                         internal scrolling or is already limited to a fixed height.
 * @param windowInsets     Window insets applied to the sheet content.
 * @param minHeight        Minimum content height used when [sheetSwipeEnabled] is true.
 * @param heightRatio      Fraction of the screen height used for the sheet height.
 * @param content          The sheet body composable.
 */

private const val SHEET_HEIGHT_RATIO = 0.45f

/**
 * Suppresses the lint warning for reading Configuration.screenHeightDp below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun CommonBottomSheet(
    onDismiss: () -> Unit,
    sheetMaxWidth: Dp = BottomSheetDefaults.SheetMaxWidth,
    shape: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
    scrimColor: Color = Color.Black.copy(alpha = 0.32f),
    containerColor: Color = Color.White,
    sheetSwipeEnabled: Boolean = false,
    isScrollable: Boolean = true,
    windowInsets: @Composable () -> WindowInsets = { BottomSheetDefaults.windowInsets },
    minHeight: Dp = 0.dp,
    heightRatio: Float = SHEET_HEIGHT_RATIO,
    content: @Composable () -> Unit
) {
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val adaptiveState = rememberAdaptiveLayoutState()
    // A null hinge means no separating fold, and both the height and the width fall back to the
    // plain ratio and full width.
    val separatingHinge = adaptiveState.separatingHinge

    val screenHeightDp = configuration.screenHeightDp.dp

    // 计算弹窗的固定高度，考虑多窗口和hinge
    val sheetHeight = if (separatingHinge != null && !separatingHinge.isVertical) {
        // 水平hinge：tabletop姿态，只使用底部区域
        val bottomAreaHeight = screenHeightDp - with(density) {
            // Hinge bounds are in pixels, so they are converted to dp before subtracting; the
            // bottom half runs from the hinge's lower edge to the screen bottom. For example, an
            // 800 dp screen with the hinge ending at 420 dp leaves 380 dp. A ratio of 0.45 gives
            // 360 dp, which fits, while 0.6 gives 480 dp, which is capped to 380 dp. The 1 dp
            // floor keeps the height positive if the hinge sits at or below the bottom.
            separatingHinge.bounds.bottom.toDp()
        }
        // 使用传入的ratio计算可用高度
        val availableHeight = screenHeightDp * heightRatio
        // 确保不超过底部区域
        availableHeight.coerceAtMost(bottomAreaHeight.coerceAtLeast(1.dp))
    } else {
        // 非双屏模式或垂直hinge：计算ratio
        screenHeightDp * heightRatio
    }

    // skipPartiallyExpanded = true forces the sheet to open fully expanded (no half-expanded intermediate state).
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // With dragHandle set to null, the content begins at the top edge of the shaped surface.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        sheetMaxWidth = sheetMaxWidth,
        shape = shape,
        containerColor = containerColor,
        scrimColor = scrimColor,
        dragHandle = null,
        contentWindowInsets = windowInsets
    ) {
        // 使用BoxWithConstraints来获取容器宽度，以便进行hinge避让
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth(),
            propagateMinConstraints = false
        ) {
            // This is the width ModalBottomSheet gives its content, already limited by
            // sheetMaxWidth.
            val availableWidth = maxWidth

            val hingeAwareWidth = if (
                separatingHinge != null && separatingHinge.isVertical
            ) {
                // 如果有垂直hinge，使用hinge左侧可用宽度
                val leftWidth = with(density) { separatingHinge.bounds.left.toDp() }
                // The hinge's left edge becomes the panel's width limit, kept between 1 dp and the
                // sheet's own width. A hinge at x = 0 still gives a visible panel, and a hinge
                // beyond the sheet never widens it.
                leftWidth.coerceIn(1.dp, availableWidth)
            } else {
                // 没有垂直hinge，使用完整宽度
                availableWidth
            }

            // Adaptive horizontal alignment.
            // When a vertical hinge is present the panel is pinned to the left
            // (the left sub-screen), so it doesn't bisect the hinge.
            // For all other configurations (no hinge, horizontal hinge) the panel
            // is centered as usual.
            val horizontalAlignment = if (separatingHinge != null && separatingHinge.isVertical) {
                Alignment.TopStart
            } else {
                Alignment.TopCenter
            }

            // With sheetSwipeEnabled the height ranges from minHeight up to the sheet
            // height; otherwise the height is fixed to the sheet height.
            val adaptiveModifier = Modifier
                .align(horizontalAlignment)
                .widthIn(max = hingeAwareWidth)
                .fillMaxWidth()
                .then(
                    if (sheetSwipeEnabled) {
                        // minHeight is clamped to sheetHeight so the lower bound never exceeds the
                        // upper bound, even when a caller passes a minimum taller than the sheet.
                        Modifier.heightIn(min = minHeight.coerceAtMost(sheetHeight), max = sheetHeight)
                    } else {
                        Modifier.height(sheetHeight)
                    }
                )

            Box(
                modifier = adaptiveModifier,
                contentAlignment = Alignment.TopStart
            ) {
                if (isScrollable) {
                    // The outer Box fixes or caps the height, so this inner Box must scroll;
                    // without it, content taller than sheetHeight would be clipped.
                    Box(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()), contentAlignment = Alignment.TopStart) { content() }
                } else {
                    // Content handles its own scrolling or sizing.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.TopStart
                    ) { content() }
                }
            }
        }
    }
}

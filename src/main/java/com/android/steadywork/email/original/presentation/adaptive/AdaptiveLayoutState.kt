package com.android.steadywork.email.original.presentation.adaptive

import androidx.compose.material3.adaptive.HingeInfo
import androidx.compose.material3.adaptive.WindowAdaptiveInfo
import androidx.compose.runtime.Immutable
import androidx.window.core.layout.WindowSizeClass

/**
 * 描述当前窗口的实际布局能力。
 */
@Immutable
data class AdaptiveLayoutState(
    val windowSizeClass: WindowSizeClass,
    val adaptiveInfo: WindowAdaptiveInfo,
    val separatingHinge: HingeInfo?,
    val navigationType: AdaptiveNavigationType,
    val contentLayout: AdaptiveContentLayout
)

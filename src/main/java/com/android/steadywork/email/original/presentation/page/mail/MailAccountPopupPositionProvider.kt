/*
 * Computes a popup offset purely from the anchor's bounds, never adjusting for window edges or
 * popup content size.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * 将弹窗放在锚点左下角的正下方。
 */
internal class MailAccountPopupPositionProvider : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // An anchor with left 40 and bottom 200 gives offset (40, 200), even in right-to-left
        // layouts.
        return IntOffset(anchorBounds.left, anchorBounds.bottom)
    }
}

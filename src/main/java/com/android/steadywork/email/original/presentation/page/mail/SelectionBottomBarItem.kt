/*
 * Describes one bottom-bar action. disabledColor falls back to enabledColor unless a value is
 * given.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.ui.graphics.Color

internal data class SelectionBottomBarItem(
    val textKey: String,
    val enabled: Boolean,
    val enabledColor: Color,
    val onClick: () -> Unit,
    val disabledColor: Color = enabledColor,
)

package com.android.steadywork.email.api

/**
 * Color values of the email module's theme.
 */
data class EmailThemeColors(
    val accent: Int,
    val primaryButton: Int,
    val titleBar: Int,
    val background: Int,
    val surface: Int,
    val cardBackground: Int,
    val textPrimary: Int,
    val textSecondary: Int,
    val textWeak: Int,
    val separator: Int,
    val border: Int,
    val error: Int,
    val selectedBackground: Int
)

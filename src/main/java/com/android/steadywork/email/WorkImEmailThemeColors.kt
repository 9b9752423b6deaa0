package com.android.steadywork.email

import com.android.steadywork.email.api.EmailThemeColors
import com.base.baselib.theme.ThemeColor

/** The app theme's colours in the roles the mail screens paint with. */
internal fun ThemeColor.toEmailThemeColors(): EmailThemeColors = EmailThemeColors(
    accent = themeColor,
    primaryButton = btnPrimaryColor,
    titleBar = titleBgColor,
    background = listBgColor,
    surface = contentBgColor,
    cardBackground = cardBgColor,
    textPrimary = textPrimaryColor,
    textSecondary = textSecondaryColor,
    textWeak = textWeakColor,
    separator = dividerColor,
    border = btnSecondaryBorderColor,
    error = warningRedColor,
    selectedBackground = conversationSelectedBgColor,
)

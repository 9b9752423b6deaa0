/*
 * Initializes LanguageManager with the context, then builds the strings and the palette (with
 * optional theme colors) and returns them as a pair.
 */
package com.android.steadywork.email.presentation.mailbox

import android.content.Context

import com.android.steadywork.email.api.EmailThemeColors
import com.android.steadywork.email.original.common.LanguageManager

internal fun loadEmailHomeResources(
    context: Context, themeColors: EmailThemeColors?
): Pair<EmailHomeStrings, EmailHomePalette> {
    LanguageManager.initialize(context)
    return EmailHomeStrings(context) to EmailHomePalette(context, themeColors)
}

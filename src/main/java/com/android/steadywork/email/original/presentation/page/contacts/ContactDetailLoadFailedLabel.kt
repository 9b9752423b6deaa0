/*
 * Renders one Text joining the localized load-failure and retry strings with a middle-dot
 * separator; nothing from RowScope is used.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.android.steadywork.email.original.common.LanguageManager

@Composable
internal fun RowScope.ContactDetailLoadFailedLabel() {
    Text(LanguageManager.text("contacts.load_failed") + " \u00B7 " + LanguageManager.text("retry"))
}

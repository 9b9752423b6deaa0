/*
 * Holds one shared composable row label that joins two LanguageManager strings with a middle dot
 * between them. The strings are looked up when the label is composed.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.android.steadywork.email.original.common.LanguageManager

/**
 * As a singleton object, every caller reuses the same lambda instance.
 */
internal object EmailContactsRouteSharedContent {
    // Label of the button shown when loading contacts failed.
    val loadFailedRetryContent: @Composable RowScope.() -> Unit = {
        Text(LanguageManager.text("contacts.load_failed") + " \u00b7 " + LanguageManager.text("retry"))
    }
}

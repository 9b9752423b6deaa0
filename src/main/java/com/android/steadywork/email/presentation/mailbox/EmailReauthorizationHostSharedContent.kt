/*
 * Shares two LanguageManager-backed text composables for the reauthorization host: a common.ok
 * label and the settings.third_party.auth.expired.hint text.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.android.steadywork.email.original.common.LanguageManager

internal object EmailReauthorizationHostSharedContent {
    /**
     * The RowScope receiver lets this lambda fill a Material3 Button's content slot directly.
     */
    val okButtonContent: @Composable RowScope.() -> Unit = {
        Text(LanguageManager.text("common.ok"))
    }

    val authExpiredHintContent: @Composable () -> Unit = {
        Text(LanguageManager.text("settings.third_party.auth.expired.hint"))
    }
}

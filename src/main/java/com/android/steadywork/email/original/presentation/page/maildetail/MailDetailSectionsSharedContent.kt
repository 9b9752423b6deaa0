/*
 * Provides a shared retry-button label, localized through LanguageManager and drawn at 14 sp, as a
 * RowScope slot for button content.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.original.common.LanguageManager

object MailDetailSectionsSharedContent {
    internal val retryButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = LanguageManager.text("retry"),
            fontSize = 14.sp
        )
    }
}

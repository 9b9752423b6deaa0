/*
 * Holds composable text slots for an archive password dialog and its cancel and OK buttons, each
 * localized through LanguageManager when composed.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.android.steadywork.email.original.common.LanguageManager

object MailAttachmentInfoHostSharedContent {
    /**
     * The button slots take a RowScope receiver so they fit a Material3 button's content
     * parameter.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(LanguageManager.text("common.cancel"))
    }

    internal val passwordDialogMessage: @Composable () -> Unit = {
        Text(LanguageManager.text("mail.archive.password.message"))
    }

    internal val confirmButtonText: @Composable RowScope.() -> Unit = {
        Text(LanguageManager.text("common.ok"))
    }

    internal val passwordDialogTitle: @Composable () -> Unit = {
        Text(LanguageManager.text("mail.archive.password.title"))
    }
}

/*
 * Keeps prebuilt composable lambdas for the email home page in one shared object. They are a retry
 * label, a sample password page and a safe-area wrapper that shows that page as its content.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object EmailHomePageSharedContent {
    val retryContent: @Composable RowScope.() -> Unit = {
        Text(emailText("retry"))
    }

    // Sample mailbox password page with no-op callbacks.
    val passwordPageContent: @Composable () -> Unit = {
        EmailMailboxPasswordPage("user@mail.example", "", false, false, {}, {}, {})
    }

    /**
     * Wraps passwordPageContent, so changes to that sample also change what this wrapper displays.
     */
    val safeAreaContent: @Composable () -> Unit = {
        EmailHomeSafeArea(null, 0, content = passwordPageContent)
    }
}

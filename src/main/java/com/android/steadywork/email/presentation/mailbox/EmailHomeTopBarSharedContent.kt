/*
 * Shares one back-arrow composable for the email top bar. It draws an image asset with the
 * common.back text and a fixed 28 dp size.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object EmailHomeTopBarSharedContent {
    val backIconContent: @Composable () -> Unit = {
        EmailAsset("wmail_navi_back.png", emailText("common.back"), Modifier.size(28.dp))
    }
}

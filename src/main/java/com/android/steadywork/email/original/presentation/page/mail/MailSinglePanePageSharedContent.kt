/*
 * Provides the placeholder shown when a mail account is disabled, with an image above a centred,
 * localized notice. The lambda has a BoxWithConstraintsScope receiver, so it must run inside a
 * BoxWithConstraints, whose maxHeight sizes the column.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor

/**
 * MailSinglePanePage 的 Compose 常量与占位项。
 */
internal object MailSinglePanePageSharedContent {
    /**
     * heightIn(min = maxHeight) makes the column at least as tall as the box, so
     * Arrangement.Center centres the content vertically. Because verticalScroll comes before it,
     * the column can grow taller and scroll instead of clipping when the box is too small, and the
     * padding applies inside that height.
     */
    val disabledAccountPlaceholder: @Composable BoxWithConstraintsScope.() -> Unit = {
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .heightIn(min = maxHeight)
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null content description keeps this decorative image out of accessibility
            // announcements, so the text below carries the message.
            AssetImage(
                imageName = "wmail_empty_data.png",
                contentDescription = null,
                modifier = Modifier.size(120.dp)
            )
            Text(
                text = LanguageManager.text("settings.account.disabled"),
                modifier = Modifier.padding(top = 16.dp),
                color = paletteTextSecondaryColor(),
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

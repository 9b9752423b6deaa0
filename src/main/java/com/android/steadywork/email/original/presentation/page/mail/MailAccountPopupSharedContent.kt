/*
 * Holds two reusable lazy-list item bodies for the account popup: a fixed vertical gap and a
 * header that opens the third-party section. Both are composable lambdas with a LazyItemScope
 * receiver, so they can be passed directly as lazy-list item content.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor

/**
 * MailAccountPopup 的 Compose 常量与占位项。
 */
internal object MailAccountPopupSharedContent {
    /**
     * Adds 10 dp of empty vertical space between items and draws nothing else.
     */
    val listGapItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(10.dp))
    }

    /**
     * The divider is drawn first so the header also separates this section from the rows above it,
     * and the label text comes from LanguageManager.
     */
    val thirdPartySectionHeader: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(color = paletteSeparatorColor())
        Text(
            text = LanguageManager.text("settings.third_party_section"),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            color = colorResource(R.color.email_home_6b7280),
            fontSize = 14.sp,
        )
    }
}

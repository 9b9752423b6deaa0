/*
 * Supplies the mail list's empty-state item, which shows a picture and a localized message centred
 * in the list's visible area. The content is stored as a composable lambda with a LazyItemScope
 * receiver. A top-level extension function invokes it with the current item scope, so code inside
 * a lazy list can call it like an ordinary composable.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.common.AssetImage

/**
 * MailListPane 的 Compose 常量与占位项。
 */
internal object MailListPaneSharedContent {
    /**
     * fillParentMaxSize sizes the box to the lazy list's viewport rather than to the item's
     * content, so centring is relative to the visible list; it needs the LazyItemScope receiver.
     */
    val emptyListPlaceholder: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillParentMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The image reuses the empty-list message as its accessibility description.
                AssetImage(
                    imageName = "wmail_empty_data.png",
                    contentDescription = LanguageManager.text("mail.list.empty"),
                    modifier = Modifier.size(120.dp),
                )
                Text(
                    text = LanguageManager.text("mail.list.empty"),
                    modifier = Modifier.padding(top = 16.dp),
                    color = colorResource(R.color.email_home_6b7280),
                    fontSize = 14.sp,
                )
            }
        }
    }
}

/** The empty-list placeholder, centred in the list's viewport. */
@Composable
internal fun LazyItemScope.EmptyMailListPlaceholder() = MailListPaneSharedContent.emptyListPlaceholder(this)

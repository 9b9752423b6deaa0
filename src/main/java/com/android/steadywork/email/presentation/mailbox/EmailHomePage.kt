package com.android.steadywork.email.presentation.mailbox

import androidx.activity.OnBackPressedCallback
import androidx.activity.ViewTreeOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.domain.EmailFolderKind
import com.android.steadywork.email.domain.EmailFolderSummary
import com.android.steadywork.email.domain.EmailMessageKey
import com.android.steadywork.email.domain.EmailMessageSummary
import com.android.steadywork.email.original.presentation.page.mail.MailMessageItem

// Registers a back-press callback on the view's dispatcher for as long as this stays composed.
@Composable
private fun EmailDetailBackHandler(onBack: () -> Unit) {
    val dispatcherOwner = ViewTreeOnBackPressedDispatcherOwner.get(LocalView.current)
    val owner = LocalLifecycleOwner.current
    // Holds the newest onBack so a recomposition with a new lambda is picked up without removing
    // and re-adding the callback.
    val currentOnBack = rememberUpdatedState(onBack)
    // Re-registers only when the dispatcher owner or lifecycle owner changes.
    DisposableEffect(dispatcherOwner, owner) {
        // Enabled from the start. The dispatcher calls the most recently added enabled callback,
        // so this one takes precedence over callbacks registered earlier.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                currentOnBack.value()
            }
        }
        // Tying the callback to the lifecycle owner means it only handles back presses while that
        // lifecycle is at least STARTED. If the view tree has no dispatcher owner, nothing is
        // registered and back presses pass through.
        dispatcherOwner?.onBackPressedDispatcher?.addCallback(owner, callback)
        onDispose {
            // Removing the callback on dispose stops back presses from being intercepted after
            // this leaves composition.
            callback.remove()
        }
    }
}

@Preview(
    name = "Phone",
    widthDp = 360,
    heightDp = 780,
    showBackground = true,
    locale = "zh-rCN",
)
@Preview(
    name = "Tablet",
    widthDp = 1200,
    heightDp = 800,
    showBackground = true,
    locale = "zh-rCN",
)
@Preview(
    name = "Foldable",
    widthDp = 700,
    heightDp = 840,
    showBackground = true,
    locale = "zh-rCN",
)
@Preview(
    name = "Landscape",
    widthDp = 780,
    heightDp = 360,
    showBackground = true,
    locale = "zh-rCN",
)
@Composable
private fun EmailHomePreview() {
    val context = LocalContext.current
    // Built once per composition rather than on every recomposition.
    val strings = remember { EmailHomeStrings(context) }
    val palette = remember { EmailHomePalette(context) }
    val accountKey = EmailAccountKey("preview")
    val selectedFolder = EmailFolderSummary("INBOX", "INBOX", EmailFolderKind.INBOX, 1)
    val summaryList = listOf(
        EmailMessageSummary(
            key = EmailMessageKey(accountKey, "INBOX", uid = 1L),
            senderName = "李安",
            senderAddress = "lee@example.com",
            subject = "产品发布会筹备会议纪要",
            preview = "各位，昨天下午召开了产品发布会筹备会议",
            dateMillis = 1700000000000L,
            isRead = false,
            isStarred = true,
            hasAttachment = false,
        ),
        EmailMessageSummary(
            key = EmailMessageKey(accountKey, "INBOX", uid = 2L),
            senderName = "市场团队",
            senderAddress = "team@example.com",
            subject = "关于Q3季度营销管理",
            preview = "基于目前市场形势，建议Q3季度调整营销计划",
            dateMillis = 1699000000000L,
            isRead = true,
            isStarred = false,
            hasAttachment = true,
        ),
    )
    CompositionLocalProvider(
        LocalEmailHomeStrings provides strings,
        LocalEmailHomePalette provides palette,
    ) {
        EmailHomeSafeArea(null, 0) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(paletteBackgroundColor()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                EmailHomeTopBar(
                    {},
                    "mail@example.com",
                    {},
                    false,
                    {},
                    {},
                    {},
                    {},
                    {},
                )
                summaryList.forEach { messageSummary ->
                    MailMessageItem(
                        sender = messageSummary.senderName,
                        title = messageSummary.subject,
                        time = "10/17",
                        content = messageSummary.preview,
                        onMessageClick = {},
                        hasUnread = !messageSummary.isRead,
                        isFlagged = messageSummary.isStarred,
                    )
                }
            }
        }
    }
}

package com.android.steadywork.email.presentation.mailbox

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo

/** The external (POP3/IMAP) mailbox the header shows. */
data class ExternalEmailModel(val eMailAddress: String?, val loginName: String?)

/** The access credential of a mailbox; its address wins over the external model's. */
data class MailAccessCredentialModel(val emailAddress: String?)

/** The width class of the mailbox page: compact unless the window is split by a fold. */
enum class EmailHomeWindowWidth { Compact, Expanded }

/** The tabs of the mailbox page's bottom bar. */
enum class EmailHomeActionTab { Mail, AiAssistant, Web }

fun resolveEmailHomeWindowWidth(info: WindowLayoutInfo?): EmailHomeWindowWidth =
    if (info?.displayFeatures.orEmpty().filterIsInstance<FoldingFeature>().any { it.isSeparating }) {
        EmailHomeWindowWidth.Expanded
    } else {
        EmailHomeWindowWidth.Compact
    }

/** Bottom bar: the three tabs, then the refresh, send and compose actions of the mail tab. */
@Composable
fun EmailHomeBottomNavigation(
    activeTab: EmailHomeActionTab,
    onSelectTab: (EmailHomeActionTab) -> Unit,
    onSendMail: () -> Unit = {},
    onRefreshMail: () -> Unit = {},
    onComposeMail: () -> Unit = {},
) {
    Column {
        if (activeTab == EmailHomeActionTab.Mail) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                TextButton(onClick = onRefreshMail) { Text(emailText("common.retry")) }
                TextButton(onClick = onSendMail) { Text(emailText("mail.compose.send")) }
                TextButton(onClick = onComposeMail) { Text(emailText("mail.home.new_mail")) }
            }
        }
        NavigationBar {
            EmailHomeActionTab.entries.forEach { tab ->
                NavigationBarItem(
                    selected = tab == activeTab,
                    onClick = { onSelectTab(tab) },
                    icon = {},
                    label = { Text(tab.name) },
                )
            }
        }
    }
}

/** The mailbox's address, protocol and login name, with the move-mail and profile actions. */
@Composable
fun EmailMailboxHeader(
    theme: EmailHomePalette,
    emailAddress: String,
    showCurrentProtocol: String,
    loginName: String,
    onMoveMail: () -> Unit,
    onShowProfile: () -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f).clickable(onClick = onShowProfile)) {
            Text(emailAddress, color = theme.color("textPrimary"), fontSize = 16.sp)
            Text("$showCurrentProtocol $loginName", color = theme.color("textSecondary"), fontSize = 13.sp)
        }
        TextButton(onClick = onMoveMail) { Text(emailText("mail.home.move")) }
    }
}

@Composable
fun EmailMailboxListEmpty(modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        Text(emailText("mail.list.empty"), color = paletteTextSecondaryColor())
    }
}

@Composable
fun EmailMailboxList(
    items: List<String>,
    windowWidthClass: EmailHomeWindowWidth,
    modifier: Modifier = Modifier,
) {
    // Wider windows give each row more room at the sides.
    val horizontal = if (windowWidthClass == EmailHomeWindowWidth.Compact) 16.dp else 32.dp
    LazyColumn(modifier) {
        items(items) { item ->
            Text(item, Modifier.fillMaxWidth().padding(horizontal = horizontal, vertical = 12.dp))
        }
    }
}

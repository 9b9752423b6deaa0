package com.android.steadywork.email.presentation.mailbox

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.window.layout.WindowLayoutInfo
import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel

/**
 * Picks which protocol title the mailbox header shows; it has no other effect on this page.
 */
enum class EmailHomeMode { Pop3, Imap }

@Composable
fun EmailHomePage(
    mode: EmailHomeMode,
    info: WindowLayoutInfo?,
    externalMailModel: ExternalEmailModel?,
    accessCredential: MailAccessCredentialModel?,
    passwordRepairError: String?,
    repairingPassword: Boolean,
    onRepairMailCredential: (String) -> Unit,
    lifecycleOwner: LifecycleOwner,
    onShowPop3Settings: () -> Unit,
    onShowImapSettings: () -> Unit,
    onMoveMail: () -> Unit,
    onSendMail: () -> Unit,
    onAiAssistant: () -> Unit,
    onShowAccountProfile: () -> Unit,
    onOpenOnboardingWeb: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val strings = localEmailHomeStrings.current
    val windowClass = resolveEmailHomeWindowWidth(info)
    val mailboxItems = if (windowClass == EmailHomeWindowWidth.Compact) {
        emptyList()
    } else {
        emptyList()
    }

    // Insets are set to zero so the Scaffold adds no system bar padding of its own. The container
    // is transparent so the palette background set on the modifier shows through.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(localEmailHomePalette.current.pageBackground),
        containerColor = Color.Transparent,
        contentWindowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp),
        bottomBar = {
            EmailHomeBottomNavigation(
                activeTab = EmailHomeActionTab.Mail,
                onSelectTab = { tab ->
                    when (tab) {
                        // The Mail tab is already the active one here, so selecting it does
                        // nothing. The other tabs hand off to the caller.
                        EmailHomeActionTab.AiAssistant -> onAiAssistant()
                        EmailHomeActionTab.Mail -> Unit
                        EmailHomeActionTab.Web -> onOpenOnboardingWeb()
                    }
                },
                onSendMail = onSendMail,
                onRefreshMail = {
                    Toast.makeText(context, R.string.email_homepage_refresh_mail_not_ready, Toast.LENGTH_SHORT)
                        .show()
                },
                onComposeMail = {
                    Toast.makeText(context, R.string.email_homepage_send_mail_not_ready, Toast.LENGTH_SHORT)
                        .show()
                }
            )
        }
    ) { paddingValues ->
        EmailHomeSafeArea (info = info, widthClass = windowClass, showTopBar = true, showBottomBar = false){
            Column(modifier =  Modifier.fillMaxSize()) {
                // The address comes from the access credential first, then from the external mail
                // model. If both are null it falls back to an empty string, and the login name
                // does the same.
                EmailMailboxHeader(
                    theme = localEmailHomePalette.current,
                    emailAddress = accessCredential?.emailAddress ?: externalMailModel?.eMailAddress.orEmpty(),
                    showCurrentProtocol = if(mode == EmailHomeMode.Pop3) strings.emailHomeMailboxPop3Title() else strings.emailHomeMailboxImapTitle(),
                    loginName =  externalMailModel?.loginName.orEmpty(),
                    onMoveMail = onMoveMail,
                    onShowProfile = onShowAccountProfile
                )
                // An empty list shows the empty state across the whole remaining area instead of
                // an empty scrolling list.
                if (mailboxItems.isEmpty()) {
                    EmailMailboxListEmpty(modifier = Modifier.fillMaxSize())
                } else {
                    EmailMailboxList(
                        items = mailboxItems,
                        windowWidthClass = windowClass,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(vertical = 8.dp)
                    )
                }


            }
        }
    }
}

@Composable
fun EmailHomeConsumeSystemBars() {
    // This fills all of the given space with a transparent background, so it takes up the area
    // without drawing anything visible.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(EmailHomeTransparent)
    )
}

@Composable
fun EmailHomePlaceholderScaffold(
    text: String,
    theme: EmailHomePalette,
    modifier: Modifier = Modifier,
) {
    // The container uses the same colour as the modifier background, so the page and the content
    // behind the bars match. The bottom bar ignores tab selection.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(theme.pageBackground),
        containerColor = theme.pageBackground,
        contentWindowInsets = WindowInsets(0.dp, 0.dp, 0.dp, 0.dp),
        bottomBar = { EmailHomeBottomNavigation(activeTab = EmailHomeActionTab.Mail, onSelectTab = {}) }
    ) { padding ->
        Text(
            text = text,
            color = theme.secondaryText,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp)
        )
    }
}

@Preview(name = "Password phone", locale = "zh-rCN", showBackground = true, widthDp = 360, heightDp = 780)
@Composable
private fun EmailMailboxPasswordPreview() {
    // Strings and palette are built from the preview context and provided here, because the
    // content reads both from composition locals.
    val context = LocalContext.current
    val strings = remember { EmailHomeStrings(context) }
    val theme = remember { EmailHomePalette(context) }
    CompositionLocalProvider(
        localEmailHomeStrings provides strings,
        localEmailHomePalette provides theme
    ) {
        EmailMailboxPasswordContent()
    }
}

/**
 * Each of these wrappers renders the same phone preview at a different viewport size to check the
 * layout at that width and height.
 */
@Preview(locale = "zh-rCN", showBackground = true, widthDp = 1200, heightDp = 800)
@Composable
private fun EmailMailboxPasswordTabletPreview() {
    EmailMailboxPasswordPreview()
}

@Preview(locale = "zh-rCN", showBackground = true, widthDp = 340, heightDp = 840)
@Composable
private fun EmailMailboxPasswordVerticalHalfPreview() {
    EmailMailboxPasswordPreview()
}

@Preview(locale = "zh-rCN", showBackground = true, widthDp = 700, heightDp = 350)
@Composable
private fun EmailMailboxPasswordHorizontalHalfPreview() {
    EmailMailboxPasswordPreview()
}

@Preview(locale = "zh-rCN", showBackground = true, widthDp = 780, heightDp = 360)
@Composable
private fun EmailMailboxPasswordLandscapePreview() {
    EmailMailboxPasswordPreview()
}

@Preview(name = "Migration phone", locale = "zh-rCN", showBackground = true, widthDp = 360, heightDp = 780)
@Composable
fun EmailMailMovePreview() {
    val context = LocalContext.current
    val strings = remember { EmailHomeStrings(context) }
    val theme = remember { EmailHomePalette(context) }
    // A fixed pending item with a sample address, so the move form has something to show.
    val pendingMailMove = MailMovePendingPasswordItemModel(
        id = 1L,
        sourceEmailAddress = "mail@example.com"
    )
    CompositionLocalProvider(
        localEmailHomeStrings provides strings,
        localEmailHomePalette provides theme
    ) {
        EmailHomeSafeArea(info = null, widthClass = 0){
            EmailMailMovePage(
                mailMoveFormState = EmailMailMoveFormState(pendingMailMove),
                onShowImapSettings = {  },
                onShowPop3Settings = { },
                onGoBack = { }
            )
        }
    }
}

/**
 * Same move preview at other viewport sizes, matching the password preview sizes above.
 */
@Preview(name = "Migration tablet", locale = "zh-rCN", showBackground = true, widthDp = 1200, heightDp = 800)
@Composable
private fun EmailMailMoveTabletPreview() {
    EmailMailMovePreview()
}

@Preview(name = "Migration vertical half", locale = "zh-rCN", showBackground = true, widthDp = 340, heightDp = 840)
@Composable
private fun EmailMailMoveVerticalHalfPreview() {
    EmailMailMovePreview()
}

@Preview(name = "Migration horizontal half", locale = "zh-rCN", showBackground = true, widthDp = 700, heightDp = 350)
@Composable
private fun EmailMailMoveHorizontalHalfPreview() {
    EmailMailMovePreview()
}

@Preview(name = "Migration landscape", locale = "zh-rCN", showBackground = true, widthDp = 780, heightDp = 360)
@Composable
private fun EmailMailMoveLandscapePreview() {
    EmailMailMovePreview()
}

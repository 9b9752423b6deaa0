/*
 * Draws the mailbox home header: a fixed-height bar with an optional back button, a centered
 * tappable title showing the current account address, and a right-hand group with Search and
 * Actions entries, plus an account list shown under the bar while the mailbox is expanded. All
 * open and closed state is held by the caller, which passes showActionPopup and mailboxExpanded in
 * and changes them through the click and dismiss callbacks. The outer Column measures its own
 * width into topBarWidth, which the account list uses as its maximum width, so that list can only
 * appear after the first size pass. MailActionPopup anchors a focusable menu to the Actions entry,
 * and MailActionPopupItem draws each row of that menu.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.android.steadywork.email.R
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTitleBarColor
import com.android.steadywork.email.original.presentation.page.mail.MailAccountPopup
import com.android.steadywork.email.original.presentation.viewmodel.AccountManagementUiState

/** 邮箱首页顶栏。 */
@Composable
fun EmailHomeTopBar(
    onBackClick: () -> Unit,
    currentAccountEmail: String,
    onSearchClick: () -> Unit,
    showActionPopup: Boolean,
    onActionPopupClick: () -> Unit,
    onActionPopupDismiss: () -> Unit,
    onComposeClick: () -> Unit,
    onContactsClick: () -> Unit,
    onSettingsClick: () -> Unit,
    showContacts: Boolean = true,
    mailboxExpanded: Boolean = false,
    onTitleClick: () -> Unit = {},
    onMailboxDismiss: () -> Unit = {},
    accountMenuWidth: Dp = 0.dp,
    accountState: AccountManagementUiState? = null,
    onAccountSwitch: (String) -> Unit = {},
    onCorporateAccountSelect: (Long) -> Unit = {},
    onManageAccounts: () -> Unit = {},
    showBackButton: Boolean = true
) {
    // Measured width in pixels. It starts at 0, so the account list stays hidden until
    // onSizeChanged has run at least once.
    val topBarWidth = remember { mutableIntStateOf(0) }
    // True when the account list has something to show: a corporate load in progress, a failed
    // load (so a retry can be offered), or at least one account of either kind. A null
    // accountState gives null here, and the "== true" check turns that into false.
    val hasAccounts = accountState?.let { state ->
        state.isCorporateLoading ||
            state.corporateLoadFailed ||
            state.accounts.isNotEmpty() ||
            state.corporateAccounts.isNotEmpty()
    } == true
    // Keyed on both values, so it runs again whenever either changes. If the caller expands with
    // nothing to show, or the accounts disappear while expanded, it asks the caller to collapse.
    // Otherwise mailboxExpanded would stay true with no list on screen. Example: expanded, both
    // lists empty, not loading and not failed, so hasAccounts is false and onMailboxDismiss is
    // called.
    LaunchedEffect(mailboxExpanded, hasAccounts) {
        if (mailboxExpanded && !hasAccounts) {
            onMailboxDismiss()
        }
    }
    // The bar fills the width given to this Column, so the reported size is the bar's width in
    // pixels. Its value is read again further down as maxWidthPx.
    Column(
        modifier = Modifier.onSizeChanged { size ->
            topBarWidth.intValue = size.width
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The bar has a fixed height of EMAIL_TITLE_BAR_HEIGHT. Its children are positioned inside
        // BoxWithConstraints with align, not by this Row's arrangement.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(EMAIL_TITLE_BAR_HEIGHT)
                .background(paletteTitleBarColor()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is centered, so it leaves (maxWidth - titleMaxWidth) / 2 = 92dp on each
            // side. For example, 360dp gives a 176dp title. The right-hand row, the icons with
            // their words (Search, Actions), 8dp between and 16dp padding, needs up to 92dp, so
            // the two do not overlap. Below 184dp the title width drops to 0.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().fillMaxHeight()) {
                // 左侧返回按钮宽度为 56dp，右侧操作区预留 80dp，中间邮箱切换区取剩余宽度。
                val titleMaxWidth = (maxWidth - 184.dp).coerceAtLeast(0.dp)
                // titleMaxWidth does not depend on this flag, so the title keeps the same width
                // and position whether or not the back button is shown.
                if (showBackButton) {
                    IconButton(
                        onClick = onBackClick,
                        modifier = Modifier.align(Alignment.CenterStart).size(56.dp)
                    ) {
                        // With a null description, accessibility services get no label for this
                        // button.
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
                // 主标题固定展示“邮箱”，箭头随展开/收起旋转，副标题展示当前邮箱地址。
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(titleMaxWidth)
                        .fillMaxHeight()
                        .clickable(
                            enabled = hasAccounts,
                            role = Role.Button,
                            onClick = onTitleClick
                        )
                        .padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 标题行（邮箱 ▼）
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f, fill = false) lets the title shrink and ellipsize so the
                        // arrow always stays visible in a narrow column. Because fill is false,
                        // the title does not take up spare width, and the title and arrow stay
                        // centered together.
                        Text(
                            text = emailText("mail.home.mailbox_title"),
                            modifier = Modifier.weight(1f, fill = false),
                            color = colorResource(R.color.email_home_1f2937),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                            softWrap = false,
                            overflow = TextOverflow.Ellipsis
                        )
                        // A 180 degree turn makes the down arrow point up while the account list
                        // is open.
                        EmailAsset(
                            imageName = "wmail_mail_folder_arrow_down.png",
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .size(16.dp)
                                .rotate(if (mailboxExpanded) 180f else 0f),
                            colorFilter = ColorFilter.tint(paletteTextSecondaryColor())
                        )
                    }
                    // 副标题（当前邮箱地址）
                    Text(
                        text = currentAccountEmail,
                        modifier = Modifier.fillMaxWidth(),
                        color = paletteTextSecondaryColor(),
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // The Search and Actions entries are pinned to the end with 16dp of end padding,
                // overlapping the same Box as the centered title.
                Row(
                    modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Search stays disabled until there is a non-blank current account address.
                    // Each icon is placeholder art: its word stands under it, in the same press.
                    Column(
                        modifier = Modifier
                            .clickable(role = Role.Button, enabled = currentAccountEmail.isNotBlank(), onClick = onSearchClick),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The icon's spoken description comes from emailText. The word under it
                        // comes from Android string resources.
                        EmailAsset(
                            imageName = "wmail_navi_search.png",
                            contentDescription = emailText("mail.list.search_placeholder"),
                            modifier = Modifier.size(20.dp)
                        )
                        // maxLines = 1 keeps the word to a single line, so the column height stays
                        // within the bar.
                        Text(stringResource(R.string.title_word_search), color = paletteTextSecondaryColor(), fontSize = 10.sp, maxLines = 1)
                    }
                    // This gap is the only space between the two entries.
                    Spacer(modifier = Modifier.width(8.dp))
                    // 新增按钮与动作菜单置于同一 Box 中，菜单以其为锚点弹出。
                    Box(contentAlignment = Alignment.TopStart) {
                        // Actions is always enabled and only calls onActionPopupClick. The menu
                        // appears only when the caller then passes showActionPopup as true.
                        Column(
                            modifier = Modifier
                                .clickable(role = Role.Button, onClick = onActionPopupClick),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            EmailAsset(
                                imageName = "wmail_navi_add.png",
                                contentDescription = emailText("mail.home.actions"),
                                modifier = Modifier.size(20.dp)
                            )
                            Text(stringResource(R.string.title_word_actions), color = paletteTextSecondaryColor(), fontSize = 10.sp, maxLines = 1)
                        }
                        // The popup is composed inside the same Box as the Actions entry, so its
                        // position provider places it relative to that Box.
                        if (showActionPopup) {
                            MailActionPopup(
                                onDismissRequest = onActionPopupDismiss,
                                onComposeClick = onComposeClick,
                                onContactsClick = onContactsClick,
                                onSettingsClick = onSettingsClick,
                                showContacts = showContacts
                            )
                        }
                    }
                }
            }
        }
        // 账号菜单仅在展开、有账号数据且顶栏宽度与菜单宽度均有效时显示。
        if (mailboxExpanded && accountState != null && hasAccounts && topBarWidth.intValue > 0 && accountMenuWidth > 0.dp) {
            // The bar's pixel width is passed as maxWidthPx, and the Dp value accountMenuWidth is
            // passed as maxHeight. Picking a corporate account always collapses the list after it
            // is selected by tenantEmailId.
            MailAccountPopup(
                state = accountState,
                maxWidthPx = topBarWidth.intValue,
                maxHeight = accountMenuWidth,
                onDismiss = onMailboxDismiss,
                onCorporateClick = { account ->
                    onCorporateAccountSelect(account.tenantEmailId)
                    onMailboxDismiss()
                },
                onThirdPartyClick = { account ->
                    val remainsAuthorized =
                        !account.authExpired &&
                            account.credentialAvailable &&
                            account.email.equals(currentAccountEmail, ignoreCase = true)
                    if (remainsAuthorized) {
                        onMailboxDismiss()
                    } else {
                        // Any other account, or the current one with expired auth or no
                        // credential, goes to onAccountSwitch. The list is not dismissed here, so
                        // collapsing is left to the caller.
                        onAccountSwitch(account.email)
                    }
                },
                // A failed account list is retried from the account management page.
                onRetry = onManageAccounts
            )
        }
    }
}

/**
 * Shows the action menu in a focusable Popup, which lets it take focus and react to back presses
 * and outside taps through onDismissRequest. Item clicks call their callbacks directly and never
 * dismiss the menu, so the caller must also hide it when an item is chosen. The position provider
 * is remembered, so the same instance is kept across recompositions.
 */
@Composable
private fun MailActionPopup(
    onDismissRequest: () -> Unit,
    onComposeClick: () -> Unit,
    onContactsClick: () -> Unit,
    onSettingsClick: () -> Unit,
    showContacts: Boolean
) {
    val positionProvider = remember {
        MailActionPopupPositionProvider()
    }
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(
            focusable = true
        )
    ) {
        // The menu is at least 160dp wide and otherwise as wide as its widest row's intrinsic
        // width. That bounded width is what the rows' fillMaxWidth and the dividers stretch to, so
        // all rows share one width.
        Surface(
            modifier = Modifier
                .widthIn(min = 160.dp)
                .width(IntrinsicSize.Max),
            shape = RoundedCornerShape(8.dp),
            color = Color.White,
            tonalElevation = 0.dp,
            shadowElevation = 8.dp
        ) {
            Column(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The rows are New mail, optional Contacts, then Settings. Dividers only go
                // between rows, so with showContacts false a single divider separates New mail
                // from Settings.
                MailActionPopupItem("mail.home.new_mail", "new/wmail_mail_new.png", onComposeClick, enabled = true)
                if (showContacts) {
                    // This divider is added together with the Contacts row and disappears with it.
                    HorizontalDivider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = paletteSeparatorColor()
                    )
                    MailActionPopupItem("mail.home.contacts", "new/wmail_home_menu_contacts.png", onContactsClick, enabled = true)
                }
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = paletteSeparatorColor()
                )
                MailActionPopupItem("mail.home.settings", "new/wmail_mail_setting.png", onSettingsClick, enabled = true)
            }
        }
    }
}

/**
 * Draws one menu row with a 20dp icon and a one-line title looked up through emailText. enabled
 * defaults to false, but every call in MailActionPopup passes true.
 */
@Composable
private fun MailActionPopupItem(
    titleKey: String,
    iconPath: String,
    onClick: () -> Unit,
    enabled: Boolean = false
) {
    // Because padding comes after clickable, the padded area is part of the touch target and
    // ripple. fillMaxWidth makes the whole menu width tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no description because the title text next to it carries the label.
        EmailAsset(
            imageName = iconPath,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        // weight(1f) gives the title the width left after the 20dp icon and 12dp gap. A long title
        // is cut to one line with an ellipsis.
        Text(
            text = emailText(titleKey),
            modifier = Modifier.weight(1f),
            color = colorResource(R.color.email_home_1f2937),
            fontSize = 14.sp,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis
        )
    }
}

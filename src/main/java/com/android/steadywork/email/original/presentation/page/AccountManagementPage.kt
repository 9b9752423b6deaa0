/*
 * Builds the account settings screen, which shows corporate accounts in one card and linked
 * third-party mailboxes in another. EmailAccountSettingsPage turns the raw account lists into
 * ManagedAccountUiModel values and passes them to AccountManagementPage, which lays out the title
 * bar and the sections. Each section renders its rows through AccountCard, which picks a plain
 * AccountRow or a SwipeRevealAccountRow. The page holds the key of the one revealed swipe row, so
 * opening a row in either section closes any other. Removal goes through a confirmation dialog
 * before the caller's handler is invoked.
 */
package com.android.steadywork.email.original.presentation.page

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.android.steadywork.email.original.domain.model.EmailProvider.CUSTOM
import com.android.steadywork.email.original.domain.model.EmailProvider.GMAIL
import com.android.steadywork.email.original.domain.model.EmailProvider.NETEASE_126
import com.android.steadywork.email.original.domain.model.EmailProvider.NETEASE_163
import com.android.steadywork.email.original.domain.model.EmailProvider.OUTLOOK
import com.android.steadywork.email.original.domain.model.EmailProvider.QQ
import com.android.steadywork.email.original.domain.model.EmailProvider.WECOM
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.page.common.PageTitleBar
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextPrimaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryColor
import com.android.steadywork.email.original.presentation.page.common.paletteTextSecondaryPlusColor
import com.android.steadywork.email.presentation.mailbox.EmailProviderIcon
import com.android.steadywork.email.presentation.mailbox.forAccount
import com.android.steadywork.email.presentation.mailbox.LocalEmailProviderConfigs
import com.android.steadywork.email.original.presentation.page.common.AccountRemovalConfirmationDialog

import kotlin.math.roundToInt

@Composable
private fun toManagedAccountUiModel(mail: LinkedMail): ManagedAccountUiModel {
    // May be null, and then the localized provider name or the expired text stays as the
    // description and AccountAvatar falls back to iconName.
    val providerConfig = LocalEmailProviderConfigs.current.forAccount(mail)
    val provider = EmailProvider.entries
        .firstOrNull { it.name.equals(mail.providerKey, ignoreCase = true) && it != CUSTOM }
        ?: EmailProvider.fromEmail(mail.mail)
        ?: when {
            // Only reached when fromEmail returned null, so this suffix check cannot override a
            // provider that was already recognized.
            mail.mail.trim().endsWith("@foxmail.com", ignoreCase = true) -> QQ
            mail.imapHost.equals("imap.exmail.qq.com", ignoreCase = true) -> WECOM
            else -> CUSTOM
        }
    // A blank mark counts as expired, like authExpired. For example, authExpired=false with
    // mark="" still shows the expired text and sets authExpired=true on the model.
    val description = LanguageManager.text(
        when {
            mail.authExpired || mail.mark.isBlank() -> "settings.third_party.auth.has_expired"
            else -> provider.displayNameKey
        }
    )
    // The expired state wins over providerConfig, because the config's displayName is used only
    // when the account is neither expired nor blank-marked.
    return ManagedAccountUiModel(
        email = mail.mail,
        // A known provider configuration replaces the localized provider name
        description = if (!mail.authExpired && mail.mark.isNotBlank() && providerConfig != null) providerConfig.displayName else description,
        iconName = when (provider) {
            WECOM -> "wmail_provider_add_wecom.png"
            NETEASE_163 -> "new/wmail_provider_163.png"
            QQ -> "new/wmail_provider_qq.png"
            GMAIL -> "wmail_provider_add_gmail.png"
            OUTLOOK -> "wmail_provider_add_outlook.png"
            NETEASE_126 -> "new/wmail_provider_126.png"
            CUSTOM -> "new/wmail_provider_other.png"
        },
        providerConfig = providerConfig,
        authExpired = mail.authExpired || mail.mark.isBlank()
    )
}

/**
 * A null email becomes "" and surrounding whitespace is trimmed. The description is left empty
 * because the corporate layout in AccountRow never shows it, as long as tenantEmailId is non-null.
 */
private fun toCorporateAccountUiModel(item: WMailAccountListItem): ManagedAccountUiModel =
    ManagedAccountUiModel(
        email = item.email.orEmpty().trim(),
        description = "",
        tenantId = item.tenantId,
        tenantEmailId = item.tenantEmailId,
        isDisabled = item.isDisabled
    )

/**
 * Section keys prefix each row key, so the same address listed in both sections still gets
 * distinct row identities and swipe states.
 */
private const val CORPORATE_SECTION_KEY = "corporate"

private const val THIRD_PARTY_SECTION_KEY = "third-party"
private const val THIRD_PARTY_ACCOUNT_DELETE_ICON = "new/wmail_settings_swipe_delete.png"

/**
 * Minimum height of the taller layout that AccountRow uses when tenantEmailId is null.
 * SwipeRevealAccountRow also uses it as its own minimum height.
 */
private val THIRD_PARTY_ACCOUNT_ROW_HEIGHT = 48.dp
/**
 * Half-transparent card fill, so the page background shows through the section cards.
 */
private val SETTINGS_CARD_COLOR = Color(0xFFFBFBFB).copy(alpha = 0.5f)
private val SETTINGS_ROW_COLOR = Color(0xFFEEF2F4)
/**
 * Distance the row slides left to uncover the delete button, and also the width of the column that
 * holds the button.
 */
private val ACCOUNT_DELETE_ACTION_WIDTH = 52.dp

/**
 * Public entry point. It adapts the raw lists to UI models and translates model callbacks back to
 * the caller's types. It also owns the removal confirmation state.
 */
@Composable
fun EmailAccountSettingsPage(
    accounts: List<WMailAccountListItem>,
    onBack: () -> Unit,
    onEnterpriseAccountClick: (WMailAccountListItem) -> Unit,
    thirdPartyAccounts: List<LinkedMail>,
    onAddThirdParty: () -> Unit,
    onActivateThirdParty: (String) -> Unit,
    onRemoveThirdParty: (String) -> Unit,
    isTablet: Boolean
) {
    // The email awaiting confirmation. rememberSaveable keeps a pending confirmation across
    // configuration changes and process recreation.
    var accountPendingRemoval by rememberSaveable { mutableStateOf<String?>(null) }
    // Recomputed on every recomposition. Each item's mapping reads the provider config composition
    // local.
    val thirdPartyModels = thirdPartyAccounts.map { toManagedAccountUiModel(it) }
    val corporateModels = accounts.map { toCorporateAccountUiModel(it) }
    AccountManagementPage(
        accounts = corporateModels,
        thirdPartyAccounts = thirdPartyModels,
        onBack = onBack,
        onEnterpriseAccountClick = { model ->
            accounts.firstOrNull { it.tenantId == model.tenantId && it.tenantEmailId == model.tenantEmailId }?.let(onEnterpriseAccountClick)
        },
        onAddThirdParty = onAddThirdParty,
        onActivateThirdParty = { if (it.authExpired) onActivateThirdParty(it.email) },
        onRemoveThirdParty = { accountPendingRemoval = it.email },
        isTablet = isTablet,
        showBack = true,
        title = LanguageManager.text("settings.title")
    )
    // Shown on top of the page for as long as an email is pending.
    if (accountPendingRemoval != null) {
        // Confirm copies the email and clears the state before calling out. The dialog therefore
        // closes even if the handler triggers recomposition, and a second confirm finds null and
        // does nothing.
        AccountRemovalConfirmationDialog(
            onDismiss = { accountPendingRemoval = null },
            onConfirm = {
                val email = accountPendingRemoval
                accountPendingRemoval = null
                if (email != null) {
                    onRemoveThirdParty(email)
                }
            }
        )
    }
}

/**
 * Lays out the title bar above a scrolling column of the two sections.
 */
@Composable
private fun AccountManagementPage(
    accounts: List<ManagedAccountUiModel>,
    thirdPartyAccounts: List<ManagedAccountUiModel>,
    onBack: () -> Unit,
    onEnterpriseAccountClick: (ManagedAccountUiModel) -> Unit,
    onAddThirdParty: () -> Unit,
    onActivateThirdParty: (ManagedAccountUiModel) -> Unit,
    onRemoveThirdParty: (ManagedAccountUiModel) -> Unit,
    isTablet: Boolean,
    showBack: Boolean,
    title: String
) {
    // Holds the key of the revealed swipe row, in "section:lowercased-email" form, or null. It is
    // shared by both sections, so at most one row on the whole page is open.
    var revealedAccountRow by rememberSaveable { mutableStateOf<String?>(null) }
    Box(
        modifier = Modifier.fillMaxSize().background(paletteBackgroundColor()),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.align(Alignment.TopCenter).fillMaxWidth()) {
            PageTitleBar(
                title = title,
                onBack = onBack,
                showBackButton = showBack,
                titleBarHeight = EMAIL_TITLE_BAR_HEIGHT,
                fontWeight = FontWeight.Medium,
                backIconPath = ACCOUNT_MANAGEMENT_BACK_ICON,
                backIconLabel = LanguageManager.text("common.back")
            )
            // weight(1f) lets the scroll area take the height left under the title bar, so only
            // the sections scroll and the title bar stays fixed.
            Column(
                Modifier.weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp)
            ) {
                // When there are no corporate accounts, the whole card and its trailing 12dp gap
                // are skipped.
                if (accounts.isNotEmpty()) {
                    Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                        // Passing onSwipeClick = null makes every corporate row a plain clickable
                        // AccountRow. The arrow is its trailing content.
                        AccountSection(
                            key = CORPORATE_SECTION_KEY,
                            title = LanguageManager.text("settings.bound_accounts"),
                            accounts = accounts,
                            onAccountClick = onEnterpriseAccountClick,
                            onSwipeClick = null,
                            rowContent = { EnterpriseAccountArrow() },
                            addLabel = null,
                            onAdd = null,
                            swipeEnabled = isTablet,
                            selectedKey = revealedAccountRow,
                            onSelectedKeyChange = { revealedAccountRow = it }
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                }
                Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                    // onAccountClick is null and onSwipeClick is set, so third-party rows are
                    // swipe rows whose swipe action requests removal. This section also offers the
                    // add row, and it stays visible even with an empty list.
                    AccountSection(
                        key = THIRD_PARTY_SECTION_KEY,
                        title = LanguageManager.text("settings.third_party_section"),
                        accounts = thirdPartyAccounts,
                        onAccountClick = null,
                        onSwipeClick = onRemoveThirdParty,
                        rowContent = { account ->
                            if (account.authExpired) {
                                // Shown only for expired accounts. The tap reaches
                                // onActivateThirdParty only when isTablet is true, because
                                // clickable is enabled by that flag.
                                Text(
                                    text = LanguageManager.text("settings.third_party.auth.re_auth"),
                                    modifier = Modifier.widthIn(max = 96.dp)
                                        .clickable(enabled = isTablet) { onActivateThirdParty(account) }
                                        .padding(vertical = 12.dp),
                                    color = paletteAccentColor(),
                                    fontSize = 14.sp,
                                    lineHeight = 20.sp
                                )
                            }
                        },
                        addLabel = LanguageManager.text("settings.add_email"),
                        onAdd = onAddThirdParty,
                        swipeEnabled = isTablet,
                        selectedKey = revealedAccountRow,
                        onSelectedKeyChange = { revealedAccountRow = it }
                    )
                }
            }
        }
    }
}

/**
 * Renders one rounded card: a title, the account rows when there are any, and an add row when both
 * addLabel and onAdd are non-null.
 */
@Composable
private fun AccountSection(
    key: String,
    title: String,
    accounts: List<ManagedAccountUiModel>,
    onAccountClick: ((ManagedAccountUiModel) -> Unit)?,
    onSwipeClick: ((ManagedAccountUiModel) -> Unit)?,
    rowContent: @Composable (ManagedAccountUiModel) -> Unit,
    addLabel: String?,
    onAdd: (() -> Unit)?,
    swipeEnabled: Boolean,
    selectedKey: String?,
    onSelectedKeyChange: (String?) -> Unit
) {
    // Clipping comes before background and border so that both follow the 12dp rounded shape.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(SETTINGS_CARD_COLOR)
            .border(1.dp, Color.White.copy(alpha = 0.6f), RoundedCornerShape(12.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = title,
            color = paletteTextSecondaryColor(),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.fillMaxWidth()
        )
        // An empty list leaves only the title and, if present, the add row.
        if (accounts.isNotEmpty()) {
            AccountCard(
                sectionKey = key,
                accounts = accounts,
                onAccountClick = onAccountClick,
                onSwipeClick = onSwipeClick,
                rowContent = rowContent,
                swipeEnabled = swipeEnabled,
                selectedKey = selectedKey,
                onSelectedKeyChange = onSelectedKeyChange
            )
        }
        if (addLabel != null && onAdd != null) {
            AddAccountRow(addLabel, onAdd)
        }
    }
}

/**
 * Renders the rows of one section with dividers between them. onSwipeClick decides the row kind
 * for the whole section.
 */
@Composable
private fun AccountCard(
    sectionKey: String,
    accounts: List<ManagedAccountUiModel>,
    onAccountClick: ((ManagedAccountUiModel) -> Unit)?,
    onSwipeClick: ((ManagedAccountUiModel) -> Unit)?,
    rowContent: @Composable (ManagedAccountUiModel) -> Unit,
    swipeEnabled: Boolean,
    selectedKey: String?,
    onSelectedKeyChange: (String?) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        accounts.forEachIndexed { index, account ->
            val rowKey = "$sectionKey:${account.email.lowercase()}"
            // key() ties each row's remembered drag state to its account rather than its list
            // position. Removing an earlier row therefore does not move a reveal offset onto a
            // different account.
            key(rowKey) {
                // Sections with a swipe action use swipe rows for every account, and
                // onAccountClick is ignored for them.
                if (onSwipeClick != null) {
                    SwipeRevealAccountRow(
                        rowKey = rowKey,
                        model = account,
                        onClick = { onSwipeClick(account) },
                        content = { rowContent(account) },
                        isRevealed = rowKey == selectedKey,
                        canSwipe = swipeEnabled,
                        onReveal = { onSelectedKeyChange(rowKey) },
                        onConceal = { if (selectedKey == rowKey) onSelectedKeyChange(null) }
                    )
                } else {
                    // With a null onAccountClick the row gets no clickable modifier at all.
                    AccountRow(
                        model = account,
                        onClick = onAccountClick?.let { { it(account) } },
                        content = { rowContent(account) }
                    )
                }
            }
            // Dividers go only between rows. Three accounts give two dividers, each with 12dp
            // above and below.
            if (index < accounts.lastIndex) {
                Spacer(Modifier.height(12.dp))
                AccountDivider()
                Spacer(Modifier.height(12.dp))
            }
        }
    }
}

/**
 * Tappable row with a tinted plus icon and a label. The 40dp minimum height keeps the touch target
 * usable.
 */
@Composable
private fun AddAccountRow(label: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().heightIn(min = 40.dp).clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AssetImage(
                imageName = "new/wmail_mail_plus.png",
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(paletteAccentColor())
            )
            Text(
                text = label,
                color = paletteAccentColor(),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * 1dp separator between account rows, in the palette separator color.
 */
@Composable
private fun AccountDivider() {
    HorizontalDivider(thickness = 1.dp, color = paletteSeparatorColor())
}

/**
 * Two layouts are chosen by tenantEmailId. When it is null, the row is the taller third-party
 * layout with avatar, 16sp single-line email and a description line. Otherwise it is the compact
 * corporate layout with a 14sp email of up to two lines. The content slot is always drawn at the
 * end.
 */
@Composable
private fun AccountRow(
    model: ManagedAccountUiModel,
    onClick: (() -> Unit)?,
    content: @Composable () -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, which lets SwipeRevealAccountRow slide the whole
    // row, background included, with its offset.
    Box(
        modifier = modifier.fillMaxWidth()
            .heightIn(min = if (model.tenantEmailId == null) THIRD_PARTY_ACCOUNT_ROW_HEIGHT else 36.dp)
            .background(SETTINGS_ROW_COLOR)
            .then(if (onClick != null) Modifier.clickable(enabled = enabled, onClick = onClick) else Modifier),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The avatar is shown only in the third-party layout.
            if (model.tenantEmailId == null) {
                AccountAvatar(model)
                Spacer(Modifier.size(8.dp))
            }
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Disabled accounts keep their text but are dimmed to the secondary-plus color.
                Text(
                    text = model.email,
                    color = if (model.isDisabled) paletteTextSecondaryPlusColor() else paletteTextPrimaryColor(),
                    fontSize = if (model.tenantEmailId == null) 16.sp else 14.sp,
                    lineHeight = if (model.tenantEmailId == null) 24.sp else 20.sp,
                    fontWeight = if (model.tenantEmailId == null) FontWeight.SemiBold else FontWeight.Medium,
                    maxLines = if (model.tenantEmailId == null) 1 else 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth()
                )
                if (model.tenantEmailId == null) {
                    Text(
                        text = model.description,
                        color = paletteTextSecondaryColor(),
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
            // Fixed gap before the trailing content. The weighted column takes the rest of the
            // width, so long emails ellipsize instead of pushing the content out.
            Spacer(Modifier.size(8.dp))
            content()
        }
    }
}

/**
 * A row that slides left over a delete button. The local drag state and the page's revealed key
 * are kept in step by two effects: the key drives the animation, and the settled drag position
 * reports back.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SwipeRevealAccountRow(
    rowKey: String,
    model: ManagedAccountUiModel,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
    isRevealed: Boolean,
    canSwipe: Boolean,
    onReveal: () -> Unit,
    onConceal: () -> Unit
) {
    val density = LocalDensity.current
    // Anchors are computed in pixels. At density 2.0, 52dp gives 104px, so Revealed sits at -104f.
    val deleteActionWidthPx = with(density) { ACCOUNT_DELETE_ACTION_WIDTH.toPx() }
    // Negative offset means the row moves left and uncovers the button at the end.
    val anchors = remember(deleteActionWidthPx) {
        DraggableAnchors {
            AccountRowRevealValue.Closed at 0f
            AccountRowRevealValue.Revealed at -deleteActionWidthPx
        }
    }
    // Created once per row key and width. isRevealed sets only the starting anchor, and later
    // changes arrive through the LaunchedEffect below.
    val state = remember(rowKey, deleteActionWidthPx) {
        AnchoredDraggableState(
            if (isRevealed) AccountRowRevealValue.Revealed else AccountRowRevealValue.Closed,
            anchors,
            positionalThreshold = { distance -> distance * 0.5f },
            velocityThreshold = { deleteActionWidthPx },
            snapAnimationSpec = tween(),
            decayAnimationSpec = exponentialDecay(),
        )
    }
    val deleteLabel = LanguageManager.text("common.delete")

    // Follows outside changes to the selection. When another row is revealed, this row's
    // isRevealed becomes false and it animates closed.
    LaunchedEffect(isRevealed, deleteActionWidthPx) {
        state.animateTo(if (isRevealed) AccountRowRevealValue.Revealed else AccountRowRevealValue.Closed)
    }
    // Reports user drags back to the page. A row that settles closed calls onConceal only if it
    // still believes it is revealed. An animation started because another row took the selection
    // therefore does not clear that new selection.
    LaunchedEffect(state.settledValue) {
        when (state.settledValue) {
            AccountRowRevealValue.Revealed -> onReveal()
            AccountRowRevealValue.Closed -> if (isRevealed) onConceal()
        }
    }
    Box(
        modifier = Modifier.fillMaxWidth()
            .height(IntrinsicSize.Min)
            .heightIn(min = THIRD_PARTY_ACCOUNT_ROW_HEIGHT)
            .clipToBounds()
            .semantics {
                // Gives accessibility services a delete action that needs no swipe. It closes the
                // row and then calls onClick, the removal request.
                customActions = (
                    if (canSwipe) {
                        listOf(CustomAccessibilityAction(deleteLabel) {
                            onConceal()
                            onClick()
                            true
                        })
                    } else {
                        emptyList()
                    }
                )
            }
            .anchoredDraggable(state = state, orientation = Orientation.Horizontal, enabled = canSwipe),
        contentAlignment = Alignment.TopStart
    ) {
        // Pinned to the end and drawn first, so the row composed after it covers the button until
        // the row slides away.
        Box(
            modifier = Modifier.align(Alignment.CenterEnd)
                .width(ACCOUNT_DELETE_ACTION_WIDTH)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier.size(44.dp).clip(CircleShape).background(Color(0xFFEF4444))
                    .then(
                        if (canSwipe && isRevealed) {
                            Modifier.clickable(onClickLabel = deleteLabel) {
                                // Closes the row before requesting removal, so the row is not left
                                // open after the dialog.
                                onConceal()
                                onClick()
                            }
                        } else {
                            Modifier.clearAndSetSemantics { }
                        }
                    ),
                contentAlignment = Alignment.Center
            ) {
                AssetImage(
                    imageName = THIRD_PARTY_ACCOUNT_DELETE_ICON,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize().padding(10.dp)
                )
            }
        }
        // Tapping an open row closes it. Tapping a closed row does nothing because no handler is
        // passed.
        AccountRow(
            model = model,
            onClick = if (isRevealed) onConceal else null,
            content = content,
            enabled = canSwipe,
            modifier = Modifier.offset { IntOffset(state.requireOffset().roundToInt(), 0) }
        )
    }
}

/**
 * Decorative trailing arrow for corporate rows, with no content description.
 */
@Composable
internal fun EnterpriseAccountArrow() {
    AssetImage(
        imageName = "wmail_item_arrow_right.png",
        contentDescription = null,
        modifier = Modifier.size(20.dp)
    )
}

/**
 * Prefers the provider's configured icon. Otherwise it draws the bundled asset chosen in
 * toManagedAccountUiModel.
 */
@Composable
private fun AccountAvatar(model: ManagedAccountUiModel) {
    val config = model.providerConfig
    if (config != null) {
        EmailProviderIcon(
            config = config,
            modifier = Modifier.size(44.dp).clip(CircleShape)
        )
    } else {
        // requireNotNull throws if iconName is null. Third-party models built by
        // toManagedAccountUiModel always set it, and the avatar is drawn only in the third-party
        // layout.
        AssetImage(
            imageName = requireNotNull(model.iconName),
            contentDescription = null,
            modifier = Modifier.size(44.dp).clip(CircleShape),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Asset path for the back button in the page's title bar.
 */
private const val ACCOUNT_MANAGEMENT_BACK_ICON = "wmail_account_management_back.png"

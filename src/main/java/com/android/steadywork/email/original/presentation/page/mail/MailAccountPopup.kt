/*
 * Shows a focusable popup for switching mail accounts. A tinted scrim covers the given area and
 * dismisses on tap, and a white sheet at the top lists corporate accounts first, then third-party
 * accounts. MailAccountPopup sorts the corporate list and works out one switching flag from the
 * state. It hands per-row flags to MailAccountRow, which draws the avatar, lock badge, status tag
 * and checkmark. Taps go back out only through the callbacks, so the caller owns every state
 * change. thirdPartyAccountIcon picks the asset path shown as the avatar for a third-party row.
 */
package com.android.steadywork.email.original.presentation.page.mail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.android.steadywork.email.R
import com.android.steadywork.email.api.EmailAccountAvatarProvider
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.paletteAccentColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.page.contacts.ContactAvatar
import com.android.steadywork.email.original.presentation.viewmodel.AccountManagementUiState
import com.android.steadywork.email.original.presentation.viewmodel.ManagedMailAccount
import com.android.steadywork.email.presentation.mailbox.LocalEmailAccountAvatarProvider
import java.time.Instant
import java.time.OffsetDateTime

/**
 * maxWidthPx is in pixels and maxHeight is already in dp. Together they size the whole popup area,
 * scrim included, not just the sheet.
 */
@Composable
fun MailAccountPopup(
    state: AccountManagementUiState,
    maxWidthPx: Int,
    maxHeight: Dp,
    onDismiss: () -> Unit,
    onCorporateClick: (WMailAccountListItem) -> Unit,
    onThirdPartyClick: (ManagedMailAccount) -> Unit,
    onRetry: () -> Unit
) {
    val density = LocalDensity.current
    // Converts pixels with the current screen density. For example, 1080px at density 3 becomes
    // 360.dp.
    val maxWidth = with(density) { maxWidthPx.toDp() }
    // While either kind of account operation is running, every row and the retry entry are
    // disabled and rows are dimmed, so a second switch cannot start mid-switch.
    val switching = state.isCorporateOperationInProgress || state.isThirdPartyOperationInProgress
    // Remembered with no keys, so one positioning instance survives every recomposition of this
    // popup.
    val positionProvider = remember { MailAccountPopupPositionProvider() }
    // Keyed on the list, so the sort runs again only when state.corporateAccounts changes.
    val corporateAccounts = remember(state.corporateAccounts) {
        // Accounts that are disabled or need a mailbox password come first, then the most recent
        // login comes first within each group. For example, a disabled account that last logged in
        // a year ago still sorts above an active one that logged in today.
        state.corporateAccounts.sortedWith(
            compareByDescending<WMailAccountListItem> { it.isDisabled || it.needMailboxPassword }
                .thenByDescending {
                    // Any parse failure falls back to Instant.MIN, the earliest instant, which
                    // puts that account last in its group under descending order. sortedWith is
                    // stable, so ties keep their input order.
                    runCatching { OffsetDateTime.parse(it.lastLoginDate).toInstant() }
                        .getOrDefault(Instant.MIN)
                }
        )
    }

    // focusable = true lets the popup take key input such as back, which is routed to onDismiss.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = true)
    ) {
        Box(
            modifier = Modifier.width(maxWidth).height(maxHeight),
            contentAlignment = Alignment.TopStart
        ) {
            // Drawn first, so the sheet below is drawn on top of this scrim.
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(colorResource(R.color.email_home_66000000))
                    .clickable(onClick = onDismiss)
            )
            // Centered horizontally and capped at 600.dp wide, so wide screens get a narrower
            // sheet. Only the bottom corners are rounded.
            Surface(
                modifier = Modifier.align(Alignment.TopCenter)
                    .widthIn(max = 600.dp)
                    .fillMaxWidth(),
                shape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp),
                color = Color.White
            ) {
                // The list height is capped at the smaller of maxHeight and 440.dp. For example, a
                // maxHeight of 300.dp caps it at 300.dp.
                LazyColumn(
                    modifier = Modifier.heightIn(max = minOf(maxHeight, 440.dp))
                ) {
                    // LazyColumn keys must be unique, so each tenantId and tenantEmailId pair may
                    // appear only once. The "corporate:" prefix keeps these keys apart from the
                    // email keys used for third-party rows.
                    itemsIndexed(corporateAccounts, key = { _, account -> "corporate:${account.tenantId}:${account.tenantEmailId}"}) { index, account ->
                        if (index > 0) HorizontalDivider(color = paletteSeparatorColor())
                        // Only isDisabled adds the lock badge. needMailboxPassword shows the
                        // pending tag instead. A locked row is still clickable unless a switch is
                        // running.
                        val locked = account.isDisabled
                        MailAccountRow(
                            title = account.userName.orEmpty().ifBlank { account.email.orEmpty().substringBefore('@') },
                            subtitle = account.email.orEmpty(),
                            corporate = true,
                            item = account,
                            selected = account.email.equals(state.currentAccountEmail, ignoreCase = true),
                            enabled = !switching,
                            locked = locked,
                            dimmed = switching,
                            onClick = { onCorporateClick(account) }
                        )
                    }
                    // The retry entry appears after whatever corporate rows did load, whenever the
                    // corporate load failed.
                    if (state.corporateLoadFailed) {
                        item(key = "retry") {
                            Text(
                                LanguageManager.text("retry"),
                                modifier = Modifier.fillMaxWidth().clickable(enabled = !switching, onClick = onRetry).padding(16.dp),
                                color = colorResource(R.color.email_home_2563eb)
                            )
                        }
                    }
                    if (state.accounts.isNotEmpty()) {
                        item(key = "third_party_title") {
                        }
                        // Keyed by the raw email, so emails must be unique among third-party
                        // accounts.
                        itemsIndexed(state.accounts, key = { _, account ->  account.email }) { index, account ->
                            if (index > 0) HorizontalDivider(color = paletteSeparatorColor())
                            // An expired authorization and a missing credential show the same
                            // expired tag. The row stays enabled either way.
                            val authErrorOrUnavailable = account.authExpired || !account.credentialAvailable
                            // No item is passed, so there is no avatar-provider lookup. avatarPath
                            // is always non-null here, so the row draws the provider asset.
                            MailAccountRow(
                                title = account.email.substringBefore('@'),
                                subtitle = account.email,
                                avatarPath = thirdPartyAccountIcon(account),
                                corporate = false,
                                selected = account.email.equals(state.currentAccountEmail, ignoreCase = true),
                                enabled = !switching,
                                authExpired = authErrorOrUnavailable,
                                onClick = { onThirdPartyClick(account) }
                            )
                        }
                    }
                    item(key = "bottom_spacing") { }
                }
            }
        }
    }
}

/**
 * Draws one tappable account row. dimmed defaults to !enabled. When item is non-null, the row is
 * treated as corporate for the avatar picture and the pending-verification tag.
 */
@Composable
private fun MailAccountRow(
    title: String,
    subtitle: String,
    corporate: Boolean,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    item: WMailAccountListItem? = null,
    avatarPath: String? = null,
    authExpired: Boolean = false,
    locked: Boolean = false,
    dimmed: Boolean = !enabled,
) {
    val avatarProvider = LocalEmailAccountAvatarProvider.current
    // The picture URL is looked up only for corporate rows. It is null when item is null or no
    // avatar provider is set in the composition.
    val avatarUrl: String? = if(item != null) avatarProvider?.accountPicture(item.tenantId, item.userId) else null

    Row(
        modifier = Modifier.fillMaxWidth().semantics { this.selected = selected }.clickable(enabled = enabled, role = Role.Button, onClick = onClick).alpha(if(dimmed) 0.45f else 1f).padding(horizontal = 16.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        Box(
            modifier = Modifier.size(44.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Box(
                modifier = Modifier.size(44.dp).clip(CircleShape).background(Color.Transparent),
                contentAlignment = Alignment.Center
            ) {
                // Third-party rows show the fixed provider asset. Other rows use ContactAvatar,
                // which may show the picture only when item is present.
                if(avatarPath != null) {
                    AssetImage(
                        avatarPath,
                        null,
                        modifier = Modifier.fillMaxSize()
                    )
                } else {
                    ContactAvatar(
                        name = title,
                        modifier = Modifier.fillMaxSize(),
                        showPicture = item != null,
                        email = subtitle,
                        pictureUrl = avatarUrl,
                        textSize = 16.sp
                    )
                }
            }
            // An 18.dp badge overlays the avatar's bottom-end corner. The accent at 8% alpha is
            // composited over white, so the badge background is opaque and hides the avatar
            // beneath it.
            if (locked) {
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .size(18.dp)
                        .background(paletteAccentColor().copy(alpha = 0.08f).compositeOver(Color.White), RoundedCornerShape(12.dp))
                        .border(0.67.dp, Color.Black.copy(alpha = 0.05f), RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    AssetImage("new/wmail_account_lock.png", null, modifier = Modifier.size(18.dp))
                }
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets a long title shrink and ellipsize so the tag
                // beside it stays visible, without stretching a short title.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f, fill = false),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = colorResource(R.color.email_home_1f2937)
                )

                // Shown when a mailbox password is needed or auth has expired. If both are true,
                // the pending-verification text wins.
                if ((item?.needMailboxPassword == true) || authExpired) {
                    Text(
                        text = LanguageManager.text(if(item?.needMailboxPassword == true) "mail.account.pending_verification" else "settings.third_party.auth.has_expired"),
                        color = colorResource(R.color.email_home_6b7280),
                        fontSize = 12.sp,
                        modifier =
                            Modifier
                                .background(
                                    color = colorResource(R.color.email_home_f3f4f6),
                                    shape = RoundedCornerShape(3.dp)
                                )
                                .padding(horizontal = 5.dp, vertical = 2.dp)
                    )
                }
            }
            Text(
                text = subtitle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = colorResource(R.color.email_home_6b7280),
                fontSize = 14.sp
            )
        }
        if (selected) {
            AssetImage("wmail_checkmark_themed.png", null, modifier = Modifier.size(22.dp), colorFilter = ColorFilter.tint(paletteAccentColor()))
        } else {
            // A same-size Spacer keeps the text column's width the same whether or not the row is
            // selected.
            Spacer(Modifier.size(22.dp))
        }
    }
}

/**
 * The provider is resolved in order. First, providerKey is matched to an enum name, ignoring case
 * and never to CUSTOM. Next comes EmailProvider.fromEmail, then a foxmail.com address maps to QQ,
 * and anything else maps to CUSTOM. For example, providerKey "gmail" gives the Gmail asset, while
 * "custom" skips to inference from the email.
 */
private fun thirdPartyAccountIcon(account: ManagedMailAccount): String {
    val explicitProvider = EmailProvider.entries.find { it.name.equals(account.providerKey, ignoreCase = true) && it != EmailProvider.CUSTOM }
    // The when has no else branch, so adding an EmailProvider entry fails compilation until it
    // gets an asset path here.
    return when (explicitProvider ?:
        EmailProvider.fromEmail(account.email) ?:
            if(account.email.trim().endsWith("@foxmail.com", ignoreCase = true)) EmailProvider.QQ else EmailProvider.CUSTOM) {
        EmailProvider.QQ -> "new/wmail_provider_qq.png"
        EmailProvider.NETEASE_163 -> "new/wmail_provider_163.png"
        EmailProvider.NETEASE_126 -> "new/wmail_provider_126.png"
        EmailProvider.GMAIL -> "wmail_provider_add_gmail.png"
        EmailProvider.OUTLOOK -> "wmail_provider_add_outlook.png"
        EmailProvider.WECOM -> "wmail_provider_add_wecom.png"
        EmailProvider.CUSTOM -> "new/wmail_provider_other.png"
    }
}

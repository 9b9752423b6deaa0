/*
 * Builds two settings screens with Jetpack Compose: one shows the mailbox address, its non-blank
 * aliases and a used/total capacity line, and the other shows the default signatures for new mail
 * and for reply/forward. Each public route turns its inputs into plain values and passes them to a
 * private stateless page. In the signature route, the view model loads the two defaults and
 * exposes them through uiState. A row tap stores which target was picked and loads the tenant's
 * signature list, which opens a bottom sheet. Picking an entry calls setDefaultSignature, and
 * dismissing the sheet clears the stored target.
 */
package com.android.steadywork.email.original.presentation.page

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.LaunchedEffect
import com.android.steadywork.email.R
import com.android.steadywork.email.original.common.BinaryFileSizeUnit
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.binaryFileSize
import com.android.steadywork.email.original.data.business.accountsettings.TenantSignatureItemModel
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureModel
import com.android.steadywork.email.original.data.business.accountsettings.UserDefaultSignatureType
import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem
import com.android.steadywork.email.original.presentation.page.common.AssetImage
import com.android.steadywork.email.original.presentation.page.common.CommonBottomSheet
import com.android.steadywork.email.original.presentation.page.common.EMAIL_TITLE_BAR_HEIGHT
import com.android.steadywork.email.original.presentation.page.common.PageTitleBar
import com.android.steadywork.email.original.presentation.page.common.paletteBackgroundColor
import com.android.steadywork.email.original.presentation.page.common.paletteSeparatorColor
import com.android.steadywork.email.original.presentation.viewmodel.EmailSignatureSettingsViewModel
import java.util.Locale

/**
 * Stateless page that takes pre-formatted text. An empty capacity string still draws the capacity
 * card, with only its label.
 */
@Composable
private fun EmailUserSettingsPage(
    account: String,
    aliases: List<String>,
    capacity: String,
    canGoBack: Boolean,
    onBack : () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(paletteBackgroundColor()),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PageTitleBar(
                title = LanguageManager.text("settings.corporate.account_title"),
                showBackButton = canGoBack,
                onBack = onBack,
                titleBarHeight = EMAIL_TITLE_BAR_HEIGHT,
                backIconLabel = LanguageManager.text("common.back")
            )
            // weight(1f) gives this column the height left below the title bar, so verticalScroll
            // can scroll a long alias list while the title bar stays fixed.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                AccountInfoCard(
                    account = account,
                    aliases = aliases
                )
                Spacer(modifier = Modifier.height(12.dp))
                CapacityInfoCard(capacity = capacity)
            }
        }
    }
}

/**
 * Maps a nullable account item to page values. A null account gives an empty alias list and an
 * empty capacity string, and the page still shows the email passed in.
 */
@Composable
fun EmailUserSettingsRoute(
    email: String,
    account: WMailAccountListItem?,
    canGoBack: Boolean,
    onBack: () -> Unit
) {
    // This is worked out again on every recomposition, with no remember. Only the used and total
    // byte counts are read, and both go through formatMailboxSize.
    val capacity = account?.let {
        val used = formatMailboxSize(it.usedBytes)
        // A total of zero or less counts as no limit, so the unlimited text replaces a formatted
        // size for the total.
        val total = if (it.totalCapacityBytes > 0) {
            formatMailboxSize(it.totalCapacityBytes)
        } else {
            LanguageManager.text("settings.corporate.capacity_unlimited")
        }
        localizedMailboxCapacity(used, total)
    }.orEmpty()

    // The shown address comes from the separate email parameter, not from the account item, so it
    // appears even when account is null.
    EmailUserSettingsPage(
        account = email,
        aliases = account?.emailAliases.orEmpty(),
        capacity = capacity,
        canGoBack = canGoBack,
        onBack = onBack
    )
}

/**
 * Route for the signature screen. It owns the view model, the state collection and the chosen
 * sheet target, and keeps the page and sheet free of state.
 */
@Composable
fun EmailSignatureSettingsRoute(
    tenantId: Int,
    tenantEmailId: Long,
    canGoBack: Boolean,
    onBack: () -> Unit
) {
    // Throws IllegalStateException with this message if the composition provides no
    // ViewModelStoreOwner, so the route must sit under an activity, fragment or navigation entry.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Scoped to the given owner, so the same instance survives recomposition and configuration
    // changes. If the owner supplies default creation extras they are passed to the factory;
    // otherwise CreationExtras.Empty is used.
    val viewModel: EmailSignatureSettingsViewModel = viewModel(
        viewModelStoreOwner = viewModelStoreOwner,
        extras = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    )
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and every
    // new uiState value recomposes the whole route.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The target is stored by its enum name, a String, so the default saver can put it in saved
    // state. An open sheet then comes back after recreation. Null means no sheet.
    val selectionNames = rememberSaveable {
        mutableStateOf<String?>(null)
    }
    // valueOf throws for an unknown name. Only .name values of EmailSignatureTarget are ever
    // written here, so a restored value always resolves.
    val selection = selectionNames.value?.let(EmailSignatureTarget::valueOf)

    // Runs once per distinct tenantId and tenantEmailId pair, not on each recomposition. It starts
    // again if either key changes.
    LaunchedEffect(tenantId, tenantEmailId) {
        viewModel.loadDefaultSignatures(tenantId, tenantEmailId)
    }

    EmailSignatureSettingsPage(
        newMailSignature = state.newMailSignature,
        replyForwardSignature = state.replyForwardSignature,
        isLoading = state.isLoading,
        canGoBack = canGoBack,
        onBack = onBack,
        onNewMailClick = remember(selectionNames, viewModel, tenantId) {
            {
                // The target is set before the load starts, so the sheet can show right away with
                // the loading spinner. Each tap asks the view model for the list again.
                selectionNames.value = EmailSignatureTarget.NewMail.name
                viewModel.loadSignatures(tenantId)
            }
        },
        onReplyForwardClick = remember(selectionNames, viewModel, tenantId) {
            {
                selectionNames.value = EmailSignatureTarget.ReplyForward.name
                viewModel.loadSignatures(tenantId)
            }
        }
    )

    // The sheet exists only while a target is selected, so clearing selectionNames removes it from
    // composition.
    selection
        ?.let { target ->
            val current = when (target) {
                EmailSignatureTarget.NewMail -> state.newMailSignature
                EmailSignatureTarget.ReplyForward -> state.replyForwardSignature
            }
            // If the current default for the target is null, nothing is drawn, but the selection
            // stays set. The sheet then appears once state delivers that signature.
            if (current != null) {
                // Used only to compare with savingSignatureType. Example: while a ReplyForward
                // save runs, the NewMail sheet rows stay enabled and the ReplyForward sheet rows
                // are disabled.
                val targetType = when (target) {
                    EmailSignatureTarget.NewMail -> UserDefaultSignatureType.NewMail
                    EmailSignatureTarget.ReplyForward -> UserDefaultSignatureType.ReplyForward
                }
                // The checkmark follows current.id from the loaded default. It moves to a newly
                // picked entry only after the view model publishes an updated default.
                SignatureSelectionBottomSheet(
                    title = LanguageManager.text(
                        when (target) {
                            EmailSignatureTarget.NewMail -> "settings.signature_sheet_title"
                            EmailSignatureTarget.ReplyForward -> "settings.signature_reply_forward_sheet_title"
                        }
                    ),
                    signatures = state.signatures,
                    currentSignatureId = current.id,
                    isLoading = state.isLoadingSignatures,
                    isSaving = state.savingSignatureType == targetType,
                    onDismiss = remember(selectionNames) {
                        {
                            // Only the local selection is cleared. The signatures list and the
                            // loading flags in uiState are left as they are.
                            selectionNames.value = null
                        }
                    },
                    onSignatureClick = remember(viewModel, tenantId, tenantEmailId, target) {
                        { signature ->
                            viewModel.setDefaultSignature(
                                tenantId,
                                tenantEmailId,
                                signature.id,
                                when (target) {
                                    // The type is mapped again inside the lambda from the captured
                                    // target. Because target is a remember key, switching targets
                                    // builds a new lambda with the matching type.
                                    EmailSignatureTarget.NewMail -> UserDefaultSignatureType.NewMail
                                    EmailSignatureTarget.ReplyForward -> UserDefaultSignatureType.ReplyForward
                                }
                            )
                        }
                    }
                )
            }
        }
}

/**
 * Stateless page with two fixed rows. A row's value text is the signature name, or empty when that
 * default or its name is missing.
 */
@Composable
private fun EmailSignatureSettingsPage(
    newMailSignature: UserDefaultSignatureModel?,
    replyForwardSignature: UserDefaultSignatureModel?,
    isLoading: Boolean,
    canGoBack: Boolean,
    onBack: () -> Unit,
    onNewMailClick: () -> Unit,
    onReplyForwardClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.email_home_edf1f7)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PageTitleBar(
                title = LanguageManager.text("settings.signature_title"),
                showBackButton = canGoBack,
                onBack = onBack
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.email_home_f8f9fa)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A row can be tapped only when its default is loaded and no load is running.
                // Example: newMailSignature null means an empty value and a row that does not
                // respond to taps.
                SignatureSettingRow(
                    title = LanguageManager.text("settings.signature_new_mail"),
                    value = newMailSignature?.signatureName.orEmpty(),
                    isEnabled = newMailSignature != null && !isLoading,
                    onClick = onNewMailClick
                )
                SignatureSettingRow(
                    title = LanguageManager.text("settings.signature_reply_forward"),
                    value = replyForwardSignature?.signatureName.orEmpty(),
                    isEnabled = replyForwardSignature != null && !isLoading,
                    onClick = onReplyForwardClick
                )
            }
        }
    }
}

/**
 * Card with the main address and, below a divider, any non-blank aliases.
 */
@Composable
private fun AccountInfoCard(
    account: String,
    aliases: List<String>
) {
    // Blank entries are dropped first. Example: ["", " ", "a@x"] shows only "a@x", and a list of
    // only blanks hides the alias section and its divider completely.
    val displayAliases = aliases.filter(String::isNotBlank)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(id = R.color.email_home_edf0f3))
            .border(
                BorderStroke(1.dp, colorResource(id = R.color.email_home_ffffff)),
                RoundedCornerShape(12.dp)
            )
            .padding(16.dp)
    ) {
        Text(
            text = LanguageManager.text("settings.corporate.main_account"),
            color = colorResource(id = R.color.email_home_6b7280),
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = account,
            color = colorResource(id = R.color.email_home_1f2937),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp
        )
        if (displayAliases.isNotEmpty()) {
            Spacer(modifier = Modifier.height(12.dp))
            HorizontalDivider(
                color = paletteSeparatorColor()
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = LanguageManager.text("settings.corporate.alias"),
                color = colorResource(id = R.color.email_home_6b7280),
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
            Spacer(modifier = Modifier.height(12.dp))
            // The first alias already follows the spacer under the alias label, so the extra 12dp
            // gap goes only between aliases.
            displayAliases.forEachIndexed { aliasIndex, alias ->
                if (aliasIndex > 0) {
                    Spacer(modifier = Modifier.height(12.dp))
                }
                Text(
                    text = alias,
                    color = colorResource(id = R.color.email_home_1f2937),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 20.sp
                )
            }
        }
    }
}

/**
 * Single-line card: the label on the left and the capacity text on the right.
 */
@Composable
private fun CapacityInfoCard(capacity: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(id = R.color.email_home_edf0f3))
            .border(
                BorderStroke(1.dp, colorResource(id = R.color.email_home_ffffff)),
                RoundedCornerShape(12.dp)
            )
            .padding(
                horizontal = 16.dp,
                vertical = 16.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = LanguageManager.text("settings.corporate.capacity"),
            color = colorResource(id = R.color.email_home_6b7280),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp
        )
        Spacer(modifier = Modifier.size(8.dp))
        // weight(1f) gives the value all width the label does not use, and TextAlign.End pushes it
        // against the right edge.
        Text(
            text = capacity,
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.email_home_6b7280),
            fontSize = 14.sp,
            lineHeight = 20.sp,
            textAlign = TextAlign.End
        )
    }
}

/**
 * clickable comes before padding in the modifier chain, so the tap target covers the full row
 * width, including the 32dp side insets.
 */
@Composable
private fun SignatureSettingRow(
    title: String,
    value: String,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(colorResource(id = R.color.email_home_f8f9fa))
            .clickable(enabled = isEnabled, onClick = onClick)
            .padding(horizontal = 32.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            SettingRowText(title = title)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The value is cut to one line with an ellipsis, so a long signature name cannot
                // push the arrow out of the fixed 60dp row.
                Text(
                    text = value,
                    color = colorResource(id = R.color.email_home_1f2937),
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.size(4.dp))
                SettingArrow()
            }
        }
        // Drawn inside the padded Box, so the divider is inset 32dp on each side and sits on the
        // row's bottom edge.
        SettingRowDivider()
    }
}

/**
 * Sheet content for picking a signature. While isLoading is true it shows a spinner in place of
 * the list, and both closing paths call onDismiss.
 */
@Composable
private fun SignatureSelectionBottomSheet(
    title: String,
    signatures: List<TenantSignatureItemModel>,
    currentSignatureId: Long,
    isLoading: Boolean,
    isSaving: Boolean,
    onDismiss: () -> Unit,
    onSignatureClick: (TenantSignatureItemModel) -> Unit
) {
    CommonBottomSheet(
        onDismiss = onDismiss
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SelectionBottomSheetHeader(
                title = title,
                onClose = onDismiss
            )
            HorizontalDivider(
                thickness = 1.dp,
                color = paletteSeparatorColor()
            )
            // The 72dp spinner box keeps the sheet a fixed height while loading. An empty list
            // after loading leaves only the header and divider.
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(72.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = colorResource(id = R.color.email_home_2563eb),
                        strokeWidth = 2.dp
                    )
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    // Rows are keyed by signature id, so LazyColumn keeps item identity across
                    // updates; duplicate ids make Compose throw. A row shows the checkmark when
                    // its id equals currentSignatureId, and every row is disabled while a save for
                    // this type runs.
                    items(signatures, key = { signature -> signature.id }) { signature ->
                        SelectionOptionRow(
                            title = signature.signatureName.orEmpty(),
                            isSelected = signature.id == currentSignatureId,
                            isEnabled = !isSaving,
                            onClick = { onSignatureClick(signature) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The title has 64dp end padding, which keeps the text clear of the 28dp close icon and its 16dp
 * end padding.
 */
@Composable
private fun SelectionBottomSheetHeader(
    title: String,
    onClose: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .background(colorResource(id = R.color.email_home_f8f9fa)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 32.dp, end = 64.dp),
            color = colorResource(id = R.color.email_home_1f2937),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            textAlign = TextAlign.Start
        )
        // The close icon has no content description, and tapping it uses the same callback as
        // dismissing the sheet.
        AssetImage(
            imageName = "wmail_sheet_close.png",
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
                .size(28.dp)
                .clickable(onClick = onClose)
        )
    }
}

/**
 * Option row with a trailing checkmark when selected. It is internal, not private, so other files
 * in the module can use it.
 */
@Composable
internal fun SelectionOptionRow(
    title: String,
    isSelected: Boolean,
    isEnabled: Boolean,
    onClick: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(colorResource(id = R.color.email_home_f8f9fa))
            .clickable(enabled = isEnabled, onClick = onClick)
            .padding(horizontal = 32.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = title,
                color = colorResource(id = R.color.email_home_1f2937),
                fontSize = 16.sp,
                lineHeight = 20.sp
            )
            if (isSelected) {
                AssetImage(
                    imageName = "wmail_checkmark_themed.png",
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
        // Drawn inside the padded Box, so the divider is inset 32dp on each side, like the setting
        // rows.
        HorizontalDivider(
            modifier = Modifier.align(Alignment.BottomCenter),
            thickness = 1.dp,
            color = paletteSeparatorColor()
        )
    }
}

@Composable
private fun SettingRowText(title: String) {
    Text(
        text = title,
        color = colorResource(id = R.color.email_home_1f2937),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 20.sp
    )
}

@Composable
private fun SettingArrow() {
    AssetImage(
        imageName = "wmail_item_arrow_right.png",
        contentDescription = null,
        modifier = Modifier.size(16.dp)
    )
}

/**
 * Declared on BoxScope so it can use align, which means it can only be called inside a Box.
 */
@Composable
private fun BoxScope.SettingRowDivider() {
    HorizontalDivider(
        modifier = Modifier.align(Alignment.BottomCenter),
        thickness = 1.dp,
        color = paletteSeparatorColor()
    )
}

/**
 * 将字节数格式化为保留两位小数并带本地化单位的容量文本。
 */
private fun formatMailboxSize(bytes: Long): String {
    // binaryFileSize gives a value and a unit. Only the unit chooses the text key, and the value
    // is printed as it comes.
    var sizeResult = binaryFileSize(bytes)
    // This when expression has no else branch, so it compiles only while it lists every
    // BinaryFileSizeUnit value.
    val unitName = when (sizeResult.unit) {
        BinaryFileSizeUnit.GIGABYTE -> "settings.cache_unit_gb"
        BinaryFileSizeUnit.MEGABYTE -> "settings.cache_unit_mb"
        BinaryFileSizeUnit.KILOBYTE -> "settings.cache_unit_kb"
        BinaryFileSizeUnit.BYTE -> "settings.cache_unit_b"
    }
    // Locale.ROOT always gives a dot as the decimal separator. Example: value 1.5 with MEGABYTE
    // gives "1.50" followed by the localized text for settings.cache_unit_mb, with no space in
    // between.
    val sizeText = String.format(Locale.ROOT, "%.2f", sizeResult.value) +
        LanguageManager.text(unitName)
    return sizeText
}

/**
 * Puts the used and total texts into the localized template through literal {used} and {total}
 * replacement. Example: the template "{used}/{total}" with "1.50MB" and "2.00GB" gives
 * "1.50MB/2.00GB". A missing placeholder leaves that part of the template unchanged.
 */
private fun localizedMailboxCapacity(
    used: String,
    total: String
): String {
    return LanguageManager.text("settings.corporate.capacity_value")
        .replace("{used}", used)
        .replace("{total}", total)
}

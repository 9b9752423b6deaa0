/*
 * Decides what two parts of the email home page show: the mail detail pane and the add-account
 * flow. The detail composable picks between the open mail and a placeholder. On opening compose,
 * it builds reply or forward prefill from the current detail UI state and passes it with many
 * shared MutableState holders to openCompose. The add-account composable is a small state machine
 * driven by providersPage. It moves from the provider list to a password login or a custom setup,
 * and each login route gets an account activation action built from model.settings.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.android.steadywork.email.original.presentation.page.AddThirdPartyEmailRoute
import com.android.steadywork.email.original.presentation.page.ConfiguredEmailLoginRoute
import com.android.steadywork.email.original.presentation.page.ThirdPartyEmailProviderRoute
import com.android.steadywork.email.original.presentation.page.maildetail.MailDetailRoute
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailUiState
import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardPrefill
import com.libmailcore.IMAPMessage

// Shows the open mail in the detail pane, or a placeholder image when no mail is open.
@Composable
internal fun MailDetailOrPlaceholder(
    mailDetailViewModel: MailDetailViewModel?,
    mailListViewModel: MailListViewModel,
    mailDetailVisible: MutableState<Boolean>,
    selectedMailId: MutableState<String?>,
    model: EmailHomeConnection,
    savedStateHolder: SaveableStateHolder,
    composeRequest: MutableState<Boolean>,
    replyTo: MutableState<String?>,
    forwardTo: MutableState<Long?>,
    editingDraftRequest: MutableState<Long?>,
    bodyToCompose: MutableState<Boolean>,
    composeSubject: MutableState<String?>,
    initialComposeAttachments: MutableState<String?>,
    selectedMessage: MutableState<String?>,
    composeVisible: MutableState<Boolean>,
    bodyUi: MailDetailUiState?,
    selectedMail: MutableState<MailReplyForwardPrefill?>,
    mailDetailAccountOverride: MutableState<Boolean>,
    mailListState: MutableState<IMAPMessage?>
) {
    // Both checks must pass. If the detail is marked visible but no view model exists yet, the
    // placeholder is shown instead of failing.
    if (mailDetailVisible.value && mailDetailViewModel != null) {
        // Closing the detail clears both the visibility flag and the selected mail id, so no stale
        // selection is left behind.
        MailDetailRoute(
            mailListViewModel = mailListViewModel,
            viewModel = mailDetailViewModel,
            onBack = {
                mailDetailVisible.value = false
                selectedMailId.value = null
            },
            onOpenCompose = { mode, accountId, replyEmailId ->
                val replyForwardPrefill = replyPrefillFor(bodyUi, accountId)

                val currentMailId = selectedMailId.value
                openCompose(
                    model,
                    savedStateHolder,
                    composeRequest,
                    replyTo,
                    forwardTo,
                    editingDraftRequest,
                    bodyToCompose,
                    composeSubject,
                    selectedMail,
                    initialComposeAttachments,
                    selectedMessage,
                    mailDetailAccountOverride,
                    composeVisible,
                    mode,
                    accountId,
                    replyEmailId,
                    replyForwardPrefill,
                    if (mode == null && replyEmailId != null) currentMailId else null
                )
            },
            selectedEmail = mailListState.value,
        )
    } else {
        // The placeholder fills the pane with the palette background and centres its image.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(paletteBackgroundColor()),
            contentAlignment = Alignment.Center
        ) {
            // The image keeps 24dp of padding and grows to fill the space, but never past 256dp on
            // either side.
            EmailAsset(
                imageName = "new/wmail_detail_placeholder.png",
                contentDescription = null,
                modifier = Modifier
                    .padding(24.dp)
                    .sizeIn(maxWidth = 256.dp, maxHeight = 256.dp)
                    .fillMaxSize()
            )
        }
    }
}

// Add-account flow: the provider list, then either the provider login or the custom account setup.
@Composable
internal fun ProviderOrLoginStep(
    onDismiss: () -> Unit,
    selectedProvider: MutableState<Int?>,
    providersPage: MutableState<String?>,
    emailAddLoading: Boolean,
    provider: EmailProviderConfig?,
    model: EmailHomeConnection
) {
    // Only "providers" and "password" are matched by name. Any other page value falls through to
    // the custom account setup.
    // No page chosen yet counts as the provider list.
    if ((providersPage.value ?: "providers") == "providers") {
        ThirdPartyEmailProviderRoute(
            onBack = onDismiss,
            onProviderClick = { provider ->
                selectedProvider.value = provider.id
                // Provider id 7 is the custom account entry
                providersPage.value = if (provider.id == 7) "custom" else "password"
            }
        )
    } else if (providersPage.value == "password") {
        // This step needs model.settings to be loaded. If it is null, checkNotNull throws
        // IllegalStateException and rendering stops.
        val settings = checkNotNull(model.settings)
        // Keyed on settings, so the same action instance is reused across recompositions until the
        // settings object itself changes.
        val onLoginSubmit = remember(settings) { ActivateValidatedAccountAction(settings) }


        val customLoginConfig = settings.customLogin

        // Going back only resets the page; selectedProvider keeps its last value. The config may
        // be null if no matching provider was resolved.
        ConfiguredEmailLoginRoute(
            config = provider,
            onBack = {
                providersPage.value = "providers" },
            onLoginSuccess = onLoginSubmit,
            loginViewModel = customLoginConfig
        )
    } else {
        // The custom setup has the same settings precondition as the password step, and it uses
        // the same activation action and customLogin object.
        val settings = checkNotNull(model.settings)
        val onAddSubmit = remember(settings) { ActivateValidatedAccountAction(settings) }

        // Back here also returns to the provider list rather than dismissing the whole flow.
        AddThirdPartyEmailRoute(
            onBack = { providersPage.value = "providers" },
            onLoginSuccess = onAddSubmit,
            loginViewModel = settings.customLogin
        )
    }
}

/*
 * Drives the email settings screen as a small state machine kept in saveable local variables: a
 * page string and a selected tenant and email id pair. The screen renders one sub-route by
 * checking these in a fixed order, so a page other than "accounts" wins over a selected account,
 * and the account list shows when nothing else matches. The view model supplies the account lists
 * and progress flags, and it receives the load, activate and remove calls. Both login routes share
 * the view model's customLogin and finish through finishAddingAccount, which resets every
 * selection before closing.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.page.AddThirdPartyEmailRoute
import com.android.steadywork.email.original.presentation.page.ConfiguredEmailLoginRoute
import com.android.steadywork.email.original.presentation.page.EmailAccountSettingsPage
import com.android.steadywork.email.original.presentation.page.EmailUserSettingsRoute
import com.android.steadywork.email.original.presentation.page.ThirdPartyEmailProviderRoute
import com.android.steadywork.email.util.EmailToast

@Composable
fun EmailSettingsRoute(model: EmailSettingsViewModel, onClose: () -> Unit) {
    val state by model.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // The selection is stored as two plain ids rather than the account object, so rememberSaveable
    // can keep it across recreation; the account is looked up again from the current list on each
    // recomposition.
    var selectedTenantId by rememberSaveable { mutableStateOf<Int?>(null) }
    var selectedEmailId by rememberSaveable { mutableStateOf<Long?>(null) }
    var page by rememberSaveable { mutableStateOf("accounts") }
    var providerId by rememberSaveable { mutableStateOf<Int?>(null) }
    // This is null when no provider has been picked or when the id is not among the configs; in
    // that case the password route receives a null config.
    val selectedProvider = LocalEmailProviderConfigs.current.find { it.id == providerId }
    // Both ids must match. If a reload drops that account, this becomes null and the list shows
    // again, even though the ids stay set.
    val account = state.accounts.find { it.tenantId == selectedTenantId && it.tenantEmailId == selectedEmailId }

    // Back follows the render order. It returns from the provider list to accounts, clears an open
    // account, and otherwise closes the screen. Only the providers page is handled by its page
    // value here.
    BackHandler {
        when {
            page == "providers" -> page = "accounts"
            account != null -> {
                selectedTenantId = null
                selectedEmailId = null
            }
            else -> onClose()
        }
    }

    // Keyed on the model, so load runs once per view model instance and not on every
    // recomposition.
    LaunchedEffect(model) { model.load() }
    val failed = state.failed
    // Keyed on the failed flag, so the toast appears when the flag changes to true and does not
    // repeat while a failure persists.
    LaunchedEffect(failed) {
        if (state.failed) EmailToast.show(context, LanguageManager.text("network_error"), 1)
    }

    EmailPageFontScale {
        MaterialTheme {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            when {
                page == "providers" -> ThirdPartyEmailProviderRoute(
                    onBack = { page = "accounts" },
                    onProviderClick = { config ->
                        providerId = config.id
                        // Provider id 7 opens the custom server form
                        page = if (config.id == 7) "custom" else "password"
                    }
                )
                page == "password" -> ConfiguredEmailLoginRoute(
                    config = selectedProvider,
                    onBack = { page = "providers" },
                    onLoginSuccess = { finishAddingAccount(onClose, model, { page = it }, { providerId = it }, { selectedTenantId = it }, { selectedEmailId = it }) },
                    loginViewModel = model.customLogin
                )
                page == "custom" -> AddThirdPartyEmailRoute(
                    onBack = { page = "providers" },
                    onLoginSuccess = { finishAddingAccount(onClose, model, { page = it }, { providerId = it }, { selectedTenantId = it }, { selectedEmailId = it }) },
                    loginViewModel = model.customLogin
                )
                // Reached only when none of the three page values above matched and the stored ids
                // resolve to an account.
                account != null -> EmailUserSettingsRoute(
                    email = account.email.orEmpty(),
                    account = account,
                    canGoBack = true,
                    onBack = { selectedTenantId = null; selectedEmailId = null }
                )
                else -> EmailAccountSettingsPage(
                    accounts = state.accounts,
                    onBack = onClose,
                    onEnterpriseAccountClick = { selectedTenantId = it.tenantId; selectedEmailId = it.tenantEmailId },
                    thirdPartyAccounts = state.thirdPartyAccounts,
                    onAddThirdParty = { page = "providers" },
                    onActivateThirdParty = { model.activate(it, true) },
                    onRemoveThirdParty = model::remove,
                    isTablet = !state.loading && !state.thirdPartyOperationInProgress
                )
            }
            // Drawn after the page inside the same Box, so the spinner sits on top of whichever
            // page is showing.
            if (state.thirdPartyOperationInProgress) {
                CircularProgressIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
    }
}

/**
 * Receives setters because the state lives in local delegated vars of the composable. It first
 * resets the page, provider and selection, then calls onClose, and only after onClose returns does
 * it ask the model to activate the validated account.
 */
private fun finishAddingAccount(
    onClose: () -> Unit,
    model: EmailSettingsViewModel,
    setPage: (String) -> Unit,
    setProviderId: (Int?) -> Unit,
    setTenantId: (Int?) -> Unit,
    setEmailId: (Long?) -> Unit
) {
    setPage("accounts")
    setProviderId(null)
    setTenantId(null)
    setEmailId(null)
    onClose()
    model.activateValidatedAccount()
}

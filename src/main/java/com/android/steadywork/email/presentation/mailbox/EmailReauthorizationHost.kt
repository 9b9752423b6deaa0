/*
 * Shows a full-screen re-login flow for the email account waiting in the view model's
 * reauthorization state, or a dialog instead when the expired hint flag is set. When no account is
 * pending, nothing is drawn. The login route is chosen in order: a provider config matching the
 * account, then the CUSTOM provider, then an authorization-code login. Every route closes through
 * closeReauthorization and reports success through activateValidatedAccount.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.android.steadywork.email.original.domain.model.EmailProvider
import com.android.steadywork.email.original.presentation.page.AddThirdPartyEmailRoute
import com.android.steadywork.email.original.presentation.page.AuthorizationCodeEmailLoginRoute
import com.android.steadywork.email.original.presentation.page.ConfiguredEmailLoginRoute

@Composable
fun EmailReauthorizationHost(model: EmailSettingsViewModel) {
    // Collecting with the lifecycle pauses state updates while the host is below the started
    // state.
    val state by model.state.collectAsStateWithLifecycle()
    // A null account returns before the back handler is registered, so back presses reach other
    // handlers unless an account is pending.
    val account = state.reauthorization ?: return
    // Registered before the hint branch, so back closes the flow whether the dialog or a login
    // route is showing.
    BackHandler(onBack = model::closeReauthorization)
    // The hint dialog replaces the login routes completely, and dismissing or confirming it ends
    // reauthorization.
    if (state.showExpiredHint) {
        AlertDialog(
            onDismissRequest = model::closeReauthorization,
            confirmButton = { TextButton(onClick = model::closeReauthorization) {} },
            text = {},
        )
        return
    }
    // Clickable surface with a no-op handler so taps do not pass through to the content below.
    Surface(
        onClick = {},
        modifier = Modifier.fillMaxSize(),
    ) {
        Box(
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter,
        ) {
            Surface(Modifier.fillMaxSize()) {
                val provider = reauthorizationProvider(account)
                // A matching config wins even for a CUSTOM account, so it is checked before the
                // provider.
                val configured = LocalEmailProviderConfigs.current.forAccount(account)
                if (configured != null) {
                    ConfiguredEmailLoginRoute(
                        config = configured,
                        onBack = model::closeReauthorization,
                        onLoginSuccess = model::activateValidatedAccount,
                        loginViewModel = model.customLogin,
                        initialAccount = account.mail,
                        mail = account.takeIf { it.providerKey == "CUSTOM" },
                        reAuth = true,
                    )
                } else if (provider == EmailProvider.CUSTOM) {
                    // This route gets the whole account rather than just its address, and no
                    // reAuth flag.
                    AddThirdPartyEmailRoute(
                        onBack = model::closeReauthorization,
                        onLoginSuccess = model::activateValidatedAccount,
                        mail = account,
                        loginViewModel = model.customLogin,
                    )
                } else {
                    // Any other provider logs in here through the passwordLogin view model.
                    AuthorizationCodeEmailLoginRoute(
                        provider = provider,
                        onBack = model::closeReauthorization,
                        onLoginSuccess = model::activateValidatedAccount,
                        accountViewModel = model.passwordLogin,
                        initialAccount = account.mail,
                        reAuth = true,
                    )
                }
            }
        }
    }
}

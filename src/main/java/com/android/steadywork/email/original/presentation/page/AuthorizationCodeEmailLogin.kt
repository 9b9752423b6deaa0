/*
 * Handles login events for the authorization-code flow. A success calls onLoginSuccess, and an
 * error becomes a long toast. collectAuthorizationCodeEmailLogin suspends while it collects the
 * view model's events into a private FlowCollector, which swaps some error keys for others before
 * localizing them.
 */
package com.android.steadywork.email.original.presentation.page

import android.content.Context
import android.widget.Toast

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.viewmodel.CustomMailLoginError
import com.android.steadywork.email.original.presentation.viewmodel.CustomMailLoginEvent
import com.android.steadywork.email.original.presentation.viewmodel.CustomMailLoginViewModel
import com.android.steadywork.email.util.EmailToast

import kotlinx.coroutines.flow.FlowCollector

private class AuthorizationCodeEmailLoginCollector(
    private val onLoginSuccess: () -> Unit,
    private val context: Context
) : FlowCollector<CustomMailLoginEvent> {
    override suspend fun emit(value: CustomMailLoginEvent) {
        when (value) {
            CustomMailLoginEvent.LoginSucceeded -> onLoginSuccess()
            is CustomMailLoginEvent.Error -> {
                // IMAP and SMTP connection failures both show the general auth-failed text, and an
                // empty password shows the authorization-code hint instead of its own key; every
                // other error keeps value.error.messageKey.
                val messageKey = when (value.error) {
                    CustomMailLoginError.IMAP_CONNECTION_FAILED,
                    CustomMailLoginError.SMTP_CONNECTION_FAILED -> "login.error.auth_failed"
                    CustomMailLoginError.EMPTY_PASSWORD -> "settings.third_party.auth_code_hint"
                    else -> value.error.messageKey
                }
                EmailToast.show(context, LanguageManager.text(messageKey), Toast.LENGTH_LONG)
            }
        }
    }
}

internal suspend fun collectAuthorizationCodeEmailLogin(
    loginViewModel: CustomMailLoginViewModel,
    onLoginSuccess: () -> Unit,
    context: Context
) {
    loginViewModel.events.collect(AuthorizationCodeEmailLoginCollector(onLoginSuccess, context))
}

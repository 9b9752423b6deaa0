/*
 * Sends the login view model's events on to the screen. A success runs the caller's callback, and
 * an error shows a long toast with the localized text for the error's own messageKey.
 * collectAddThirdPartyEmailLogin suspends while it passes each event to a private FlowCollector.
 */
package com.android.steadywork.email.original.presentation.page

import android.content.Context
import android.widget.Toast

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.viewmodel.CustomMailLoginEvent
import com.android.steadywork.email.original.presentation.viewmodel.CustomMailLoginViewModel
import com.android.steadywork.email.util.EmailToast

import kotlinx.coroutines.flow.FlowCollector

private class AddThirdPartyEmailLoginCollector(
    private val onLoginSuccess: () -> Unit,
    private val context: Context
) : FlowCollector<CustomMailLoginEvent> {
    override suspend fun emit(value: CustomMailLoginEvent) {
        when (value) {
            is CustomMailLoginEvent.Error ->
                EmailToast.show(
                    context,
                    LanguageManager.text(value.error.messageKey),
                    Toast.LENGTH_LONG
                )

            CustomMailLoginEvent.LoginSucceeded -> onLoginSuccess()
        }
    }
}

internal suspend fun collectAddThirdPartyEmailLogin(
    loginViewModel: CustomMailLoginViewModel,
    onLoginSuccess: () -> Unit,
    context: Context
) {
    // collect suspends until the events flow completes or the calling coroutine is cancelled, so
    // this call blocks the coroutine it is launched in for as long as the screen listens.
    loginViewModel.events.collect(AddThirdPartyEmailLoginCollector(onLoginSuccess, context))
}

/*
 * Applies a tenant mail-config response to the send view model. A success stores the config. Any
 * other result keeps the previous config. Both paths clear the checking flag and republish the
 * current sending state.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import com.android.steadywork.email.original.data.network.ApiResult

internal suspend fun MailSendViewModel.applyComposeMailConfigResult(result: ApiResult<TenantMailConfigModel>) {
    isCheckingMailConfig = false
    when (result) {
        is ApiResult.Success -> {
            // Because later failures leave this value intact, they produce no error event.
            composeMailConfig = result.data
            publish(isSending = isSending, isCheckingMailConfig = false)
        }

        else -> {
            // The error event is only shown while no config has been loaded yet.
            publish(
                isSending = isSending,
                isCheckingMailConfig = false,
                event = if (composeMailConfig == null) MailSendEvent.Error(LanguageManager.text("network_error")) else null
            )
        }
    }
}

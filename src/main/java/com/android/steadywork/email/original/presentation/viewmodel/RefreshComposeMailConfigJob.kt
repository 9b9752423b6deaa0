package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import kotlinx.coroutines.CoroutineScope

private class RefreshComposeMailConfigJob(
    private val model: MailSendViewModel,
    private val cached: TenantMailConfigModel
) {
    suspend fun run(scope: CoroutineScope) {
        // The cached config is set before publishing, so the published limits already follow it.
        model.composeMailConfig = cached
        model.publish(isSending = model.isSending)
    }
}

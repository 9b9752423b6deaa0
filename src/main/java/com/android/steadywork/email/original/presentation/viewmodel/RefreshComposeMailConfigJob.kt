package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.business.accountsettings.TenantMailConfigModel
import kotlinx.coroutines.CoroutineScope

private class RefreshComposeMailConfigJob(
    private val model: MailSendViewModel,
    private val cached: TenantMailConfigModel
) {
    suspend fun run(scope: CoroutineScope) {
        // The cached config is set before publishing, so readers of mailConfigChecked already see
        // it.
        model.composeMailConfig = cached
        model.publish(
            isSending = model.isSending,
            mailConfigChecked = true
        )
    }
}

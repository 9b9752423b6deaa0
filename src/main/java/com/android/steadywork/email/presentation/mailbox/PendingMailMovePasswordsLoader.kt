package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.network.ApiResult

internal fun EmailHomeViewModel.loadPendingMailMovePasswordsFunction(): suspend () -> ApiResult<List<MailMovePendingPasswordItemModel>> {
    // Bound reference: the gateway is captured when this is called.
    return gateway::loadPendingMailMovePasswords
}

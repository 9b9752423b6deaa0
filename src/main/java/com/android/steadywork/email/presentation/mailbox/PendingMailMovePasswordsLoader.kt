package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.network.ApiResult

internal fun EmailHomeViewModel.loadPendingMailMovePasswordsFunction(): suspend () -> ApiResult<List<MailMovePendingPasswordItemModel>> {
    // The gateway is captured when this is called; a gateway without the operation answers null.
    val gateway = gateway
    return { gateway.loadPendingMailMovePasswords() ?: ApiResult.Failure(-1, "Mail move is unavailable") }
}

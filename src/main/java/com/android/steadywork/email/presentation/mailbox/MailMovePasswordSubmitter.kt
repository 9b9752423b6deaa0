package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.network.ApiResult

internal fun EmailHomeViewModel.submitMailMovePasswordFunction(): suspend (Long, String) -> ApiResult<Unit> {
    // The gateway is captured when this is called; a gateway without the operation answers null.
    val gateway = gateway
    return { accountId, password ->
        gateway.submitMailMovePassword(accountId, password) ?: ApiResult.Failure(-1, "Mail move is unavailable")
    }
}

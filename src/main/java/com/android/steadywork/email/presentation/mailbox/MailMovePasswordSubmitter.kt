package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.network.ApiResult

internal fun EmailHomeViewModel.submitMailMovePasswordFunction(): suspend (Long, String) -> ApiResult<Unit> {
    // Bound reference: the gateway is captured when this is called.
    return gateway::submitMailMovePassword
}

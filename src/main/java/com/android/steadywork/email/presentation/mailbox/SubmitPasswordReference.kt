/*
 * Exposes the repository's submitPassword as a bound suspend function value taking a Long and a
 * String.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.business.mailmove.WMailMailMoveRepository
import com.android.steadywork.email.original.data.network.ApiResult

internal fun submitPasswordReference(
    receiver: WMailMailMoveRepository,
): suspend (Long, String) -> ApiResult<Unit> {
    return receiver::submitPassword
}

/*
 * Turns a mail-move repository's getPendingPasswords into a bound suspend function value, so
 * callers can fetch the pending password items without holding the repository.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.business.mailmove.MailMovePendingPasswordItemModel
import com.android.steadywork.email.original.data.business.mailmove.WMailMailMoveRepository
import com.android.steadywork.email.original.data.network.ApiResult

internal fun pendingPasswordsReference(
    receiver: WMailMailMoveRepository,
): suspend () -> ApiResult<List<MailMovePendingPasswordItemModel>> {
    return receiver::getPendingPasswords
}

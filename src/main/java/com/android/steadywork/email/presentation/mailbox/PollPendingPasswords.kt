/*
 * Forwards polling to the move view model; a null one does nothing.
 */
package com.android.steadywork.email.presentation.mailbox

internal suspend fun pollPendingPasswords(mailMove: EmailMailMoveViewModel?) {
    mailMove?.pollPendingPasswords()
}

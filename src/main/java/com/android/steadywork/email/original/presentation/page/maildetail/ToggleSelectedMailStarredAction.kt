/*
 * Wraps a MailDetailViewModel as a no-argument function that forwards each call to
 * toggleSelectedMailStarred.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel

private class ToggleSelectedMailStarredAction(
    private val receiver: MailDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.toggleSelectedMailStarred()
    }
}

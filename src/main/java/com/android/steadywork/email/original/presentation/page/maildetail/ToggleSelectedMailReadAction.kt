/*
 * Lets callers hold a plain no-argument callback that forwards each call to the view model's
 * toggleSelectedMailRead.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel

/**
 * Bound reference to toggleSelectedMailRead.
 */
private class ToggleSelectedMailReadAction(
    private val receiver: MailDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.toggleSelectedMailRead()
    }
}

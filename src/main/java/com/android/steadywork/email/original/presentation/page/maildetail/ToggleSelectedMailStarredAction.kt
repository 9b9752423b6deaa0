package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

private class ToggleSelectedMailStarredAction(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    MailDetailViewModel::class.java,
    "toggleSelectedMailStarred",
    "toggleSelectedMailStarred()V",
    0,
), () -> Unit {
    /**
     * The receiver must be a MailDetailViewModel, or this cast throws ClassCastException.
     */
    override fun invoke() {
        (this.receiver as MailDetailViewModel).toggleSelectedMailStarred()
    }
}

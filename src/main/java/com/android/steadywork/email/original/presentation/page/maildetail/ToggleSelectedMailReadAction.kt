package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 0 and the signature string must stay in step with toggleSelectedMailRead's lack of
 * parameters.
 */
private class ToggleSelectedMailReadAction(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    MailDetailViewModel::class.java,
    "toggleSelectedMailRead",
    "toggleSelectedMailRead()V",
    0,
), () -> Unit {
    override fun invoke() {
        (this.receiver as MailDetailViewModel).toggleSelectedMailRead()
    }
}

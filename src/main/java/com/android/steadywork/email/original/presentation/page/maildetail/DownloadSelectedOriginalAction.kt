package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound callback with no arguments. invoke casts the receiver, so anything but a
 * MailDetailViewModel throws ClassCastException.
 */
private class DownloadSelectedOriginalAction(
    receiver: Any,
) : FunctionReferenceImpl(
    0,
    receiver,
    MailDetailViewModel::class.java,
    "downloadSelectedOriginal",
    "downloadSelectedOriginal()V",
    0,
), () -> Unit {
    override fun invoke() {
        (this.receiver as MailDetailViewModel).downloadSelectedOriginal()
    }
}

package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.presentation.viewmodel.MailDetailViewModel

/**
 * Bound callback with no arguments. The receiver is a MailDetailViewModel.
 */
private class DownloadSelectedOriginalAction(
    private val receiver: MailDetailViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.downloadSelectedOriginal()
    }
}

package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.MailException

// Publishes an IMAP delete failure through the view model.
private class DeleteFailurePublisher(
    private val viewModel: MailListViewModel
) : (MailException?) -> Unit {
    override fun invoke(error: MailException?) {
        // A null error is passed on unchanged to publishDeleteFailure.
        viewModel.publishDeleteFailure(error)
    }
}

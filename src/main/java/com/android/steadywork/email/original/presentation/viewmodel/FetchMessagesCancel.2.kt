package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchMessagesOperation

/**
 * The reference captures this operation, so calling it later cancels that same fetch.
 */
private fun fetchMessagesCancel(operation: IMAPFetchMessagesOperation): () -> Unit =
        operation::cancel

package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchMessagesOperation

/**
 * Lets callers cancel without holding the operation.
 */
private fun fetchMessagesCancel(operation: IMAPFetchMessagesOperation): () -> Unit {
    return { operation.cancel() }
}

package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPFetchMessagesOperation
import com.libmailcore.OperationCallback

    /**
     * Binds start to this operation; the fetch begins only when the result is called with a
     * callback.
     */
    private fun fetchMessagesStart(operation: IMAPFetchMessagesOperation): (OperationCallback) -> Unit =
        operation::start

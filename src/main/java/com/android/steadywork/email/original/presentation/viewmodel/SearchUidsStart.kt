/*
 * Exposes a search operation's start as a function that takes an OperationCallback.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPSearchOperation
import com.libmailcore.OperationCallback

    private fun searchUidsStart(operation: IMAPSearchOperation): (OperationCallback) -> Unit =
        operation::start

/*
 * Turns a search operation's cancel into a plain no-argument function.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.libmailcore.IMAPSearchOperation

private fun searchUidsCancel(operation: IMAPSearchOperation): () -> Unit =
        operation::cancel

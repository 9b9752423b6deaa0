/*
 * Waits for the parsed-content fetch and returns its parser, reporting failures against the
 * session snapshot. A missing parser is raised as an IllegalStateException, so callers never
 * receive null.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.libmailcore.IMAPFetchParsedContentOperation
import com.libmailcore.MessageParser

internal suspend fun MailDetailViewModel.fetchSelectedMailParser(
    operation: IMAPFetchParsedContentOperation
): MessageParser = awaitMailCoreOperation(
    operationName = "mail detail parser",
    start = operation::start,
    cancel = operation::cancel,
    onFailure = {
        MailAuthorizationErrors.report(it, sessionSnapshot)
    }
) { operation.parser() ?: error("Mail detail parser is empty") }

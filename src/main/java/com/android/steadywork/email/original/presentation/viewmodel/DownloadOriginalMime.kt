/*
 * Downloads a message's full raw MIME bytes with a MailCore fetch operation and suspends until the
 * operation finishes.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.IMAPFetchContentOperation

internal suspend fun downloadOriginalMime(
    operation: IMAPFetchContentOperation,
    snapshot: MailSessionSnapshot
): ByteArray {
    // Start, cancel, error reporting with the session snapshot, and result extraction are passed
    // as lambdas to the shared awaiter.
    return awaitMailCoreOperation(
        "original email download",
        { operation.start(it) },
        { operation.cancel() },
        { error -> MailAuthorizationErrors.report(error, snapshot) },
        {
            // Null or zero-length data counts as a failure, so callers never get an empty array.
            operation.data()?.takeIf { it.isNotEmpty() }
                ?: throw IllegalStateException("Original email is empty")
        }
    )
}

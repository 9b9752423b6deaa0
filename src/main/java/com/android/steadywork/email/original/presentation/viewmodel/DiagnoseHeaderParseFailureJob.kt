/*
 * Runs one IMAP diagnostic fetch for a header that failed to parse and stores the returned bytes
 * under its folder and uid. Storing and failure logging happen only while the caller's generation
 * still equals requestGeneration, and the operation leaves the diagnostic operation set however
 * the fetch ends.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.util.Log
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.IMAPFetchContentOperation
import com.libmailcore.MailException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/** Fetches IMAP diagnostics for a header that failed to parse. */
internal suspend fun MailListViewModel.diagnoseHeaderParseFailureJob(
    diagnosticOperation: IMAPFetchContentOperation,
    generation: Int,
    folderPath: String,
    uid: Long,
    authRequestSnapshot: MailSessionSnapshot
) {
    try {
        val bytes = awaitMailCoreOperation(
            "mail header diagnostic fetch",
            diagnosticOperation::start,
            diagnosticOperation::cancel,
            onFailure = { MailAuthorizationErrors.report(it, authRequestSnapshot) },
            result = { diagnosticOperation.data() }
        )

        // If requestGeneration changed while the fetch ran, the bytes belong to a superseded load
        // and are dropped.
        if (generation == requestGeneration) {
            withContext(Dispatchers.Default) { storeHeaderDiagnostic(bytes, folderPath, uid) }
        }
    } catch (error: CancellationException) {
        // Rethrown so that coroutine cancellation propagates instead of being logged as a fetch
        // failure.
        throw error
    } catch (error: Exception) {
        if (generation == requestGeneration) {
            // errorCode stays null when the failure is not a MailException.
            val errorCode = (error as? MailException)?.errorCode()
            Log.w("MailListViewModel", "IMAP mail diagnostic fetch failed: folder=$folderPath uid=$uid errorCode=$errorCode error=${error.message}")
        }
    } finally {
        loadOperations.diagnosticOperations.remove(diagnosticOperation)
    }
}

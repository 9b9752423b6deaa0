/*
 * Probes one message, found by folder path and UID, with a series of IMAP fetches and logs how
 * each one ends. It first runs one fetch per entry in checks, where each entry pairs a log label
 * with a request kind. It then runs one fetch per standard header name, asking for that header
 * alone. Fetches run one at a time, and each is held in loadOperations.diagnosticHeaderOperations
 * only while it runs. A change in requestGeneration stops the loop before the next fetch and
 * silences the log of the fetch in flight.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import android.util.Log
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.libmailcore.IndexSet
import java.util.concurrent.CancellationException

/**
 * The generation passed in is compared with requestGeneration before every fetch, and a mismatch
 * returns from the whole function, not just from the current entry.
 */
private suspend fun MailListViewModel.diagnoseHeaderFieldsJob(
    checks: List<Pair<String, Int>>,
    folderPath: String,
    uid: Long,
    generation: Int
) {
    // Entries run in list order, and a repeated entry is fetched again.
    checks.forEach { (requestLabel, headerRequestKind) ->
        if (generation != requestGeneration) return
        val operation = sessionManager.mailListImapSession.fetchMessagesByUIDOperation(
            folderPath,
            headerRequestKind,
            IndexSet.indexSetWithIndex(uid)
        ) ?: run {
            Log.w(
                "MailListViewModel",
                "IMAP mail field diagnostic: " +
                    "folder=$folderPath uid=$uid field=$requestLabel status=unavailable"
            )
            // Only this entry is skipped when no operation is returned, and the following entries
            // still run.
            return@forEach
        }
        // Only the label "extra_headers" adds these header names, so any other label fetches with
        // its request kind alone.
        if (requestLabel == "extra_headers") {
            operation.setExtraHeaders(
                listOf("X-WMail-Scheduled-Date", "X-WMail-Attachments", "X-HZYT-Mail-SendFail")
            )
        }
        // The operation is added before it starts, and the finally block removes it whether the
        // fetch succeeds, fails or is cancelled, so the set holds only running fetches.
        loadOperations.diagnosticHeaderOperations += operation
        try {
            val headerMessages = awaitMailCoreOperation(
                operationName = "mail field diagnostic fetch",
                start = operation::start,
                cancel = operation::cancel,
                result = { operation.messages() ?: emptyList() }
            )
            if (generation == requestGeneration) {
                Log.i(
                    "MailListViewModel",
                    "IMAP mail field diagnostic: " +
                        "folder=$folderPath uid=$uid field=$requestLabel status=success " +
                        "count=${headerMessages.size}"
                )
            }
        } catch (error: CancellationException) {
            // Cancellation is rethrown so that the job ends, rather than being logged as a failed
            // field before the loop moves on.
            throw error
        } catch (error: Exception) {
            // A failure that arrives after the generation has changed is dropped without a log
            // line.
            if (generation == requestGeneration) {
                Log.w(
                    "MailListViewModel",
                    "IMAP mail field diagnostic: " +
                        "folder=$folderPath uid=$uid field=$requestLabel status=failed " +
                        "error=${error.message}"
                )
            }
        } finally {
            loadOperations.diagnosticHeaderOperations -= operation
        }
    }

    // Each name gets its own fetch, so a failure on one header is logged for that header and does
    // not hide the others.
    val singleHeaderCandidates = listOf(
        "Date",
        "From",
        "Sender",
        "Reply-To",
        "To",
        "Cc",
        "Bcc",
        "Subject",
        "Message-ID",
        "In-Reply-To",
        "References"
    )
    singleHeaderCandidates.forEach { fieldName ->
        if (generation != requestGeneration) return
        // Fetch only the extra header being probed
        val operation = sessionManager.mailListImapSession.fetchMessagesByUIDOperation(
            folderPath,
            512,
            IndexSet.indexSetWithIndex(uid)
        ) ?: run {
            Log.w(
                "MailListViewModel",
                "IMAP mail header diagnostic: " +
                    "folder=$folderPath uid=$uid field=$fieldName status=unavailable"
            )
            return@forEach
        }
        // Asking for a single name per fetch means a status=failed line can be tied to exactly one
        // header.
        operation.setExtraHeaders(listOf(fieldName))
        loadOperations.diagnosticHeaderOperations += operation
        try {
            val headerMessages = awaitMailCoreOperation(
                operationName = "mail header diagnostic fetch",
                start = operation::start,
                cancel = operation::cancel,
                result = { operation.messages() ?: emptyList() }
            )
            if (generation == requestGeneration) {
                Log.i(
                    "MailListViewModel",
                    "IMAP mail header diagnostic: " +
                        "folder=$folderPath uid=$uid field=$fieldName status=success " +
                        "count=${headerMessages.size}"
                )
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            if (generation == requestGeneration) {
                Log.w(
                    "MailListViewModel",
                    "IMAP mail header diagnostic: " +
                        "folder=$folderPath uid=$uid field=$fieldName status=failed " +
                        "error=${error.message}"
                )
            }
        } finally {
            loadOperations.diagnosticHeaderOperations -= operation
        }
    }
}

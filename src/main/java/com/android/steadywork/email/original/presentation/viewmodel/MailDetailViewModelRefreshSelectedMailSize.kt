/*
 * Fetches the server size of the shown message and, while this fetch is still current and the view
 * still targets that message, stores it on the message, republishes the header and refreshes the
 * size cache in the background. The sizeFetchOperation and sizeFetchJob fields record which fetch
 * owns the result, so a superseded fetch leaves them untouched.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import com.android.steadywork.email.data.mailcore.awaitMailCoreOperation
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailAuthorizationErrors
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import com.libmailcore.IMAPFetchMessagesOperation
import com.libmailcore.IMAPMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun MailDetailViewModel.fetchSelectedMailSize(
    operation: IMAPFetchMessagesOperation,
    message: IMAPMessage,
    folderPath: String,
    loadGeneration: Long,
    authSnapshot: MailSessionSnapshot,
    accountKey: String,
) {
    val size = try {
        awaitMailCoreOperation(
            operationName = "mail size fetch",
            start = { callback -> operation.start(callback) },
            cancel = { operation.cancel() },
            onFailure = { error ->
                MailAuthorizationErrors.report(
                    e = error,
                    snapshot = authSnapshot,
                )
            },
        ) {
            // A missing UID match or a size of zero or less gives null, so nothing is published.
            operation.messages()
                ?.firstOrNull { it.uid() == message.uid() }
                ?.size()
                ?.takeIf { it > 0 }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation ends the coroutine rather than counting as a failed fetch.
        throw e
    } catch (e: Exception) {
        // Only the fetch still registered as current clears the tracking fields and logs, so a
        // newer fetch keeps its state.
        if (sizeFetchOperation === operation) {
            sizeFetchOperation = null
            sizeFetchJob = null
            MailDebugLogger.w(
                "MailDetailViewModel",
                "历史邮件大小校准失败: uid=${message.uid()}, error=${e.message.orEmpty()}",
            )
        }
        return
    }
    if (sizeFetchOperation !== operation) {
        return
    }
    sizeFetchOperation = null
    sizeFetchJob = null
    // The view may have switched message, folder or load generation during the fetch; such a
    // result is dropped.
    if (!isCurrentDetailTarget(message.uid(), folderPath, loadGeneration) || size == null) {
        return
    }
    message.setSize(size)
    val currentHeader = mutableUiState.value.header
    publish(
        currentHeader?.copy(contentSizeBytes = size),
    )
    // Launched detached in viewModelScope, so this function returns without waiting for the cache
    // write.
    viewModelScope.launch(Dispatchers.Default) {
        refreshMailSizeCache(
            accountKey = accountKey,
            folderPath = folderPath,
            message = message,
            contentSizeBytes = size,
        )
    }
}

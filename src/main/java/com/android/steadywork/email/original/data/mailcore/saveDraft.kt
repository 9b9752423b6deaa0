/*
 * Turns the callback-based draft save into a suspend call that returns whether the save succeeded.
 */
package com.android.steadywork.email.original.data.mailcore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun CoroutineScope.saveDraft(
    failedData: ByteArray,
    replaceDraftUid: Long?,
    replaceDraftFolderPath: String?
): Boolean = suspendCancellableCoroutine { continuation ->
    val saved = runCatching {
        // A UID of 0 or less becomes null, a null folder falls back to the session drafts folder,
        // and a throw yields false.
        MailDraftManager.save(
            data = failedData,
            replaceUid = replaceDraftUid?.takeIf { it > 0L },
            replaceFolderPath = replaceDraftFolderPath
                ?: MailSessionManager.instance.draftsFolderPath,
            onResult = { result ->
                if (continuation.isActive) {
                    // The isActive check stops a second resume after cancellation or after the
                    // fallback below.
                    continuation.resume(result.success)
                }
            }
        )
    }.getOrDefault(false)
    // The listener may never be called when the save could not be started.
    if (!saved && continuation.isActive) {
        continuation.resume(false)
    }
}

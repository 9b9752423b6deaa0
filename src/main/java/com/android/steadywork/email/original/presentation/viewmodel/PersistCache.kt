package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger
import kotlinx.coroutines.Job

/**
 * Runs action only after previous has finished, so cache writes apply in order; a failure is
 * logged, not thrown.
 */
private suspend fun persistCache(previous: Job?, action: () -> Unit) {
    // Wait for the previous cache write before running this one.
    previous?.join()
    runCatching(action).onFailure { MailDebugLogger.e("MailDetailViewModel", "Mail cache update failed", it) }
}

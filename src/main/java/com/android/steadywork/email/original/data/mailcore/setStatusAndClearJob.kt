/*
 * Publishes the next status, then drops the stored API send job reference.
 */
package com.android.steadywork.email.original.data.mailcore

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.setStatusAndClearJob(nextStatus: MailSendStatus) {
    MailSendStatusManager.mutableStatus.value = nextStatus
    MailSendStatusManager.apiSendJob = null
}

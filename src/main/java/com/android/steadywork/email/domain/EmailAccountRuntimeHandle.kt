/*
 * The runtime of one account: its key, the channels it holds, a per-channel lookup that may return
 * null, and a way to cancel all its work.
 */
package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailAccountKey

interface EmailAccountRuntimeHandle {
    val accountKey: EmailAccountKey

    val channels: Set<EmailAccountRuntimeChannel>

    fun channel(emailAccountRuntimeChannel: EmailAccountRuntimeChannel): EmailAccountRuntimeChannelHandle?

    fun cancelAllOperations()
}

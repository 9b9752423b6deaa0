/*
 * Stops the runtime held for one mail account, given its key.
 */
package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailAccountKey

interface EmailAccountRuntimeController {
    suspend fun stop(emailAccountKey: EmailAccountKey)
}

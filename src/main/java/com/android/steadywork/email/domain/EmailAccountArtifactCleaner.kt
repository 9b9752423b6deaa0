/*
 * Clears one kind of locally stored data for a single mail account.
 */
package com.android.steadywork.email.domain

import com.android.steadywork.email.api.EmailAccountKey

fun interface EmailAccountArtifactCleaner {
    suspend fun clear(accountKey: EmailAccountKey)
}

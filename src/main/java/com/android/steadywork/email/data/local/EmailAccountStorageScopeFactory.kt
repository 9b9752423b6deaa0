package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailAccountKey

/** Builds compact, filesystem-safe account storage namespaces from canonical keys. */
object EmailAccountStorageScopeFactory {
    /** Returns a namespace that never embeds the raw account key. */
    fun create(accountKey: EmailAccountKey): EmailAccountStorageScope =
        EmailAccountStorageScope(
            accountKey = accountKey,
            namespace = "email_${accountKey.value.storageDigest()}",
        )
}

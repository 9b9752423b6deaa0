package com.android.steadywork.email.data.local

import com.android.steadywork.email.api.EmailHostIdentity

/**
 * Storage namespace of one signed-in host user in one enterprise; the namespace never embeds the
 * raw ids.
 */
data class EmailOwnerStorageScope(
    val ownerUserId: String,
    val namespace: String,
)

/** Builds owner namespaces from host identities. */
object EmailOwnerStorageScopeFactory {
    fun create(identity: EmailHostIdentity): EmailOwnerStorageScope =
        EmailOwnerStorageScope(
            ownerUserId = identity.ownerUserId,
            namespace = "email_owner_${"${identity.ownerUserId}:${identity.enterpriseId.orEmpty()}".storageDigest()}",
        )
}

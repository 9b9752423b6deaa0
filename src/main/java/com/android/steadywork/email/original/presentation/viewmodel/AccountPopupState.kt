package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.LinkedMail

/**
 * A non-blank mark (the kept credential) makes the credential available; an empty or
 * whitespace-only mark does not.
 */
fun LinkedMail.toManagedMailAccount(): ManagedMailAccount {
    return ManagedMailAccount(
        email = mail,
        providerKey = providerKey,
        isActive = isActive,
        credentialAvailable = !mark.isBlank(),
        authExpired = authExpired
    )
}

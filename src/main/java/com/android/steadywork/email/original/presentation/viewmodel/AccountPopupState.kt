package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.mailcore.LinkedMail

/**
 * Any non-blank mark makes the account default; empty or whitespace-only mark does not.
 */
fun LinkedMail.toManagedMailAccount(): ManagedMailAccount {
    return ManagedMailAccount(
        email = mail,
        providerKey = providerKey,
        isActive = isActive,
        isDefault = !mark.isBlank(),
        authExpired = authExpired
    )
}

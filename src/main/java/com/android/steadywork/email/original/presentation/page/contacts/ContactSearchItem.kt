package com.android.steadywork.email.original.presentation.page.contacts

/**
 * Contact value with display texts and the precomputed tokens search matches against.
 */
internal data class ContactSearchItem<T>(
    val value: T,
    val displayName: String,
    val displayEmail: String,
    internal val searchTokens: Set<String>,
)

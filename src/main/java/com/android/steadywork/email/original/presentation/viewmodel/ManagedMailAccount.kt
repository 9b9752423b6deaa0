/*
 * Describes one managed mail account's provider, activity, credential and auth-expiry status.
 */
package com.android.steadywork.email.original.presentation.viewmodel

data class ManagedMailAccount(
    val email: String,
    val providerKey: String,
    val isActive: Boolean,
    val credentialAvailable: Boolean,
    val authExpired: Boolean = false
)

/*
 * Screen state tracking only whether a login attempt is in progress.
 */
package com.android.steadywork.email.original.presentation.viewmodel

data class CustomMailLoginUiState(
    val isLoggingIn: Boolean = false
)

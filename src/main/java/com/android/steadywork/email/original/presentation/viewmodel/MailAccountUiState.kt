/*
 * Holds mail account sign-in state.
 */
package com.android.steadywork.email.original.presentation.viewmodel

/**
 * Defaults give the blank initial state, with no destination or error.
 */
data class MailAccountUiState(
    val email: String = "",
    val authorizationCode: String = "",
    val destination: MailAccountDestination? = null,
    val errorMessage: String? = null,
    val isLoggingIn: Boolean = false
)

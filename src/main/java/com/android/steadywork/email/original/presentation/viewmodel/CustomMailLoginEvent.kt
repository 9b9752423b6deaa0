/*
 * One-off outcomes of a custom mail login: success, or a typed error.
 */
package com.android.steadywork.email.original.presentation.viewmodel

sealed interface CustomMailLoginEvent {
    data object LoginSucceeded : CustomMailLoginEvent
    data class Error(val error: CustomMailLoginError) : CustomMailLoginEvent
}

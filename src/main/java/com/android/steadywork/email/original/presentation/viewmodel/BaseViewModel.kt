/*
 * Base view model with a shared loading flag and an optional error message, each kept in a private
 * mutable flow and exposed read-only.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseViewModel : ViewModel() {

    private val mutableLoading = MutableStateFlow(false)
    private val mutableErrorMessage = MutableStateFlow<String?>(null)

    val isLoading: StateFlow<Boolean> = mutableLoading.asStateFlow()
    val errorMessage: StateFlow<String?> = mutableErrorMessage.asStateFlow()

    fun setLoading(loading: Boolean) {
        mutableLoading.value = loading
    }

    /**
     * A new message replaces any earlier one and stays until clearError sets it back to null.
     */
    fun postError(message: String) {
        mutableErrorMessage.value = message
    }

    fun clearError() {
        mutableErrorMessage.value = null
    }
}

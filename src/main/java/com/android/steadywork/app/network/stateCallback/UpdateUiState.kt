/*
 * Mutable result of an update: success flag, optional payload and error text.
 */
package com.android.steadywork.app.network.stateCallback

data class UpdateUiState<T>(
    var isSuccess: Boolean = true,
    var data: T? = null,
    var errorMsg: String = "",
)

/*
 * Validation outcome: a usable config on success, otherwise the error that stopped it.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.domain.model.CustomMailAccountConfig

data class CustomMailLoginValidationResult(
    val config: CustomMailAccountConfig? = null,
    val error: CustomMailLoginError? = null
)

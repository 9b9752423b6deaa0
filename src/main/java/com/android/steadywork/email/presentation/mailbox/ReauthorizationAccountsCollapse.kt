/*
 * Effect body that collapses the account list whenever a linked mail needing reauthorization is
 * present; a null value leaves the expanded state unchanged.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.MutableState

import com.android.steadywork.email.original.data.mailcore.LinkedMail

import kotlinx.coroutines.CoroutineScope

internal class ReauthorizationAccountsCollapse(
    private val reauthorization: LinkedMail?,
    private val accountsExpandedState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (reauthorization != null) {
            accountsExpandedState.value = false
        }
    }
}

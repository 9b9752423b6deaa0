/*
 * Forwards each back press to the action held in Compose state, read at press time so later state
 * updates take effect.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.State

class EmailDetailBackCallback(
    private val actionState: State<() -> Unit>
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        actionState.value.invoke()
    }
}

/*
 * Back-press callback that runs whatever function the Compose State holds at press time, so the
 * latest action is used without registering again.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.State

internal class ContactBackCallback(
    enabled: Boolean,
    private val actionDelegate: State<() -> Unit>,
) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        actionDelegate.value()
    }
}

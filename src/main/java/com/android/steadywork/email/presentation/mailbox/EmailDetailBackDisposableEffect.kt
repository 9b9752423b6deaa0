/*
 * Disposable effect result that unregisters the back callback when the effect leaves composition
 * or restarts.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.DisposableEffectResult

class EmailDetailBackDisposableEffect(
    private val callback: EmailDetailBackCallback
) : DisposableEffectResult {

    override fun dispose() {
        callback.remove()
    }
}

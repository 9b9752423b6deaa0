/*
 * Compose effect result that removes the wrapped back callback when the effect is disposed.
 */
package com.android.steadywork.email.original.presentation.page.contacts

import androidx.compose.runtime.DisposableEffectResult

internal class ContactBackDisposable(
    private val callback: ContactBackCallback,
) : DisposableEffectResult {
    override fun dispose() {
        callback.remove()
    }
}

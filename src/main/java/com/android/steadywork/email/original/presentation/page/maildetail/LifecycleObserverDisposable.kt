/*
 * Wraps a lifecycle observer as a Compose disposal result, so disposing the effect removes that
 * observer from the owner's lifecycle.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}

/*
 * Forwards each call to the wrapped function and returns whatever ViewModelStoreOwner it produces,
 * without caching it.
 */
package com.android.steadywork.ui.fragment.cloud

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

internal class ViewModelOwnerProvider(private val delegate: Function0<ViewModelStoreOwner>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = delegate()
}

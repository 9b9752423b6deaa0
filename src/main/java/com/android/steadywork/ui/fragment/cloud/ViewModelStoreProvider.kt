/*
 * Returns the ViewModelStore of the lazily resolved owner; the Lazy creates the owner on the first
 * call and reuses it afterwards.
 */
package com.android.steadywork.ui.fragment.cloud

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

internal class ViewModelStoreProvider(private val delegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = delegate.value.viewModelStore
}

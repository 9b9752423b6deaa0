/*
 * Wraps another ViewModelStoreOwner producer and forwards every call to it, without caching the
 * owner it returns.
 */
package com.android.steadywork.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class ViewModelStoreOwnerProducer(private val ownerProducer: Function0<@JvmSuppressWildcards ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

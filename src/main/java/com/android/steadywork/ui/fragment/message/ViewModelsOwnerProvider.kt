/*
 * A function object that calls ownerProducer on each invocation and caches nothing itself.
 */
package com.android.steadywork.ui.fragment.message

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

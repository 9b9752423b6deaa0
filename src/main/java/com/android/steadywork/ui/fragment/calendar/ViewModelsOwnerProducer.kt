/*
 * Casts the untyped producer's result to ViewModelStoreOwner on each call; any other result throws
 * ClassCastException.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelsOwnerProducer(val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}

/*
 * Wraps an owner-producing lambda as a class, calling it anew on each invocation.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStoreOwner

class DelegatingOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}

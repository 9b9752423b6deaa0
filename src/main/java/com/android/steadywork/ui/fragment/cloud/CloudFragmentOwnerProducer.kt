/*
 * Wraps an owner-producing function, passing each invoke straight to it with no caching.
 */
package com.android.steadywork.ui.fragment.cloud

import androidx.lifecycle.ViewModelStoreOwner

class CloudFragmentOwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

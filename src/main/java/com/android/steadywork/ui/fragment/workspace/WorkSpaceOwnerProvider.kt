/*
 * Adapts an owner-producing lambda to Function0; the lambda runs on every invoke, with no caching.
 */
package com.android.steadywork.ui.fragment.workspace

import androidx.lifecycle.ViewModelStoreOwner

public class WorkSpaceOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

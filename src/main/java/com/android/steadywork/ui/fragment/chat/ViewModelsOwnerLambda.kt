/*
 * Adapts an untyped producer into one that yields a ViewModelStoreOwner by casting each result.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.ViewModelStoreOwner
import androidx.annotation.NonNull
import kotlin.jvm.internal.Lambda

class ViewModelsOwnerLambda(
    private val ownerProducer: () -> Any?
) : Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {

    @NonNull
    override fun invoke(): ViewModelStoreOwner {
        // A null or non-owner result throws here.
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}

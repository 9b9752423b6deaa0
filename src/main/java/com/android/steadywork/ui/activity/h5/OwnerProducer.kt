/*
 * Wraps an untyped producer and casts its result to ViewModelStoreOwner. The producer must return
 * one, or invoke throws.
 */
package com.android.steadywork.ui.activity.h5

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class OwnerProducer(private val ownerProducer: Function0<*>) :
    Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }

}

package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Calls the producer on every invoke, and no result is cached here.
 */
internal class ViewModelsOwnerSourceAlt(private val ownerProducer:Function0<ViewModelStoreOwner>):Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
       return  ownerProducer.invoke()
    }
}

/*
 * Supplies the CreationExtras for creating a view model. It uses the caller-given producer when
 * one is set, and otherwise takes them from the lazily resolved store owner.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class GroupChatFragmentExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Falls back to the owner's default extras when no producer is set or it yields null.
        val factoryPromise = { ownerDelegate.value.let { owner ->
            return@let if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                // An owner without a default factory gets the empty extras.
                CreationExtras.Empty
            }
        } }
        // The owner is resolved only on the fallback path, since the lambda runs only on the right
        // side of the elvis.
        return extrasProducer?.invoke() ?: factoryPromise()
    }
}

/*
 * Chooses the CreationExtras for building a view model: a non-null result from the optional extras
 * producer wins, otherwise the lazily resolved owner supplies them.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestAuthCreationExtrasProducer(
	private val extrasProducer: (() -> CreationExtras?)?,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {
	override operator fun invoke(): CreationExtras {
		val defaultViewModelCreationExtras: CreationExtras
		// A missing producer and a producer that returns null both fall through to the owner
		// branch.
		val extrasPromise: CreationExtras? = extrasProducer?.invoke()
		if (extrasPromise != null) {
			defaultViewModelCreationExtras = extrasPromise
		} else {
			val owner: ViewModelStoreOwner = ownerDelegate.value
			// An owner without a default factory offers no extras, so CreationExtras.Empty is
			// used.
			defaultViewModelCreationExtras = if ((owner is HasDefaultViewModelProviderFactory)) owner.defaultViewModelCreationExtras else CreationExtras.Empty
		}
		return defaultViewModelCreationExtras
	}
}

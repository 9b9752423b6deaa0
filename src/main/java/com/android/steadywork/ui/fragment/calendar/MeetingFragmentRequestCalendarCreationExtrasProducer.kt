/*
 * Supplies CreationExtras for a view model: a non-null result from the optional producer is
 * returned at once, and the owner is never resolved in that case.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestCalendarCreationExtrasProducer(
	private val extrasProducer: (() -> CreationExtras?)?,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), () -> CreationExtras {
	override operator fun invoke(): CreationExtras {
		val extrasPromise: CreationExtras? = extrasProducer?.invoke()
		if (extrasPromise != null) {
			return extrasPromise
		}
		val owner: ViewModelStoreOwner = ownerDelegate.value
		// An owner without a default factory offers no extras, so CreationExtras.Empty is
		// returned.
		return if ((owner is HasDefaultViewModelProviderFactory)) owner.defaultViewModelCreationExtras else CreationExtras.Empty
	}
}

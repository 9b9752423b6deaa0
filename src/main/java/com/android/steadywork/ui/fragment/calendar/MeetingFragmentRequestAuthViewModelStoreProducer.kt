/*
 * Resolves the lazily supplied owner and returns its ViewModelStore, where the created view model
 * is kept.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestAuthViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
	Lambda<ViewModelStore>(0), () -> ViewModelStore {
	override operator fun invoke(): ViewModelStore {
		return ownerDelegate.value
			.viewModelStore
	}
}

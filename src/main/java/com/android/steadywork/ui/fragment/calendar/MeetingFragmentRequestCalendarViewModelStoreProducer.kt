/*
 * Returns the ViewModelStore of the lazily resolved owner; the Lazy looks the owner up on first
 * access and reuses it afterwards.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestCalendarViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
	Lambda<ViewModelStore>(0), () -> ViewModelStore {
	override operator fun invoke(): ViewModelStore {
		return ownerDelegate
			.value
			.viewModelStore
	}
}

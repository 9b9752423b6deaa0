/*
 * Forwards each call to the wrapped producer, so whatever ViewModelStoreOwner it returns at that
 * moment is used, with nothing cached here.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestCalendarOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
	Lambda<ViewModelStoreOwner>(0), () -> ViewModelStoreOwner {
	override operator fun invoke(): ViewModelStoreOwner {
		return ownerProducer.invoke()
	}
}

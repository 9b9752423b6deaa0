/*
 * Forwards to the wrapped ViewModelStoreOwner producer, calling it again on each invoke and
 * returning whatever owner it yields.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestAuthOwnerProducer(private val ownerProducer: Function0<ViewModelStoreOwner>) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
  override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}

/*
 * Wraps a function that returns a ViewModelStoreOwner and calls it on every invoke, with no
 * caching.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

internal class MeetingDetailFragmentOwnerProducer(
    val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

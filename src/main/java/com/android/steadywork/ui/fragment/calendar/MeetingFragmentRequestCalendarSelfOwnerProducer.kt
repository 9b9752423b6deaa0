/*
 * Returns the fragment it was built with on every call, so that fragment acts as the owner.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestCalendarSelfOwnerProducer(private val fragment: Fragment) :
	Lambda<Fragment>(0), () -> Fragment {
	override operator fun invoke(): Fragment {
		return fragment
	}
}

/*
 * Always returns the fragment passed in, for use as its own owner producer.
 */
package com.android.steadywork.ui.fragment.calendar.type

import androidx.fragment.app.Fragment

class MeetingTypeFragmentSelfOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

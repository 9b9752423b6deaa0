/*
 * Returns the fragment it was built with on every invoke, as a zero-argument Kotlin function.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestMeetingSelfOwnerProducer(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
  override fun invoke(): Fragment = fragment
}

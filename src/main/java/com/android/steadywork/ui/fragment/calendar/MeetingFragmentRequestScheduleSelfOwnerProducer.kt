/*
 * Always returns the Fragment it was constructed with, as a zero-argument producer.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestScheduleSelfOwnerProducer(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
  override fun invoke(): Fragment = fragment
}

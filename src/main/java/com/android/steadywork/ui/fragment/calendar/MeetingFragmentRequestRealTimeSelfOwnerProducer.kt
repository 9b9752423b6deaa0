/*
 * Hands back the Fragment captured at construction on every invoke, with no other work.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestRealTimeSelfOwnerProducer(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
  override fun invoke(): Fragment = fragment
}

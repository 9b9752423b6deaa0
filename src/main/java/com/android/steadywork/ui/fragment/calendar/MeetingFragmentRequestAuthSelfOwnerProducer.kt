/*
 * Zero-argument producer that returns the same Fragment it was built with on every call.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class MeetingFragmentRequestAuthSelfOwnerProducer(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
  override fun invoke(): Fragment = fragment
}

/*
 * Function object that returns the same fragment it was given on every call.
 */
package com.android.steadywork.ui.fragment.calendar

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class MeetingDetailFragmentSelfOwnerProducer(
    val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}

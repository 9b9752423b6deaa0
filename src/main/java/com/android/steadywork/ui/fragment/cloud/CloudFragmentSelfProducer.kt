/*
 * Returns the fragment it was constructed with on every invoke.
 */
package com.android.steadywork.ui.fragment.cloud

import androidx.fragment.app.Fragment

class CloudFragmentSelfProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}

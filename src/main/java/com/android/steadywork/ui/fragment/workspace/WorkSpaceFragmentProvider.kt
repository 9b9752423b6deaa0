/*
 * Exposes a fixed fragment as a function returning that same instance each call.
 */
package com.android.steadywork.ui.fragment.workspace

import androidx.fragment.app.Fragment

public class WorkSpaceFragmentProvider(
    private val fragment: Fragment,
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }

}

/*
 * Zero-argument function that returns, on every call, the same fragment it was built with.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class ViewModelsFragmentSupplier(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}

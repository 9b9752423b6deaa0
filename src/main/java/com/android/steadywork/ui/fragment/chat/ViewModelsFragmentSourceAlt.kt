package com.android.steadywork.ui.fragment.chat

import androidx.fragment.app.Fragment

/**
 * Always returns the fragment it was built with, on every call.
 */
internal class ViewModelsFragmentSourceAlt(private val fragment:Fragment):Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}

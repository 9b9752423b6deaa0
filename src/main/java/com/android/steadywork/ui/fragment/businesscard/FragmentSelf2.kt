package com.android.steadywork.ui.fragment.businesscard

import androidx.fragment.app.Fragment

// by viewModels 的默认 ownerProducer：返回 Fragment 自身
class FragmentSelf2(private val thisFragment: Fragment) : () -> Fragment {
    /**
     * Always returns the fragment given at construction, never another owner.
     */
    override fun invoke(): Fragment = thisFragment
}

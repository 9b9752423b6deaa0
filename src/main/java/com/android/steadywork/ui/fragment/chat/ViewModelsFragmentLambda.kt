/*
 * Wraps a fixed fragment as a zero-argument function that returns that same fragment on every
 * call.
 */
package com.android.steadywork.ui.fragment.chat

import androidx.fragment.app.Fragment
import androidx.annotation.NonNull
import kotlin.jvm.internal.Lambda

class ViewModelsFragmentLambda(
    private val fragment: Fragment
) : Lambda<Fragment>(0), () -> Fragment {

    @NonNull
    override fun invoke(): Fragment {
        return fragment
    }
}

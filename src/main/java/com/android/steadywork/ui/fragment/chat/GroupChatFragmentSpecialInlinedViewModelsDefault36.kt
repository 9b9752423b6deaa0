package com.android.steadywork.ui.fragment.chat

import androidx.fragment.app.Fragment
import annotations.NonNull2
import kotlin.jvm.internal.Lambda

/**
 * Owner producer that always returns the fragment it was built with.
 */
class GroupChatFragmentSpecialInlinedViewModelsDefault36(
    private val `$this_viewModels`: Fragment
) : Lambda<Fragment>(0), () -> Fragment {

    @NonNull2
    override fun invoke(): Fragment {
        return `$this_viewModels`
    }
}

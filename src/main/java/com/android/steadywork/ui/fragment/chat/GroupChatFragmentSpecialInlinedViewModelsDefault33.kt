package com.android.steadywork.ui.fragment.chat

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import annotations.NonNull2
import kotlin.Lazy
import kotlin.jvm.internal.Lambda

/**
 * Returns the store of the owner held by the delegate, so ViewModels created here are kept in that
 * owner's store.
 */
class GroupChatFragmentSpecialInlinedViewModelsDefault33(
    private val `$owner$delegate`: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    @NonNull2
    override fun invoke(): ViewModelStore {
        return FragmentViewModelLazyKt.`_access$viewModels$lambda_1`(`$owner$delegate`).viewModelStore
    }
}

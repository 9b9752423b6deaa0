/*
 * Binds mailbox visibility notifications to the lifecycle; the call suspends until the owner is
 * destroyed.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel

/** 在 RESUMED 期间观察详情是否可见 */
internal suspend fun observeDetailVisibility(
    lifecycleOwner: LifecycleOwner, detailVisible: MutableState<Boolean>, mailbox: MailListViewModel
) {
    // Each resume restarts the block, creating a new flag so the first value notifies again.
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        collectDetailVisibility(detailVisible, mailbox)
    }
}

/*
 * Gates password polling on reauthorization and detail state, then ties it to the lifecycle.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.android.steadywork.email.original.data.mailcore.LinkedMail

/** 仅在无需重新授权且详情未打开时，于 RESUMED 期间轮询待输入的密码。 */
internal suspend fun observePendingPasswords(
    reauthorization: LinkedMail?, lifecycleOwner: LifecycleOwner,
    detailVisible: MutableState<Boolean>, mailMove: EmailMailMoveViewModel?
) {
    // Checked once per call, not per resume; when it fails the function returns at once without
    // polling.
    if (reauthorization == null && !detailVisible.value)
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { pollPendingPasswords(mailMove) }
}

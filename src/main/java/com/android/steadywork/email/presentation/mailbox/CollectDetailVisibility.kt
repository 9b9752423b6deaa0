/*
 * Turns the detail-visibility state into a flow and feeds each value to
 * MailboxVisibilityCollector.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel

import kotlin.jvm.internal.Ref

internal suspend fun collectDetailVisibility(detailVisible: MutableState<Boolean>, mailbox: MailListViewModel) {
    // A new flag starting true on each call makes the first emitted value always notify the
    // mailbox.
    val enteringForeground = Ref.BooleanRef().apply { element = true }
    snapshotFlow { detailVisible.value }.collect(MailboxVisibilityCollector(enteringForeground, mailbox))
}

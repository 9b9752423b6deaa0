/*
 * Turns detail-visibility emissions into onMailboxListVisible calls, using a flag shared with the
 * code that created it.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.presentation.viewmodel.MailListViewModel

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

/**
 * 检测是否从后台切换到前台
 * 每次从后台切换到前台后的首次发射或详情关闭时，通知邮件列表可见
 */
internal class MailboxVisibilityCollector(
    private val enteringForeground: Ref.BooleanRef,
    private val mailbox: MailListViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Trace: a first emission of true notifies; a later true is ignored; any false notifies.
        if (enteringForeground.element || !value) mailbox.onMailboxListVisible()
        enteringForeground.element = false
    }
}

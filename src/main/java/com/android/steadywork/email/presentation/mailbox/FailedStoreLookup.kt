/*
 * Obtains the FailedMailStore through getInstance with the view model's context, inside a suspend
 * function.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.local.FailedMailStore

private class FailedStoreLookup(
  private val model: EmailHomeViewModel,
) {
  /**
   * 获取失败账号 store 实例。
   */
  suspend fun run() = FailedMailStore.getInstance(model.context)
}

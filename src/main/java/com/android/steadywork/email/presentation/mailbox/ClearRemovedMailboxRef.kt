/*
 * Adapts the view model's clearRemovedMailbox to a two-String function type, passing the namespace
 * and mail through unchanged.
 */
package com.android.steadywork.email.presentation.mailbox

/**
 * 账号删除后转发给 ViewModel 的 clearRemovedMailbox 引用。
 */
private class ClearRemovedMailboxRef(
  private val receiver: EmailHomeViewModel,
) : (String, String) -> Unit {
  /**
   * 清理已删除账号对应的邮箱。
   */
  override fun invoke(
    namespace: String,
    mail: String,
  ) {
    receiver.clearRemovedMailbox(namespace, mail)
  }
}

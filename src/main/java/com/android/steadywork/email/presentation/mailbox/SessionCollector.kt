/*
 * Reacts to session snapshots by possibly marking the snapshot's linked account as auth-expired,
 * refreshing the connection's local accounts and showing a re-login prompt. The store lookup and
 * write run on Dispatchers.IO. isCurrent is checked before, inside and after that work because the
 * snapshot can go stale while it runs.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.MailSessionManager
import com.android.steadywork.email.original.data.mailcore.MailSessionSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

/**
 * 消费主应用共享会话状态，并在授权失效时弹出重新登录提示。
 */
internal class SessionCollector(
  private val model: EmailHomeViewModel,
) : FlowCollector<MailSessionSnapshot> {
  /**
   * 处理会话更新，但只响应仍属于当前宿主身份的授权失效事件。
   */
  override suspend fun emit(value: MailSessionSnapshot) {
    // 会话快照已过时或宿主身份已变化时不处理。
    if (!MailSessionManager.isCurrent(value) || model.gateway.currentIdentity() != model.owner) {
      return
    }
    val accountStore = LinkedMailStore.getInstance(model.context)
    val linkedAccount =
      withContext(Dispatchers.IO) {
        // An unknown account email ends processing without a prompt.
        val account = accountStore.find(value.accountEmail) ?: return@withContext null
        // 只有快照仍指向当前账号授权层，过期状态才允许写回本地；已标记过期的账号不再提示。
        if (!account.authExpired && MailSessionManager.isCurrent(value)) {
          accountStore.setAuthExpired(account.mail, true)
          // The copy lets the prompt show the expired flag without reading the store again.
          account.copy(authExpired = true)
        } else {
          null
        }
      } ?: return
    // 写回过期状态期间会话可能再次变化，刷新和弹窗前要重新确认当前会话仍有效。
    if (!MailSessionManager.isCurrent(value)) return
    val currentConnection = model.mutableConnection.value
    currentConnection.settings?.refreshLocalAccounts()
    model.showExpiredAuthorization(linkedAccount)
  }
}

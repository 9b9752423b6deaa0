/*
 * Decides which linked account becomes current after a removal or a switch. It returns that
 * account, or null when the corporate workspace is selected.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailProtocolSession
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail

/**
 * 切换账号或离开工作区后的账号激活/删除选择块。
 */
internal class ChangeAccountSelection(
  private val remove: Boolean,
  private val accountStore: LinkedMailStore,
  private val email: String?,
  private val model: EmailHomeViewModel,
  private val protocol: EmailProtocolSession?,
) {
  /**
   * 根据是否删除当前账号选择下一个本地账号，企业状态则切回企业工作区。
   */
  suspend fun run(): LinkedMail? =
    if (remove) {
      // 先清理已删除邮箱，再从本地删除账号。
      val account = checkNotNull(email?.let(accountStore::find))
      // The namespace is the session's account key when present, otherwise
      // model.noCorporateNamespace.
      model.clearRemovedMailbox((protocol?.account?.key?.value ?: model.noCorporateNamespace), account.mail)
      accountStore.delete(account.mail)
      if (protocol == null) {
        preferredThirdPartyAccount(accountStore.all())
      } else {
        accountStore.active()
      }
    } else if (email == null) {
      // 无邮箱入口：没有企业会话时选第三方账号，否则回到企业工作区。
      if (protocol == null) {
        preferredThirdPartyAccount(accountStore.all())
      } else {
        accountStore.selectCorporateAccount()
        // Null here means the corporate workspace is selected, not a linked account.
        null
      }
    } else {
      // An explicit email is activated and then read back from the store. A failed activation or a
      // missing record throws IllegalStateException.
      check(
        accountStore.activate(email),
      )
      checkNotNull(accountStore.find(email))
    }
}

/*
 * Activates a selected linked account, but first confirms the gateway's current identity still
 * equals the expected owner.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailHostIdentity
import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail

private class ChangeAccountCheck(
  private val model: EmailHomeViewModel,
  private val expectedOwner: EmailHostIdentity,
  private val accountStore: LinkedMailStore,
  private val selected: LinkedMail,
) {
  /**
   * 激活所选账号，写入前再次确认宿主身份。
   */
  suspend fun run() {
    // A changed identity throws IllegalStateException before any write to the store.
    check(model.gateway.currentIdentity() == expectedOwner)
    // False from activate also throws.
    check(
      accountStore.activate(selected.mail),
    )
  }
}

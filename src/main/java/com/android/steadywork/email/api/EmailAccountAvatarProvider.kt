/*
 * Lets the host app create and bind account and contact avatar views; by default the assistant
 * check returns false and the account picture returns null.
 */
package com.android.steadywork.email.api

import android.content.Context
import android.view.View

interface EmailAccountAvatarProvider {
    fun createView(context: Context): View

    fun bindView(view: View, adapterPosition: Int, mailboxId: Long)

    fun bindContactView(view: View, fromAddr: String?)

    fun isMailAssistant(email: String): Boolean = false

    fun accountPicture(size: Int, accountId: Long): String? = null
}

package com.android.steadywork.app.service

import com.android.steadywork.data.model.bean.email.EmailBean
import com.android.steadywork.data.model.bean.email.EmailConfig

/**
 * Contract for a mail session: log in with an EmailConfig, fetch the latest or unread messages of
 * a folder within a date range (20 by default), load content, save locally, and close.
 */
interface EmailService : AutoCloseable {

  fun login(username: String, password: String, config: EmailConfig, useOauth2: Boolean): Boolean

  @Throws(InterruptedException::class)
  fun getLatestEmails(folder: String, beforeDate: Long, afterDate: Long, count: Int = 20): List<EmailBean>

  @Throws(InterruptedException::class)
  fun getUnreadEmails(folder: String, beforeDate: Long, afterDate: Long, count: Int = 20): List<EmailBean>

  fun getMessageContent(email: EmailBean): EmailBean

  fun saveEmailToLocal(email: EmailBean): Long

  fun isConnected(): Boolean

  fun getUsername(): String?

  fun getLocalEmails(): List<EmailBean>?

  fun getLoginErrorMessage(): String? = null

  override fun close()
}

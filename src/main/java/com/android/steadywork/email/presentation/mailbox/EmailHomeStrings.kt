package com.android.steadywork.email.presentation.mailbox

import android.content.Context
import com.android.steadywork.email.original.common.LanguageManager

class EmailHomeStrings(context: Context) {
    /**
     * Every lookup is delegated to LanguageManager.
     */
    fun text(key: String, language: String): String = LanguageManager.text(key, language)

    /** The mailbox header's protocol title for a POP3 mailbox. */
    fun emailHomeMailboxPop3Title(): String = LanguageManager.text("mail.home.mailbox.pop3_title")

    /** The mailbox header's protocol title for an IMAP mailbox. */
    fun emailHomeMailboxImapTitle(): String = LanguageManager.text("mail.home.mailbox.imap_title")
}

/*
 * Holds one account's IMAP sessions together with a generation number, provider, account kind and
 * folder paths, so callers take every session and folder from one value.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.api.EmailAccountKind
import com.android.steadywork.email.original.domain.model.EmailProvider
import com.libmailcore.IMAPSession

/**
 * Inbox path defaults to "INBOX"; drafts, sent, trash and junk paths stay null unless given.
 */
data class MailSessionSnapshot(
    val generation: Long,
    val accountEmail: String,
    val provider: EmailProvider,
    val accountKind: EmailAccountKind,
    val imapSession: IMAPSession,
    val mailBodySession: IMAPSession,
    val mailIdleSession: IMAPSession,
    val inboxFolderPath: String = "INBOX",
    val draftsFolderPath: String? = null,
    val sentFolderPath: String? = null,
    val trashFolderPath: String? = null,
    val junkFolderPath: String? = null,
) {
    // Listing and event operations share the main IMAP session.
    val mailListSession: IMAPSession
        get() = imapSession

    val mailEventSession: IMAPSession
        get() = imapSession
}

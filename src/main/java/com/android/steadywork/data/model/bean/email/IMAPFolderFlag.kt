package com.android.steadywork.data.model.bean.email

/**
 * The system role of an IMAP folder, from the flags the server lists it with (MailCore's
 * IMAPFolderFlags bits) or, for the inbox, its path: the box type an EmailFolderBean keeps
 * (0 an ordinary folder, 5 the trash, as EmailHandler looks it up).
 */
object IMAPFolderFlag {
    private const val FLAG_INBOX = 1 shl 4
    private const val FLAG_SENT = 1 shl 5
    private const val FLAG_TRASH = 1 shl 8
    private const val FLAG_DRAFTS = 1 shl 9
    private const val FLAG_SPAM = 1 shl 10

    private const val BOX_OTHER = 0
    private const val BOX_INBOX = 1
    private const val BOX_SENT = 2
    private const val BOX_DRAFTS = 3
    private const val BOX_SPAM = 4
    private const val BOX_TRASH = 5

    @JvmStatic
    fun getSpecialBoxType(path: String?, flags: Int): Int = when {
        flags and FLAG_INBOX != 0 || path.equals("INBOX", ignoreCase = true) -> BOX_INBOX
        flags and FLAG_SENT != 0 -> BOX_SENT
        flags and FLAG_DRAFTS != 0 -> BOX_DRAFTS
        flags and FLAG_SPAM != 0 -> BOX_SPAM
        flags and FLAG_TRASH != 0 -> BOX_TRASH
        else -> BOX_OTHER
    }
}

package com.android.steadywork.data.model.bean.email

/**
 * The system folders of a QQ mail account by the names its IMAP server lists them under, with
 * the box types that IMAPFolderFlag gives them (1 inbox, 2 sent, 3 drafts, 4 spam, 5 trash).
 */
object QQFolderType {
    val map: Map<String, Int> = mapOf(
        "INBOX" to 1,
        "Sent Messages" to 2,
        "Drafts" to 3,
        "Junk" to 4,
        "Deleted Messages" to 5,
    )
}

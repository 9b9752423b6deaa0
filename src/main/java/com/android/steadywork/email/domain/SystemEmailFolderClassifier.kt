/*
 * Decides which system folder kind a mail folder is, or returns null if it is none. classify drops
 * blank paths and folders with an excluding flag bit, then trusts a kind bit, and otherwise
 * normalizes the last path segment and looks it up in the fixed ALIASES table.
 */
package com.android.steadywork.email.domain

import java.text.Normalizer
import java.util.Locale

object SystemEmailFolderClassifier {
    /**
     * If any of these three bits is set, classify returns null before any other check.
     */
    private const val NO_SELECT = 4
    private const val ALL_MAIL = 0x80
    private const val ARCHIVE = 0x1000

    /**
     * Checked in list order, so the first set bit wins: flags 48 (16 and 32) give INBOX.
     */
    private val FLAG_KINDS = listOf(
        16 to EmailFolderKind.INBOX,
        32 to EmailFolderKind.SENT,
        512 to EmailFolderKind.DRAFTS,
        256 to EmailFolderKind.TRASH,
        1024 to EmailFolderKind.JUNK,
        64 to EmailFolderKind.STARRED,
    )

    /**
     * Applied after lowercasing, so it only has to match a lowercase prefix.
     */
    private val GMAIL_PREFIX = Regex("^\\[(?:gmail|google\\s*mail)]\\s*")

    /**
     * Keys are matched exactly against the normalized name, so each must be lowercase, with no
     * spaces, hyphens or underscores.
     */
    private val ALIASES = buildMap {
        addAliases(
            kind = EmailFolderKind.INBOX,
            "inbox", "收件箱", "收件夹", "收件匣",
        )
        addAliases(
            kind = EmailFolderKind.SENT,
            "sent", "sentmail", "sentitems", "sentmessages",
            "已发送", "已发邮件", "已发送邮件", "发件箱",
            "寄件备份", "寄件備份", "已寄出", "已傳送",
        )
        addAliases(
            kind = EmailFolderKind.DRAFTS,
            "draft", "drafts", "草稿", "草稿箱", "草稿夹", "草稿匣",
        )
        addAliases(
            kind = EmailFolderKind.TRASH,
            "trash", "bin", "deleted", "deleteditems", "deletedmessages",
            "已删除", "已删除邮件", "已删邮件", "删除邮件",
            "垃圾桶", "废件箱", "已刪除", "已刪除郵件", "廢件匣",
        )
        addAliases(
            kind = EmailFolderKind.JUNK,
            "junk", "spam", "junkmail", "junkemail", "bulkmail",
            "垃圾邮件", "垃圾箱", "垃圾邮件夹", "垃圾邮件箱",
            "垃圾郵件",
        )
        addAliases(
            kind = EmailFolderKind.STARRED,
            "starred", "flagged",
            "星标", "星标邮件", "已加星标", "已加星标邮件",
            "已标记", "已标记邮件", "已加星號", "星號郵件",
        )
    }

    fun classify(
        path: String,
        flags: Int = 0,
        delimiter: Char = '/',
    ): EmailFolderKind? {
        if (path.isBlank() || flags and NO_SELECT != 0 || flags and ALL_MAIL != 0 || flags and ARCHIVE != 0) return null
        FLAG_KINDS.firstOrNull { (flag, _) -> flags and flag != 0 }?.let { return it.second }

        // Takes the last segment by the given delimiter, then by slash and backslash:
        // "[Gmail]/Sent Mail" yields "Sent Mail", which normalizes to "sentmail" and gives SENT.
        val displayName = path.trim()
            .substringAfterLast(delimiter)
            .substringAfterLast('/')
            .substringAfterLast('\\')
        val normalized = Normalizer.normalize(displayName, Normalizer.Form.NFKC)
            .lowercase(Locale.ROOT)
            .trim()
            .replace(GMAIL_PREFIX, "")
            .filterNot { it.isWhitespace() || it == '-' || it == '_' }
        return ALIASES[normalized]
    }

    private fun MutableMap<String, EmailFolderKind>.addAliases(
        kind: EmailFolderKind,
        vararg names: String,
    ) {
        names.forEach { put(it, kind) }
    }
}

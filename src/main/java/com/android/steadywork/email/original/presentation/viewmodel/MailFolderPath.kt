/*
 * Classifies mail folders by path and bit flags, and decides which folder actions apply.
 * mailSystemFolderType matches the last path segment against normalized localized names and checks
 * attribute bits, then reconciles the two results. canMarkMailStarred and
 * mailFolderRequiresPermanentDelete base their answers on that type. imapPathDiagnostic renders a
 * path as escaped text plus UTF-16 and UTF-8 hex.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import java.text.Normalizer
import java.util.Locale

/**
 * False for blank paths, the two sentinel paths, bits 0x4 or 0x40, and excluded folders. It is
 * also false for any folder typed as drafts, trash or junk.
 */
internal fun canMarkMailStarred(
    folderPath: String,
    flags: Int = 0,
    excludedFromMailList: Boolean = false
): Boolean =
    !excludedFromMailList &&
        folderPath.isNotBlank() &&
        folderPath != "__starred_mail_folder__" &&
        folderPath != "__my_folder_group__" &&
        (flags and 0x4) == 0 &&
        (flags and 0x40) == 0 &&
        mailSystemFolderType(folderPath, flags).let { type ->
            type == SystemFolderType.INBOX || type == SystemFolderType.SENT || type == SystemFolderType.NONE
        }

internal fun imapPathDiagnostic(path: String?): String {
    if (path == null) return "null"
    val escaped = buildString {
        path.forEach { ch ->
            if (ch.code in 0x20..0x7E && ch != '\\') {
                append(ch)
            } else {
                append("\\u")
                append(ch.code.toString(16).uppercase(Locale.ROOT).padStart(4, '0'))
            }
        }
    }
    val utf16 = path.asIterable().joinToString(",") {
        it.code.toString(16).uppercase(Locale.ROOT).padStart(4, '0')
    }
    val utf8 = path.toByteArray(Charsets.UTF_8).joinToString("") {
        (it.toInt() and 0xFF).toString(16).uppercase(Locale.ROOT).padStart(2, '0')
    }
    return "escaped=$escaped utf16=$utf16 utf8=$utf8"
}

/**
 * Any of bits 0x100, 0x200 or 0x400 forces true, even when a conflicting name makes
 * mailSystemFolderType return NONE.
 */
internal fun mailFolderRequiresPermanentDelete(
    path: String,
    flags: Int = 0
): Boolean =
    (flags and 0x700) != 0 ||
        mailSystemFolderType(path, flags) in setOf(
            SystemFolderType.TRASH,
            SystemFolderType.JUNK,
            SystemFolderType.DRAFTS
        )

internal fun mailSystemFolderType(
    path: String,
    flags: Int = 0
): SystemFolderType {
    // Only the segment after the last '/', '\' or '.' is matched, so "[Gmail]/Junk E-mail"
    // normalizes to "junkemail" and yields JUNK.
    val nameType = SYSTEM_FOLDER_NAMES.entries.firstOrNull { (_, names) ->
        normalizeFolderName(path.substringAfterLastAnyFolderSeparator()) in names
    }?.key
    // Bits are checked in this order, so junk outranks trash, sent, drafts and inbox when several
    // are set.
    val attributeType = when {
        (flags and 0x400) != 0 -> SystemFolderType.JUNK
        (flags and 0x100) != 0 -> SystemFolderType.TRASH
        (flags and 0x20) != 0 -> SystemFolderType.SENT
        (flags and 0x200) != 0 -> SystemFolderType.DRAFTS
        (flags and 0x10) != 0 -> SystemFolderType.INBOX
        else -> null
    }

    // An attribute flag wins unless the folder name points to a different system folder.
    return when {
        // E.g. the name "Sent" with bit 0x100 conflicts (SENT vs TRASH) and yields NONE, while the
        // name "Archive" with bit 0x20 yields SENT.
        attributeType != null && (nameType == null || nameType == attributeType) -> attributeType
        attributeType != null -> SystemFolderType.NONE
        else -> nameType ?: SystemFolderType.NONE
    }
}

/**
 * NFKC folds full-width and compatibility forms, then whitespace, underscores and hyphens are
 * dropped, so "Deleted_Items" becomes "deleteditems".
 */
private fun normalizeFolderName(name: String): String =
    Normalizer.normalize(name, Normalizer.Form.NFKC)
        .lowercase(Locale.ROOT)
        .trim()
        .replace(Regex("[\\s_\\-]+"), "")

private fun String.substringAfterLastAnyFolderSeparator(): String =
    substringAfterLast('/')
        .substringAfterLast('\\')
        .substringAfterLast('.')

/**
 * Entries are normalized once here so they compare directly with normalizeFolderName output.
 */
private val SYSTEM_FOLDER_NAMES: Map<SystemFolderType, Set<String>> = mapOf(
    SystemFolderType.INBOX to setOf(
        "inbox",
        "收件箱", "收件夹", "收件匣", "收信箱", "收信匣", "受信トレイ"
    ),
    SystemFolderType.SENT to setOf(
        "sent", "sentitems", "sentmessages", "sentmail",
        "发件箱", "发件匣", "已发送", "已发邮件", "已发送邮件",
        "寄件備份", "寄件备份", "已寄出", "已寄送", "已傳送", "送信済み"
    ),
    SystemFolderType.DRAFTS to setOf(
        "draft", "drafts", "draftmail", "草稿", "草稿箱", "草稿匣", "草稿邮件", "下書き"
    ),
    SystemFolderType.TRASH to setOf(
        "trash", "bin", "deleted", "deleteditems", "deletedmessages", "recyclebin",
        "已删除", "已删除邮件", "已删邮件", "删除邮件",
        "垃圾桶", "废件箱", "已删除邮件箱", "回收站",
        "已刪除", "已刪除郵件", "廢件匣", "ゴミ箱"
    ),
    SystemFolderType.JUNK to setOf(
        "junk", "junkmail", "junkemail", "spam", "bulkmail", "bulk",
        "垃圾邮件", "垃圾箱", "垃圾邮件夹", "垃圾邮件箱", "垃圾信",
        "广告邮件", "垃圾郵件", "垃圾郵件箱", "迷惑メール"
    )
).mapValues { (_, names) -> names.map(::normalizeFolderName).toSet() }

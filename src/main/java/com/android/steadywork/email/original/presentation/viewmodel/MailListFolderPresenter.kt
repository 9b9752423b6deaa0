/*
 * Turns folder records from the mail library and the local cache into display items with localized
 * names, and orders them for the folder list and the move-target list. Whether a folder is a
 * system or custom folder is decided by mailSystemFolderType from its path and flags. System
 * folders are sorted by a fixed priority, and custom folders keep their input order. The display
 * list adds two synthetic entries, which movableFolders filters back out.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.data.local.CachedMailFolder
import com.libmailcore.IMAPFolder

/**
 * The injected function turns modified UTF-7 names into readable text, and it is used only for
 * custom folders.
 */
class MailListFolderPresenter(private val decodeModifiedUtf7: (String) -> String) {
    /**
     * Decodes modified UTF-7 folder paths into display names through the view model.
     */
    constructor(viewModel: MailListViewModel) : this(viewModel::decodeModifiedUtf7)

    /**
     * Order is inbox entries, the starred entry, the other system folders, and then, only if
     * custom folders exist, the group header followed by the custom folders when
     * includeCustomFolders is true.
     */
    fun displayFolders(folders: List<MailFolderItem>, includeCustomFolders: Boolean): List<MailFolderItem> {
        // sortedBy is stable, so folders with equal priority keep their input order.
        val systemFolders = folders.filterNot { isCustomFolder(it) }
            .sortedBy { systemFolderDisplayPriority(it) }
        val customFolders = folders.filter { isCustomFolder(it) }
        val displayFolders = mutableListOf<MailFolderItem>()
        displayFolders.addAll(systemFolders.filter { systemFolderType(it) == SystemFolderType.INBOX })
        displayFolders.add(
            MailFolderItem(
                path = "__starred_mail_folder__",
                displayName = LanguageManager.text("mail.list.folder.star"),
                flags = 64
            )
        )
        displayFolders.addAll(systemFolders.filter { systemFolderType(it) != SystemFolderType.INBOX })
        if (customFolders.isNotEmpty()) {
            displayFolders.add(
                MailFolderItem(
                    path = "__my_folder_group__",
                    displayName = LanguageManager.text("mail.list.folder.my"),
                    flags = 0
                )
            )
            // The header stays even when custom folders are hidden, so it still shows that they
            // exist.
            if (includeCustomFolders) {
                displayFolders.addAll(customFolders)
            }
        }
        return displayFolders.toList()
    }

    /**
     * Drops blank paths, both synthetic entries and any folder whose flags have bit 4 set, then
     * lists system folders by priority before custom folders.
     */
    fun movableFolders(folders: List<MailFolderItem>): List<MailFolderItem> {
        val movableServerFolders = folders.filter { folder ->
            folder.path.isNotBlank() &&
                    folder.path != "__starred_mail_folder__" &&
                    folder.path != "__my_folder_group__" &&
                    folder.flags and 4 == 0
        }
        val systemFolders = movableServerFolders.filterNot { isCustomFolder(it) }
            .sortedBy { systemFolderDisplayPriority(it) }
        return systemFolders + movableServerFolders.filter { isCustomFolder(it) }
    }

    fun toFolderItem(folder: IMAPFolder): MailFolderItem {
        // A null path becomes empty and is classified like any other string.
        val path = folder.path().orEmpty()
        val displayName = when (mailSystemFolderType(path, folder.flags())) {
            SystemFolderType.INBOX -> LanguageManager.text("mail.list.folder.inbox")
            SystemFolderType.SENT -> LanguageManager.text("mail.list.folder.sent")
            SystemFolderType.DRAFTS -> LanguageManager.text("mail.list.folder.drafts")
            SystemFolderType.TRASH -> LanguageManager.text("mail.list.folder.trash")
            SystemFolderType.JUNK -> LanguageManager.text("mail.list.folder.junk")
            SystemFolderType.NONE -> {
                // For path "Work/Clients" with delimiter "/", the leaf is "Clients". A path
                // without the delimiter yields the whole path. A trailing delimiter leaves a blank
                // leaf, so the full path is decoded instead.
                val leafName = path.substringAfterLast(folder.delimiter())
                decodeModifiedUtf7(leafName.ifBlank { path })
            }
        }
        return MailFolderItem(path = path, displayName = displayName, flags = folder.flags())
    }

    /**
     * System folders always get localized names and ignore the stored name. Custom folders use the
     * cached display name, and the full path is decoded only when that name is blank.
     */
    fun toMailFolderItem(folder: CachedMailFolder): MailFolderItem {
        val displayName = when (mailSystemFolderType(folder.path, folder.flags)) {
            SystemFolderType.INBOX -> LanguageManager.text("mail.list.folder.inbox")
            SystemFolderType.SENT -> LanguageManager.text("mail.list.folder.sent")
            SystemFolderType.DRAFTS -> LanguageManager.text("mail.list.folder.drafts")
            SystemFolderType.TRASH -> LanguageManager.text("mail.list.folder.trash")
            SystemFolderType.JUNK -> LanguageManager.text("mail.list.folder.junk")
            SystemFolderType.NONE -> folder.displayName.ifBlank {
                decodeModifiedUtf7(folder.path)
            }
        }
        return MailFolderItem(path = folder.path, displayName = displayName, flags = folder.flags)
    }

    private fun isCustomFolder(folder: MailFolderItem): Boolean =
        systemFolderType(folder) == SystemFolderType.NONE

    private fun systemFolderDisplayPriority(folder: MailFolderItem): Int =
        when (systemFolderType(folder)) {
            SystemFolderType.INBOX -> 0
            SystemFolderType.DRAFTS -> 2
            SystemFolderType.SENT -> 3
            SystemFolderType.TRASH -> 4
            SystemFolderType.JUNK -> 5
            // Custom folders sort after every system type.
            SystemFolderType.NONE -> 6
        }

    private fun systemFolderType(folder: MailFolderItem): SystemFolderType =
        mailSystemFolderType(folder.path, folder.flags)
}

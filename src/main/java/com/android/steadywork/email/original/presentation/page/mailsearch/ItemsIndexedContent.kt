/*
 * Renders one search-result row inside a lazy list item by taking the row at the given index,
 * working out a folder label for it, and passing it to MailSearchResultItem. The list, folder-name
 * map, selected uid and path, query and click callback are fixed when the class is built, so
 * invoke needs only the scope and index.
 */
package com.android.steadywork.email.original.presentation.page.mailsearch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import com.android.steadywork.email.original.presentation.viewmodel.MailSearchUiState
import com.android.steadywork.email.original.presentation.viewmodel.SystemFolderType
import com.android.steadywork.email.original.presentation.viewmodel.mailSystemFolderType

/**
 * `itemsIndexed` 的条目内容：为每行搜索结果渲染 MailSearchResultItem。
 *
 * 文件夹名优先取 folderNames，缺省时按系统文件夹类型取本地化文本，
 * 非系统文件夹则直接显示路径。
 */
private class ItemsIndexedContent(
    private val items: List<MailListRow>,
    private val folderNames: Map<String, String>,
    private val conversation: Boolean,
    private val rows: List<MailListRow>,
    private val state: MailSearchUiState,
    private val selectedUid: Long?,
    private val selectedFolderPath: String?,
    private val query: String,
    private val onRowClick: (MailListRow) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val itemIndex = index
        // Throws IndexOutOfBoundsException if index is outside items, so indexes must come from
        // items and not from rows.
        val row = items[itemIndex]
        // A folderNames entry always wins. Otherwise a recognized system folder gets its localized
        // label, and any other path, such as "Work/Projects", is shown unchanged.
        val fallbackFolderName = folderNames[row.folderPath] ?: when (mailSystemFolderType(row.folderPath)) {
            SystemFolderType.INBOX -> LanguageManager.text("mail.list.folder.inbox")
            SystemFolderType.SENT -> LanguageManager.text("mail.list.folder.sent")
            SystemFolderType.DRAFTS -> LanguageManager.text("mail.list.folder.drafts")
            SystemFolderType.TRASH -> LanguageManager.text("mail.list.folder.trash")
            SystemFolderType.JUNK -> LanguageManager.text("mail.list.folder.junk")
            SystemFolderType.NONE -> row.folderPath
        }
        // Selection needs both uid and folder path to match, so the same uid in another folder
        // stays unselected. unreadIndicator is true in conversation mode; otherwise it is false
        // only at rows.lastIndex, which compares against rows and not items. ownerAddress prefers
        // the result conditions' participant email.
        MailSearchResultItem(
            row = row,
            folderName = fallbackFolderName,
            selected = row.message.uid() == selectedUid && row.folderPath == selectedFolderPath,
            key = query,
            unreadIndicator = conversation || itemIndex < rows.lastIndex,
            contentRevision = state.contentRevision,
            onClick = { onRowClick(row) },
            showFolderName = conversation,
            ownerAddress = state.resultConditions?.participantEmail ?: state.participantEmail
        )
    }
}

/*
 * Holds the mailbox screen's state: account, folders, selected folder path, messages with a
 * next-page cursor, three loading flags and an error; derived checks combine these fields for
 * paging and empty views.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.api.EmailAccountKey
import com.android.steadywork.email.domain.EmailFolderSummary
import com.android.steadywork.email.domain.EmailMessageSummary
import com.android.steadywork.email.domain.EmailPageCursor

/**
 * 邮箱文件夹与邮件列表的 UI State
 */
data class EmailMailboxUiState(
    val accountKey: EmailAccountKey? = null,
    val folders: List<EmailFolderSummary> = emptyList(),
    val selectedFolderPath: String? = null,
    val messages: List<EmailMessageSummary> = emptyList(),
    val nextCursor: EmailPageCursor? = null,
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: EmailMailboxError? = null
) {
    /// 当前选中文件夹
    val selectedFolder: EmailFolderSummary?
        get() = folders.firstOrNull { it.path == selectedFolderPath }

    fun isBusy(): Boolean = isInitialLoading || isRefreshing || isLoadingMore

    /**
     * Needs a cursor from the last page and no load in progress, so paging cannot overlap another
     * load.
     */
    val canLoadMore: Boolean
        get() = nextCursor != null && !isBusy()

    /**
     * True only when an account and folder are chosen and the folder finished loading with zero
     * messages and no error.
     */
    fun isEmpty(): Boolean =
        accountKey != null &&
            selectedFolderPath != null &&
            messages.isEmpty() &&
            !isBusy() &&
            error == null

    /**
     * An account is set, but its folder list came back empty with nothing loading and no error.
     */
    val hasNoFolders: Boolean
        get() = accountKey != null &&
            folders.isEmpty() &&
            !isBusy() &&
            error == null
}

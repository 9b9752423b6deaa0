package com.android.steadywork.email.original.presentation.viewmodel

/**
 * What the mail list shows: the open folder's rows, the folders, the selection and the loading
 * and error flags. The default is an empty inbox that has not loaded yet.
 */
data class MailListUiState(
    val mailboxAccountKey: String = "",
    val currentFolderPath: String = "INBOX",
    val currentFolderName: String = "",
    val folders: List<MailFolderItem> = emptyList(),
    val selectableFolders: List<MailFolderItem> = emptyList(),
    val rows: List<MailListRow> = emptyList(),
    val selectedMessageKeys: Set<MailKey> = emptySet(),
    val inboxUnreadCount: Int = 0,
    val isUnreadOnly: Boolean = false,
    val isUnreadFilterLoadFailed: Boolean = false,
    val isInitialLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isRefreshingOnListEntry: Boolean = false,
    val isRestoringCache: Boolean = false,
    val isLoadingMore: Boolean = false,
    val isLoadMoreFailed: Boolean = false,
    val canLoadMore: Boolean = false,
    val isMovingMessages: Boolean = false,
    val hasLoadError: Boolean = false,
    val errorMessage: String? = null,
    /** Bumped to send the list back to its top. */
    val scrollToTopRevision: Long = 0L,
)

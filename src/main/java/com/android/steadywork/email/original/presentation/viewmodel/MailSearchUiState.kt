package com.android.steadywork.email.original.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue

/** 搜索页 UI 状态。 */
data class MailSearchUiState(
    val input: TextFieldValue = TextFieldValue(),
    val unreadOnly: Boolean = false,
    val participantEmail: String = "",
    val resultConditions: MailSearchConditions? = null,
    val rows: List<MailListRow> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val canLoadMore: Boolean = false,
    val isLoadMoreFailed: Boolean = false,
    val failed: Boolean = false,
    val selectedMessageKey: MailKey? = null,
    val contentRevision: Long = 0L
) {
    /** 当前输入条件 */
    val conditions: MailSearchConditions
        get() = MailSearchConditions(
            query = input.text.trim(),
            unreadOnly = unreadOnly,
            participantEmail = participantEmail.trim()
        )
}

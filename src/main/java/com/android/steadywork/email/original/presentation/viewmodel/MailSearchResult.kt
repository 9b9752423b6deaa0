package com.android.steadywork.email.original.presentation.viewmodel

/**
 * 分页搜索结果。
 *
 * @property rows 当前已加载的行
 * @property canLoadMore 是否可继续加载下一页
 */
data class MailSearchResult(
    val rows: List<MailListRow>,
    val canLoadMore: Boolean = false
)

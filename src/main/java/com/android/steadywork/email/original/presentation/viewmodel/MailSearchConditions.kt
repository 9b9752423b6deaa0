package com.android.steadywork.email.original.presentation.viewmodel

/**
 * 搜索条件值对象。
 *
 * @property query 搜索词
 */
data class MailSearchConditions(
    val query: String = "",
    val unreadOnly: Boolean = false,
    val participantEmail: String = ""
) {
    /** 是否没有任何有效搜索条件 */
    fun isEmpty(): Boolean =
        query.isEmpty() && !unreadOnly && participantEmail.isEmpty()

    /** 查询文本是否满足安全范围 */
    fun isValid(): Boolean =
        query.length <= 100 &&
                query.none { it.isISOControl() } &&
                participantEmail.none { it.isISOControl() }
}
